/*
 * Transformer for items whose batch is a volume. Rows come from the batch's traceability entries,
 * one per entry, with lot text and the supplier's trade name. The origin order is found by
 * following volume batches back through their origins; only when that walk ends at a
 * production-order batch is the order's formatted number returned.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;

import java.util.ArrayList;
import java.util.List;

public class MateriaPrimaTransformVolume extends AbstractMateriaPrimaTransformer {

	@Override
	protected List<LivroFabricacaoOrigemMateriaPrimaReportView> transformItem(ItemAberturaOP itemAberturaOp) {
		List<LivroFabricacaoOrigemMateriaPrimaReportView> list = new ArrayList<LivroFabricacaoOrigemMateriaPrimaReportView>();
		// One row per traceability entry; no entries means no rows for this item.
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
		// Resolves the chain first. For example, volume A from volume B from order batch C
		// resolves to C, giving C's order number; a volume with no origin stays a volume and gives
		// null.
		batch = origem(batch);
		if(batch.getType() == BatchType.ORDEM_PRODUCAO) {
			OrdemProducaoBatch ordemProducaoBatch = (OrdemProducaoBatch) batch;
			return ordemProducaoBatch.getOrdemProducao().toFormatedString();
		}
		return null;
	}
	
	// Follows the chain of volume batches back to the first non-volume origin
	private Batch origem(Batch batch) {
		// Recurses only while the type is VOLUME and an origin exists; a volume with a null origin
		// is returned as it is.
		if(batch.getType() == BatchType.VOLUME) {
			Batch batchOrigem = ((VolumeBatch) batch).getBatchOrigem();
			if(batchOrigem != null) {
				return origem(batchOrigem);
			}
		}
		return batch;
	}

}
