/*
 * Read access for building classification tags: balance rows, weights, orders and volume ids are
 * loaded for sets of volume ids, while the other lookups take one volume at a time.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.classificacao.domain.ClassificacaoVolumeArleiTipoCouroSubView;
import com.belrifen.antara.geral.domain.ClienteEtiqueta;
import com.belrifen.antara.industrial.consumo.domain.PesoVolume;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPacote;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchLocalizacaoDTO;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;

import java.util.List;
import java.util.Set;

public interface EtiquetaClassificacaoDAO {

	List<SaldoVolumeBatchLocalizacaoDTO> getSaldosVolumesBatchDTO(Set<Integer> idsVolumes);

	Set<Integer> getIdsVolumesFrom(Set<Integer> idsVolumes);

	RoteiroItemPedido getRoteiroItemPedidoVinculadoAoVolume(Integer idVolume);

	MedicaoPacote getMedicaoPacoteVinculadoAoVolume(Integer idVolume);

	/**
	 * Leather types and suppliers are looked up by company id as well as volume.
	 */
	List<ClassificacaoVolumeArleiTipoCouroSubView> getTiposCouros(Long idEmpresa, Integer idVolume);

	List<OrdemProducao> getOrdemProducoes(Integer idVolume);

	/**
	 * Creation and last-movement dates come back as String, not Date.
	 */
	String getDataCriacaoVolume(Integer idVolume);

	String getFornecedoresVolume(Integer idVolume, Long idEmpresa);

	ClienteEtiqueta getClienteEtiqueta(Integer idVolume);

	String getDataUltimaMovimentacaoVolume(Integer idVolume);

	List<PedidoVolume> getPedidosVolumes(Set<Integer> idsVolumes);

	List<PesoVolume> getPesosVolumes(Set<Integer> idsVolumes);
}
