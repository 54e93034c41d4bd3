/*
 * Handles an EncerramentoOP flagged for regularization cost by returning a single-element list
 * holding only its regularization movement.
 */
package com.belrifen.antara.materiais.estoque.extractor;

import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import java.util.ArrayList;
import java.util.List;

public class MovimentoEstoqueEncerramentoOPRegularizacaoExtractor implements MovimentoEstoqueExtractor<EncerramentoOP> {

    @Override
    public boolean canExtract(Object object) {
	if (object instanceof EncerramentoOP) {
	    EncerramentoOP encerramentoOP = (EncerramentoOP)object;
	    // Reading and then clearing the flag makes only the first call return true for a given
	    // object. Later calls return false, which lets MovimentoEstoqueEncerramentoOPExtractor or
	    // the tarifa extractor claim the same closing.
	    boolean canExtract = ((EncerramentoOP)object).isCalcularCustoRegularizacao();
	    encerramentoOP.setCalcularCustoRegularizacao(false);
	    return canExtract;
	}
	return false;
    }

    @Override
    public List<MovimentoEstoque> extractMovimentosEstoque(EncerramentoOP encerramentoOP) {
	List<MovimentoEstoque> movimentosEstoque = new ArrayList<MovimentoEstoque>();

	movimentosEstoque.add(encerramentoOP.getMovimentoRegularizacaoOP());

	return movimentosEstoque;
    }

}
