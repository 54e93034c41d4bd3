/*
 * Handles a DesclassificacaoOP flagged for regularization cost by returning a single-element list
 * holding only its regularization movement.
 */
package com.belrifen.antara.materiais.estoque.extractor;

import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import java.util.ArrayList;
import java.util.List;

public class MovimentoEstoqueDesclassificacaoRegularizacaoExtractor implements MovimentoEstoqueExtractor<DesclassificacaoOP> {

    @Override
    public boolean canExtract(Object object) {
	if (object instanceof DesclassificacaoOP) {
	    DesclassificacaoOP desclassificacaoOP = (DesclassificacaoOP)object;
	    // The flag is read and then reset to false, so only the first call on a given object can
	    // return true. A later call returns false, and MovimentoEstoqueDesclassificacaoExtractor's
	    // canExtract then accepts the same object.
	    boolean canExtract = desclassificacaoOP.isCalcularCustoRegularizacao();
	    desclassificacaoOP.setCalcularCustoRegularizacao(false);
	    return canExtract;
	}
	return false;
    }

    @Override
    public List<MovimentoEstoque> extractMovimentosEstoque(DesclassificacaoOP desclassificacaoOP) {
	List<MovimentoEstoque> movimentosEstoque = new ArrayList<MovimentoEstoque>();
	movimentosEstoque.add(desclassificacaoOP.getMovimentoRegularizacaoOP());
	return movimentosEstoque;
    }

}
