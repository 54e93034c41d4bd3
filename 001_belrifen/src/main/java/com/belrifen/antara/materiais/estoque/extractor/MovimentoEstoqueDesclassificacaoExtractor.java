/*
 * Extracts the stock movements of a DesclassificacaoOP that is not flagged for regularization
 * cost. The header movement comes first, then one movement per item in the item collection's
 * order.
 */
package com.belrifen.antara.materiais.estoque.extractor;

import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.ItemDesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import java.util.ArrayList;
import java.util.List;

public class MovimentoEstoqueDesclassificacaoExtractor implements MovimentoEstoqueExtractor<DesclassificacaoOP>{

	@Override
	public boolean canExtract(Object object) {
		// Flagged objects are left to MovimentoEstoqueDesclassificacaoRegularizacaoExtractor,
		// whose canExtract reads the same flag and then clears it.
		if(object instanceof DesclassificacaoOP && !((DesclassificacaoOP)object).isCalcularCustoRegularizacao()) {
			return true;
		}
		return false;
	}

	@Override
	public List<MovimentoEstoque> extractMovimentosEstoque(DesclassificacaoOP desclassificacaoOP) {
		List<MovimentoEstoque> movimentosEstoque = new ArrayList<MovimentoEstoque>();
		// Neither the header movement nor the item movements are null-checked, so whatever the
		// getters return is added, nulls included.
		movimentosEstoque.add(desclassificacaoOP.getMovimentoEstoque());

		for (ItemDesclassificacaoOP itemDesclassificacaoOP : desclassificacaoOP.getItensDesclassificacoesOP()) {
			movimentosEstoque.add(itemDesclassificacaoOP.getMovimentoEstoque());
		}
		
		return movimentosEstoque;
	}
}
