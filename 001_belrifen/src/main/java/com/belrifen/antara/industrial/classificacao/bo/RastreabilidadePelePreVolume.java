/*
 * Chooses the origin stock batch for a pele being classified in a pre-volume. vincularBatchOrigem
 * reads the session's volume and classification, then selecionarBatchOrigem loads the volume's
 * batch balances, sorts them by batch id descending, and subtracts one unit for each classified
 * pele still ABERTO from its origin batch. The first batch with a positive balance wins. If every
 * balance is used up, the origin batch of the last classified pele is reused, and an exception is
 * thrown when there is none. preVolumeDAO is only set through its setter and must be set before
 * use.
 */
package com.belrifen.antara.industrial.classificacao.bo;

import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.classificacao.dao.PreVolumeDAO;
import com.belrifen.antara.industrial.classificacao.domain.ClassificacaoVolume;
import com.belrifen.antara.industrial.classificacao.domain.PelePreVolume;
import com.belrifen.antara.industrial.expedicao.dao.VolumeBatchDataDAO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.dto.VolumeBatchData;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class RastreabilidadePelePreVolume {

	@Resource(name="volumeBatchDataDAOImpl")
	private VolumeBatchDataDAO volumeBatchDataDAO;
	private PreVolumeDAO preVolumeDAO;

		
	public void setVolumeBatchDataDAO(VolumeBatchDataDAO volumeBatchDataDAO) {
		this.volumeBatchDataDAO = volumeBatchDataDAO;
	}
	
	public void setPreVolumeDAO(PreVolumeDAO preVolumeDAO) {
		this.preVolumeDAO = preVolumeDAO;
	}
	
	/**
	 * Writes the chosen batch onto the pele itself, so a later call counts this pele against that
	 * batch once it is returned as classified and ABERTO.
	 */
	public void vincularBatchOrigem(PelePreVolume pelePreVolume) {
		Volume volumeEmClassificacao = pelePreVolume.getSessaoClassificacaoVolume().getVolumeEmClassificacao();
		VolumeBatch batchOrigem = selecionarBatchOrigem(volumeEmClassificacao, pelePreVolume.getSessaoClassificacaoVolume().getClassificacaoVolume());
		pelePreVolume.setVolumeBatchOrigem(batchOrigem);
	}

	/**
	 * Because balances are sorted by id descending, higher-id batches are consumed first. Example:
	 * batch 7 with 2 and batch 5 with 3, and two ABERTO peles already from batch 7: batch 7 drops
	 * to 0, so batch 5 is returned.
	 */
	private VolumeBatch selecionarBatchOrigem(Volume volume, ClassificacaoVolume classificacaoVolume) {
		List<VolumeBatchData> saldosAtualizados = getSaldosAtualizadosPorPelesClassificadas(volume);
		for (VolumeBatchData volumeBatchData : saldosAtualizados) {
			if (batchPossuiSaldoDisponivel(volumeBatchData)) {
				return volumeBatchData.getBatch();
			}
		}
		// Reached when no balance stays above zero, including when the volume has no batch data at
		// all.
		PelePreVolume ultimaPeleClassificada = preVolumeDAO.getUltimaPeleClassificada(classificacaoVolume);
		if (ultimaPeleClassificada == null) {
			throw new BusinessRuleException("Batch sem volume e nenhuma pele classificada.");
		}
		return ultimaPeleClassificada.getVolumeBatchOrigem();	
	}

	/**
	 * Sorting happens before consumption. The returned list holds the same objects that
	 * consumirSaldoPorBatch reduced, so the scan sees the updated quantities.
	 */
	private List<VolumeBatchData> getSaldosAtualizadosPorPelesClassificadas(Volume volume) {
		List<VolumeBatchData> saldos = volumeBatchDataDAO.getBatchesVolume(volume);
		orderSaldosBatches(saldos);
		List<PelePreVolume> pelesClassificadas = preVolumeDAO.getPelesPreVolumeFrom(volume);
		consumirSaldoPorBatch(pelesClassificadas, saldos);
		return saldos;
	}

	private boolean batchPossuiSaldoDisponivel(VolumeBatchData volumeBatchData) {
		return volumeBatchData.getQuantidade() > 0;
	}
	
	

	/**
	 * Only peles with status ABERTO consume balance. A pele whose origin batch has no entry in the
	 * map is skipped rather than failing.
	 */
	private void consumirSaldoPorBatch(List<PelePreVolume> pelesClassificadas, List<VolumeBatchData> saldos) {
		Map<VolumeBatch, VolumeBatchData> saldoPorBatch = preparaSaldoPorBatch(saldos);
		for (PelePreVolume peleClassificada : pelesClassificadas) {
			if(StatusClassificacao.ABERTO.equals(peleClassificada.getStatusClassificacao())) {
				VolumeBatchData volumeBatchData = saldoPorBatch.get(peleClassificada.getVolumeBatchOrigem());
			    if(volumeBatchData != null) {
				  volumeBatchData.setQuantidade(volumeBatchData.getQuantidade() - 1);
			  }			
		  }
		}
	}

	/**
	 * Keys depend on VolumeBatch equals/hashCode. If two entries share a batch, the later one
	 * replaces the earlier, and only that one gets decremented.
	 */
	private HashMap<VolumeBatch, VolumeBatchData> preparaSaldoPorBatch(List<VolumeBatchData> saldos) {
		HashMap<VolumeBatch, VolumeBatchData> saldoPorBatch = new HashMap<VolumeBatch, VolumeBatchData>();
		for (VolumeBatchData volumeBatchData : saldos) {
			saldoPorBatch.put(volumeBatchData.getBatch(), volumeBatchData);	
		}
		return saldoPorBatch;
	}
	
	protected void orderSaldosBatches(List<VolumeBatchData> saldos) {
		Collections.sort(saldos, new Comparator<VolumeBatchData>() {
			@Override
			public int compare(VolumeBatchData o1, VolumeBatchData o2) {
				return o2.getBatch().getIdBatch().compareTo(o1.getBatch().getIdBatch());
			}
		});
	}
	
}
