/*
 * Stateless builders used by the grouping services. They build a stock-balance query filter for a
 * grouping item, a DTO plus a new batch derived from an existing batch balance, and the link
 * between a grouping and a stock movement. They also provide a non-empty collection check. The
 * filter, movement-link and collection builders are static. The DTO and batch builders are
 * instance methods, so callers need an instance or a subclass.
 */
package com.belrifen.antara.classificacao.agrupadorvolume;

import com.belrifen.antara.classificacao.domain.AgrupadorVolume;
import com.belrifen.antara.classificacao.domain.AgrupadorVolumeItem;
import com.belrifen.antara.classificacao.domain.MovimentoEstoqueAgrupadorVolume;
import com.belrifen.antara.classificacao.domain.VolumeAgrupadoBatchGeradoDTO;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;

import java.util.Collection;
import java.util.HashSet;

public class AgrupadorVolumeHelper {

	

	/**
	 * Targets the item's volume, the grouping's company and the item's stock location as origin.
	 * The batch-id set is created empty rather than left null.
	 */
	protected static ConsultaSaldoVolumeFilter buildSaldoVolumeFilter(AgrupadorVolumeItem item) {
		ConsultaSaldoVolumeFilter consultaSaldoVolumeFilter = new ConsultaSaldoVolumeFilter();
		consultaSaldoVolumeFilter.setVolume(item.getVolume());
		consultaSaldoVolumeFilter.setEmpresa(item.getAgrupadorVolume().getEmpresa());
		consultaSaldoVolumeFilter.setIdsBatch(new HashSet<>());

		consultaSaldoVolumeFilter.setLocalizacaoEstoqueOrigem(item.getLocalizacaoEstoque());
		return consultaSaldoVolumeFilter;
	}

	/**
	 * Copies the balance's primary and management quantities and attaches a new batch built from
	 * that balance by createBatchFromSaldo.
	 */
	protected VolumeAgrupadoBatchGeradoDTO geraVolumeAgrupadoBatcheGeradoDTO(AgrupadorVolume agrupadorVolume,
			SaldoVolumeBatchDTO saldoVolumeDTO) {
		VolumeAgrupadoBatchGeradoDTO dto = new VolumeAgrupadoBatchGeradoDTO();
		dto.setAgrupadorVolume(agrupadorVolume);
		dto.setQtPrincipal(saldoVolumeDTO.getQtPrincipal());
		dto.setQtGerencial(saldoVolumeDTO.getQtGerencial());
		dto.setVolumeBatch(createBatchFromSaldo(saldoVolumeDTO, agrupadorVolume));

		return dto;
	}

	/**
	 * The new batch takes its creation date, user stamp, company and volume from the grouping, so
	 * it belongs to the grouped volume. Its product comes from the balance's batch.
	 */
	protected VolumeBatch createBatchFromSaldo(SaldoVolumeBatchDTO saldoVolumeDTO, AgrupadorVolume agrupadorVolume) {
		VolumeBatch volumeBatch = new VolumeBatch();
		volumeBatch.setDtCriacao(agrupadorVolume.getDtAgrupamento());
		volumeBatch.setUsuarioStamp(agrupadorVolume.getUsuarioStamp());
		volumeBatch.setEmpresa(agrupadorVolume.getEmpresa());
		volumeBatch.setProduto(saldoVolumeDTO.getVolumeBatch().getProduto());
		volumeBatch.setVolume(agrupadorVolume.getVolume());
		// Links back to the source batch so the new batch records where it came from.
		volumeBatch.setBatchOrigem(saldoVolumeDTO.getVolumeBatch());
		return volumeBatch;
	}

	/**
	 * Only the grouping's user stamp is copied onto the link; the movement is attached as given.
	 */
	public static MovimentoEstoqueAgrupadorVolume buildMovimentoEstoque(AgrupadorVolume agrupadorVolume,
			MovimentoEstoque movimentoEstoque) {
		MovimentoEstoqueAgrupadorVolume mvto = new MovimentoEstoqueAgrupadorVolume();
		mvto.setAgrupadorVolume(agrupadorVolume);
		mvto.setMovimentoEstoque(movimentoEstoque);
		mvto.setUsuarioStamp(agrupadorVolume.getUsuarioStamp());
		return mvto;
	}

	
	/**
	 * True only for a non-null collection with at least one element; null and an empty list both
	 * give false.
	 */
	public static boolean validateCollection(Collection<?> collection) {
		return (collection != null && collection.size() > 0);
	}
}
