/*
 * Maps batch ids to the production order or expedient lot their stock came from, for a report. The
 * batches are loaded in one query through MultiBatchQueryService, and each is then resolved
 * recursively: a volume batch is followed back to its origin batch until a production-order or
 * expedient-lot batch is reached.
 */
package com.belrifen.antara.materiais.estoque.batch.dao;

import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrigemEstoqueReportDTO;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.business.annotation.AntaraService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class BatchOrigemEstoqueFacade {

	@Resource
	private MultiBatchQueryService multiBatchQueryService;

	public Map<Long, OrigemEstoqueReportDTO> buscaRelacoesExpOps(Set<Long> idsBatches) {
		List<Batch> batches = multiBatchQueryService.loadBatches(idsBatches);
		Map<Long, OrigemEstoqueReportDTO> relacoes = new HashMap<Long, OrigemEstoqueReportDTO>();

		for (Batch batch : batches) {

			OrigemEstoqueReportDTO ordemProducao = getOrdemProducao(batch);

			// Batches with no resolvable origin are left out, so the map can have fewer entries
			// than the ids asked for.
			if (ordemProducao != null) {
				relacoes.put(batch.getIdBatch(), ordemProducao);
			}

		}

		return relacoes;
	}

	/**
	 * Returns null for a null batch or any other batch kind, so the recursion ends when a volume
	 * batch has no origin.
	 */
	private OrigemEstoqueReportDTO getOrdemProducao(Batch batch) {
		if (batch != null) {
			if (batch.isVolumeBatch()) {
				VolumeBatch volumeBatch = (VolumeBatch) batch;
				return getOrdemProducao(volumeBatch.getBatchOrigem());

			} else if (batch.isOrdemProducaoBatch()) {
				OrdemProducaoBatch ordemProducaoBatch = (OrdemProducaoBatch) batch;
				return OrigemEstoqueReportDTO.from(ordemProducaoBatch.getOrdemProducao());

			} else if (batch.isLoteExpedienteBatch()) {
				LoteExpedienteBatch loteExpedienteBatch = (LoteExpedienteBatch) batch;
				return OrigemEstoqueReportDTO.from(loteExpedienteBatch.getLoteExpediente());

			}
		}

		return null;
	}
}
