/*
 * Fills a production order opening with one item per batch item: each ItemAberturaOP takes its
 * batch, both quantities and product from the batch item, and its user stamp, entry stock
 * operation and origin stock location from the parameters, then is added to the AberturaOP.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOPBatchItem;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOPBatchParameters;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class BatchAberturaOPBuilder extends AberturaOPBuilder {

	private ItemAberturaOP createItemAberturaOP(AberturaOPBatchItem aberturaOPBatchItem,
			AberturaOPBuilderParameters parameters) {
		ItemAberturaOP itemAberturaOP = new ItemAberturaOP();
		itemAberturaOP.setBatch(aberturaOPBatchItem.getBatch());
		itemAberturaOP.setUsuarioStamp(parameters.getUsuarioStamp());
		itemAberturaOP.setQuantidade(aberturaOPBatchItem.getQtPrincipal());
		itemAberturaOP.setQuantidadeGer(aberturaOPBatchItem.getQtGerencial());
		itemAberturaOP.setProduto(aberturaOPBatchItem.getProduto());
		itemAberturaOP.setOperacaoEstoque(parameters.getOperacaoEstoqueEntrada());
		itemAberturaOP.setLocalizacaoEstoque(parameters.getLocalizacaoEstoqueOrigem());
		return itemAberturaOP;
	}

	@Override
	void createItensAbertura(AberturaOP aberturaOP, AberturaOPBuilderParameters parameters) {
		// The cast requires the parameters to be AberturaOPBatchParameters; any other
		// implementation raises ClassCastException.
		AberturaOPBatchParameters bean = (AberturaOPBatchParameters) parameters;
		// An empty item list leaves the opening with no items added here.
		for (AberturaOPBatchItem aberturaOPBatchItem : bean.getItens()) {
			ItemAberturaOP itemAberturaOP = this.createItemAberturaOP(aberturaOPBatchItem, parameters);
			aberturaOP.addItemAberturaOP(itemAberturaOP);
		}
	}

}
