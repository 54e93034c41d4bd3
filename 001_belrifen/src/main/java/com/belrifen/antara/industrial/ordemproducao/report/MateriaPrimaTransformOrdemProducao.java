/*
 * Transformer for items whose batch came from a production order. It emits one row per
 * traceability entry of the batch, each with the entry's lot text and the supplier's trade name,
 * and it names the origin order from the batch.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;

import java.util.ArrayList;
import java.util.List;

public class MateriaPrimaTransformOrdemProducao extends AbstractMateriaPrimaTransformer {

	@Override
	protected List<LivroFabricacaoOrigemMateriaPrimaReportView> transformItem(ItemAberturaOP itemAberturaOp) {
		List<LivroFabricacaoOrigemMateriaPrimaReportView> list = new ArrayList<LivroFabricacaoOrigemMateriaPrimaReportView>();
		// An empty traceability collection yields an empty list, so the item adds no rows.
		for (BatchRastreabilidade batchRast : itemAberturaOp.getBatch().getRastreabilidade()) {
			
			final LivroFabricacaoOrigemMateriaPrimaReportView materiaPrima = new LivroFabricacaoOrigemMateriaPrimaReportView();
			
			materiaPrima.setExpediente(batchRast.getLoteExpediente().toFormatedString());
			materiaPrima.setNmFornecedor(batchRast.getLoteExpediente().getExpediente().getPessoaFornecedor().getNmFantasia());
				
			list.add(materiaPrima);		
		}
		
		return list;
	}

	@Override
	protected String getOrdemProducaoOrigem(Batch batch) {
		// Assumes the batch is an OrdemProducaoBatch; any other type throws ClassCastException.
		OrdemProducaoBatch ordemProducaoBatch = (OrdemProducaoBatch) batch;
		return ordemProducaoBatch.getOrdemProducao().toFormatedString();
	}

}
