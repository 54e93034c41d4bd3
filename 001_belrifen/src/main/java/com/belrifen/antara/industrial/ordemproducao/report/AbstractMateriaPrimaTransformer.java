/*
 * Builds one raw-material report row from an opening item. transform copies the class and size
 * names from the item's product, leaving each null when that characteristic is missing, and sets
 * the piece count from the item quantity. It then calls two subclass hooks: one for the origin
 * production order of the item's batch and one for the list of origin rows.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;

import java.util.List;

public abstract class AbstractMateriaPrimaTransformer {

	public LivroFabricacaoMateriaPrimaReportView transform(ItemAberturaOP itemAberturaOp) {
		LivroFabricacaoMateriaPrimaReportView intemView = new LivroFabricacaoMateriaPrimaReportView();

		// Produto
		intemView.setClasse(itemAberturaOp.getProduto().getClasse() == null ? null : itemAberturaOp.getProduto().getClasse().getNmDetalheCaracteristica());
		intemView.setTamanho(itemAberturaOp.getProduto().getTamanho() == null ? null : itemAberturaOp.getProduto().getTamanho().getNmDetalheCaracteristica());
		// intValue drops any fraction, so a quantity of 12.7 gives 12 pieces.
		intemView.setPecas(itemAberturaOp.getQuantidade().intValue());

		// Pegando dados da OP de origem
		intemView.setOrdemProducao(getOrdemProducaoOrigem(itemAberturaOp.getBatch()));

		// Pegando dados da Entrada do Item
		List<LivroFabricacaoOrigemMateriaPrimaReportView> listOrigem = transformItem(itemAberturaOp);
		intemView.setListMateriaPrima(listOrigem);
		return intemView;
	}

	protected abstract String getOrdemProducaoOrigem(Batch batch);
	protected abstract List<LivroFabricacaoOrigemMateriaPrimaReportView> transformItem(ItemAberturaOP itemAberturaOp);
}
