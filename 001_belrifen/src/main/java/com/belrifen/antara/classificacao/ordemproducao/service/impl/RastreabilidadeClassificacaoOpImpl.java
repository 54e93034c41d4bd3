/*
 * Chooses the origin production-order batch for a classified skin in a pre-volume. It loads the
 * order's stock balance per batch and sorts it by batch id, highest first. It then takes one unit
 * off a batch for every open classified skin already tied to it and returns the first batch with
 * balance left. When no batch has balance left, it falls back to the origin batch of the last skin
 * classified under the same classification, and fails if there is none.
 */
package com.belrifen.antara.classificacao.ordemproducao.service.impl;

import com.belrifen.antara.classificacao.ordemproducao.dao.ClassificacaoOPPreVolumeDAO;
import com.belrifen.antara.classificacao.ordemproducao.dao.SaldoEstoqueBatchDao;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPelePreVolume;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.dto.SaldoEstoqueOpData;
import com.belrifen.antara.classificacao.ordemproducao.service.RastreabilidadeClassificacaoOp;
import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class RastreabilidadeClassificacaoOpImpl implements RastreabilidadeClassificacaoOp {

	@Resource
	private SaldoEstoqueBatchDao saldoEstoqueBatchDao;

	@Resource
	private ClassificacaoOPPreVolumeDAO classificacaoOPPreVolumeDAO;

	@Override
	public void vincularBatchOrigem(ClassificacaoOPPelePreVolume pelePreVolume) {
		// Reads the order and the classification from the pre-volume's session and stores the
		// chosen batch back on the pre-volume.
		OrdemProducao ordemProducaoEmClassificacao = pelePreVolume.getSessaoClassificacaoOrdemProducao()
				.getOrdemProducaoEmClassificacao();
		OrdemProducaoBatch batchOrigem = selecionarBatchOrigem(ordemProducaoEmClassificacao,
				pelePreVolume.getSessaoClassificacaoOrdemProducao().getClassificacaoOrdemProducao());
		pelePreVolume.setOrdemProducaoBatchOrigem(batchOrigem);
	}

	private OrdemProducaoBatch selecionarBatchOrigem(OrdemProducao ordemProducaoEmClassificacao,
			ClassificacaoOrdemProducao classificacaoOrdemProducao) {
		List<SaldoEstoqueOpData> saldosAtualizados = getSaldosAtualizadosPorPelesClassificadas(
				ordemProducaoEmClassificacao);

		// Example: balances id 10 = 2 and id 12 = 1 sort as 12, 10. One open skin from each leaves
		// 12 at 0 and 10 at 1, so batch 10 is returned. Higher ids are used up first.
		for (SaldoEstoqueOpData saldoOP : saldosAtualizados) 
		{
			if (batchPossuiSaldoDisponivel(saldoOP)) 
			{
				return (OrdemProducaoBatch) saldoOP.getBatch();
			}
		}

		/**
		 * Se não há mais saldo disponível, reutiliza da última pele classificada do instrumento de classificação
		 */
		ClassificacaoOPPelePreVolume ultimaPeleClassificada = classificacaoOPPreVolumeDAO
				.getUltimaPeleClassificada(classificacaoOrdemProducao);
		if (ultimaPeleClassificada == null) {
			throw new BusinessRuleException("Batch sem volume e nenhuma pele classificada.");
		}
		return ultimaPeleClassificada.getOrdemProducaoBatchOrigem();
	}

	private List<SaldoEstoqueOpData> getSaldosAtualizadosPorPelesClassificadas(
			OrdemProducao ordemProducaoEmClassificacao) {
		List<SaldoEstoqueOpData> saldos = saldoEstoqueBatchDao.getSaldoOrdemProducao(ordemProducaoEmClassificacao);
		// The list must be sorted here, because the loop in selecionarBatchOrigem returns the
		// first batch that still has balance.
		orderSaldosBatches(saldos);
		List<ClassificacaoOPPelePreVolume> pelesClassificadas = classificacaoOPPreVolumeDAO
				.getPelesPreVolumeFrom(ordemProducaoEmClassificacao);
		consumirSaldoPorBatch(pelesClassificadas, saldos);
		return saldos;
	}

	private boolean batchPossuiSaldoDisponivel(SaldoEstoqueOpData saldoOP) {
		// Only a strictly positive balance counts, so a balance driven to zero or below by open
		// skins is treated as used up.
		return saldoOP.getQuantidade()>0.0;
	}

	private void consumirSaldoPorBatch(List<ClassificacaoOPPelePreVolume> pelesClassificadas,
			List<SaldoEstoqueOpData> saldos) {
		Map<Batch, SaldoEstoqueOpData> saldoPorBatch = preparaSaldoPorBatch(saldos);
		for (ClassificacaoOPPelePreVolume peleClassificada : pelesClassificadas) {
			// Only skins with status ABERTO consume balance; skins in any other status are
			// ignored.
			if (StatusClassificacao.ABERTO.equals(peleClassificada.getDmStatusClassificacao())) 
			{
				// The lookup depends on Batch equals and hashCode matching the skin's origin
				// batch. A skin whose batch is not in the balance list is skipped.
				SaldoEstoqueOpData opBatch = saldoPorBatch.get(peleClassificada.getOrdemProducaoBatchOrigem());
				if (opBatch != null) {
					// The map holds the same objects as the list, so each one-unit decrement shows
					// up in the returned list.
					opBatch.setQuantidade(opBatch.getQuantidade() - 1.0);
				}
			}
		}
	}

	private Map<Batch, SaldoEstoqueOpData> preparaSaldoPorBatch(List<SaldoEstoqueOpData> saldos) {
		Map<Batch, SaldoEstoqueOpData> saldoPorBatch = new HashMap<Batch, SaldoEstoqueOpData>();
		for (SaldoEstoqueOpData saldoEstoqueOpData : saldos) {
			// If two rows share a batch, the later row replaces the earlier one, and only that row
			// is decremented.
			saldoPorBatch.put(saldoEstoqueOpData.getBatch(), saldoEstoqueOpData);
		}
		return saldoPorBatch;
	}

	private void orderSaldosBatches(List<SaldoEstoqueOpData> saldos) {
		Collections.sort(saldos, new Comparator<SaldoEstoqueOpData>() {
			@Override
			public int compare(SaldoEstoqueOpData o1, SaldoEstoqueOpData o2) {
				return o2.getBatch().getIdBatch().compareTo(o1.getBatch().getIdBatch());
			}
		});
	}

}
