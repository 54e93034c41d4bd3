/*
 * Turns an ItemCorte into at most one stock movement. canExtract accepts any ItemCorte, and
 * extraction wraps the item's movement in a new mutable list, or returns that list empty when the
 * item has none.
 */
package com.belrifen.antara.materiais.estoque.extractor;

import com.belrifen.antara.industrial.ordemproducao.domain.ItemCorte;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import java.util.ArrayList;
import java.util.List;

public class MovimentoEstoqueCorteExtractor implements MovimentoEstoqueExtractor<ItemCorte>{

	@Override
	public boolean canExtract(Object object) {
		return object instanceof ItemCorte;
	}

	@Override
	public List<MovimentoEstoque> extractMovimentosEstoque(ItemCorte itemCorte) {
		List<MovimentoEstoque> movimentosEstoques = new ArrayList<MovimentoEstoque>();
		
		if (itemCorte.getMovimentoEstoque() != null) {
			movimentosEstoques.add(itemCorte.getMovimentoEstoque());
		}

		return movimentosEstoques;
	}
}
