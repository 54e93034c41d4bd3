/*
 * Ties each cost movement of a stock requisition to the requisition item whose stock movements
 * include the stock exit or entry that the cost movement came from.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.materiais.estoque.domain.ItemRequisicaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoque;
import com.belrifen.business.annotation.AntaraService;

/**
 * A stock requisition: what is requisitioned leaves its lots at cost.
 */
@AntaraService("custoIntegradoRequisicaoService")
public class CustoIntegradoRequisicaoService extends AbstractCustoIntegradoGeracaoService<RequisicaoEstoque> {

	@Override
	protected void vincular(RequisicaoEstoque geradorDeCusto, MovimentoLoteCusto movimento, MovimentoEstoque saida, MovimentoEstoque entrada) {
		for (ItemRequisicaoEstoque item : geradorDeCusto.getItensRequisicoes()) {
			if (item.getMovimentosEstoques() != null) {
				for (MovimentoEstoque movimentoItem : item.getMovimentosEstoques()) {
					// The match uses MovimentadorCustoIntegrado.mesmo, which means the same
					// instance or the same id once saved, so a null saida or entrada never
					// matches. The loop does not stop at a match, so if several items match, the
					// last one checked stays set.
					if (MovimentadorCustoIntegrado.mesmo(movimentoItem, saida) || MovimentadorCustoIntegrado.mesmo(movimentoItem, entrada)) {
						movimento.setItemRequisicaoEstoque(item);
					}
				}
			}
		}
	}
}
