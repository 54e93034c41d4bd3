/*
 * Declares the volume data access contract. It covers lookup and existence checks by a four-part
 * key of code, sequence, company and packaging, saving and deleting, and searches driven by a
 * PesquisaVolume filter. It also covers traceability views toward origin and destination,
 * integrated-cost report rows, and balance and location queries by volume.
 */
package com.belrifen.antara.industrial.expedicao.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.PesquisaVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.VolumeUniqueLocationDTO;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.RastreabilidadeVolumeView;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.venda.romaneio.report.RomaneioVolumeCustoIntegradoReportDTO;

import java.util.List;
import java.util.Set;

public interface VolumeDAO {

	/**
	 * Takes the same four-part key as volumeExists, loadVolumes and
	 * existeMovimentoEstoqueParaOVolume, returning a single Volume where loadVolumes returns a
	 * list.
	 */
	public abstract Volume loadVolume(Long codigoVolume, Integer seqVolume, Empresa empresa, Embalagem embalagem);

	public abstract boolean volumeExists(Long codigoVolume, Integer seqVolume, Empresa empresa, Embalagem embalagem);

	/**
	 * Existence check that takes the key inside a VolumeDTO instead of four separate arguments.
	 */
	public abstract boolean volumeExists(VolumeDTO volumeDTO);

	public abstract List<Volume> loadVolumes(Long codigoVolume, Integer seqVolume, Empresa empresa, Embalagem embalagem);

	public abstract void saveVolume(Volume volume);

	public abstract List<VolumeBatch> getVolumesBatchesFromVolume(Volume volume);

	/**
	 * Takes the same filter object as queryVolume and returns an Integer count instead of the
	 * rows.
	 */
	public abstract Integer queryVolumeCount(PesquisaVolume volumeParam);

	public abstract List<Volume> queryVolume(PesquisaVolume volumeParam);

	public abstract List<RomaneioVolumeCustoIntegradoReportDTO> getVolumesCustoIntegrado(Empresa empresa, Set<Integer> idsVolumes);

	/**
	 * Retorna os {@link Volume}s da {@link LocalizacaoEstoque} informada.
	 */
	public abstract List<Volume> queryVolumesFromLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque);

	public boolean existeMovimentoEstoqueParaOVolume(Long codigoVolume, Integer seqVolume, Empresa empresa, Embalagem embalagem);

	public List<Volume> queryVolumesByIds(Set<Integer> idsVolumes);

	public void deleteVolumePele(Volume volume);

	public Volume getVolume(Integer idVolume);

	/**
	 * Each traceability method takes one volume and returns RastreabilidadeVolumeView rows. Some
	 * are specific to production order, volume or lote expediente, while getRastreabilidadeOrigem
	 * and getRastreabilidadeDestino take no such qualifier.
	 */
	public abstract List<RastreabilidadeVolumeView> getRastreabilidadeOrdemProducaoDestino(Volume volume);

	public abstract List<RastreabilidadeVolumeView> getRastreabilidadeOrdemProducaoOrigem(Volume volume);

	public abstract List<RastreabilidadeVolumeView> getRastreabilidadeVolumeDestino(Volume volume);

	public abstract List<RastreabilidadeVolumeView> getRastreabilidadeVolumeOrigem(Volume volume);

	public abstract List<RastreabilidadeVolumeView> getRastreabilidadeLoteExpedienteOrigem(Volume volume);

	public List<RastreabilidadeVolumeView> getRastreabilidadeOrigem(Volume volume);

	public List<RastreabilidadeVolumeView> getRastreabilidadeDestino(Volume volume);

	/**
	 * Integrated-cost report rows can be requested by Long batch ids or by Integer volume ids.
	 * getVolumesCustoIntegrado also takes an Empresa.
	 */
	public List<RomaneioVolumeCustoIntegradoReportDTO> getCustoIntegradoRomaneioByIdsBatches(Set<Long> idsBatches);

	public List<RomaneioVolumeCustoIntegradoReportDTO> getCustoIntegradoRomaneioByIdsVolumes(Set<Integer> idsVolumes);

	/**
	 * Unlike the other id lookups, this takes a List of volume ids, not a Set.
	 */
	public List<VolumeUniqueLocationDTO> buscaVolumesESuasLocalizacoes(List<Integer> idsVolumes);

	public SaldoProdutoDTO pesquisaMaiorSaldoNoVolume(Volume volume);

}
