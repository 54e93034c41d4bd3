/*
 * Transformer for items whose batch is an expediente lot. Each item yields exactly one row,
 * carrying the batch's formatted text and the supplier's trade name.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;

import java.util.ArrayList;
import java.util.List;

public class MateriaPrimaTransformExpediente extends AbstractMateriaPrimaTransformer {

	@Override
	protected List<LivroFabricacaoOrigemMateriaPrimaReportView> transformItem(ItemAberturaOP itemAberturaOp) {
		List<LivroFabricacaoOrigemMateriaPrimaReportView> list = new ArrayList<LivroFabricacaoOrigemMateriaPrimaReportView>();
		
		final LivroFabricacaoOrigemMateriaPrimaReportView materiaPrima = new LivroFabricacaoOrigemMateriaPrimaReportView();
		
		materiaPrima.setExpediente(itemAberturaOp.getBatch().toFormattedString());
		// The cast requires the item's batch to be a LoteExpedienteBatch; any other batch type
		// throws ClassCastException.
		materiaPrima.setNmFornecedor( ((LoteExpedienteBatch) itemAberturaOp.getBatch()).getLoteExpediente().getExpediente().getPessoaFornecedor().getNmFantasia() );
			
		list.add(materiaPrima);		
		
		
		return list;
	}

	@Override
	protected String getOrdemProducaoOrigem(Batch batch) {
		// An expediente batch has no originating production order, so the origin is always null.
		return null;
	}

}
