/*
 * Returns the traceability entry with the largest peLoteExpediente for an order batch. On a tie
 * the first entry is kept, and an empty list gives null.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;

public class BatchRastreabilidadeMaisRepresentativoExtractor {

	public BatchRastreabilidade extract(OrdemProducaoBatch opBatch) {

		BatchRastreabilidade batchComMaiorRepresentacao = null;
		for (BatchRastreabilidade batchRastreabilidade : opBatch.getRastreabilidade()) {
			if(batchComMaiorRepresentacao == null || (batchRastreabilidade.getPeLoteExpediente() > batchComMaiorRepresentacao.getPeLoteExpediente())){
				batchComMaiorRepresentacao = batchRastreabilidade;
			}
		}
		
		return batchComMaiorRepresentacao;
	}

}
