/*
 * Flattens a RequisicaoEstoque into the stock movements of its items and, for each movement, also
 * adds the entrada movements reached through its referenced saida links.
 */
package com.belrifen.antara.materiais.estoque.extractor;

import com.belrifen.antara.materiais.estoque.domain.ItemRequisicaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueReferenciado;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoque;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.ArrayList;
import java.util.List;

public class MovimentoEstoqueRequisicaoExtractor implements MovimentoEstoqueExtractor<RequisicaoEstoque> {

	public boolean canExtract( Object object ) {
		return object instanceof RequisicaoEstoque;
	}

	/**
	 * Se existir MovimentoEstoqueReferenciado no MovimentoEstoque, este é adicionado junto a lista
	 */
	@Override
	public List<MovimentoEstoque> extractMovimentosEstoque( RequisicaoEstoque requisicaoEstoque ) {
		List<MovimentoEstoque> movimentoEstoques = new ArrayList<MovimentoEstoque>();
		// A requisition with no items yields an empty mutable list.
		if ( CollectionsUtil.isNotEmpty( requisicaoEstoque.getItensRequisicoes() ) ) {
			for ( ItemRequisicaoEstoque itemRequisicaoEstoque : requisicaoEstoque.getItensRequisicoes() ) {
				// Each movement is added before its referenced entradas, so an item with movements
				// m1 and m2, where m1 has references r1 and r2, yields m1, r1 entrada, r2 entrada,
				// m2.
				for ( MovimentoEstoque movimentoEstoque : itemRequisicaoEstoque.getMovimentosEstoques() ) {
					movimentoEstoques.add( movimentoEstoque );
					// A null reference collection is skipped, and an empty one adds nothing.
					if ( movimentoEstoque.getMovimentosReferenciadosSaidas() != null ) {
						for( MovimentoEstoqueReferenciado movimentoEstoqueReferenciado : movimentoEstoque.getMovimentosReferenciadosSaidas() ){
							movimentoEstoques.add( movimentoEstoqueReferenciado.getMovimentoEstoqueEntrada() );
						}
					}
				}		
			}
		}
		return movimentoEstoques;
	}

}
