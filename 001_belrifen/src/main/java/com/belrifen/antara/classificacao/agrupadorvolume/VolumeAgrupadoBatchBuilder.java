/*
 * Builds the volume that results from a grouping and the batch records that move stock balances
 * into it. geraBatches numbers the volume when needed and saves it through the transformer. It
 * then reads each item's stock balances and adds VolumeAgrupadoBatchGeradoDTO entries to the
 * grouping's volumesRelacionados list. With the single-batch method, the balances of all items are
 * pooled and merged into one entry per product and itinerary key. Otherwise each balance becomes
 * its own entry. Every new VolumeBatch points at the saved volume, and at a balance's batch as its
 * origin.
 */
package com.belrifen.antara.classificacao.agrupadorvolume;

import com.belrifen.antara.classificacao.domain.AgrupadorVolume;
import com.belrifen.antara.classificacao.domain.AgrupadorVolumeItem;
import com.belrifen.antara.classificacao.domain.VolumeAgrupadoBatchGeradoDTO;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.industrial.expedicao.bo.NumeracaoVolumeService;
import com.belrifen.antara.industrial.expedicao.bo.VolumeTransformer;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.MetodoAgrupamentoEmbalagem;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.bo.PedidoVolumeDAO;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraService
public class VolumeAgrupadoBatchBuilder {

	@Resource(name = "saldoProdutoDAOImpl")
	SaldoProdutoDAO saldoProdutoDAO;

	@Resource(name = "numeracaoGeralVolumeService")
	protected NumeracaoVolumeService numeracaoVolumeService;
	
	/**
	 * Used only to find the itinerary part of the grouping key.
	 */
	@Resource(name="pedidoVolumeDAOImpl")
	PedidoVolumeDAO pedidoVolumeDAO;
	
	@Resource
	VolumeTransformer volumeTransformer;

	/**
	 * Fills agrupadorVolume in place. The list is replaced first, so entries from an earlier run
	 * on the same object are discarded.
	 */
	protected void geraBatches(AgrupadorVolume agrupadorVolume) {
		
		agrupadorVolume.setVolumesRelacionados(new ArrayList<>());
		
		// Numbering must come before criaNovoVolume, because the saved volume is built from this
		// DTO. A number that is already set is kept.
		if(agrupadorVolume.getVolumeDTO().getNrVolume()==null) {
			agrupadorVolume.getVolumeDTO().setNrVolume(numeracaoVolumeService.getProximoNr(
					agrupadorVolume.getVolumeDTO().getNrAno(), agrupadorVolume.getVolumeDTO().getEmbalagem(),
					agrupadorVolume.getVolumeDTO().getEmpresa(), agrupadorVolume.getVolumeDTO().getLinhaNumeracaoVolume())
			);
		}
		
		// The volume must exist before any batch is created, because createBatchFromSaldo copies
		// agrupadorVolume.getVolume() into each VolumeBatch.
		criaNovoVolume(agrupadorVolume);
		if (agrupadorVolume.getMetodoAgrupamentoUtilizado() == MetodoAgrupamentoEmbalagem.AGRUPAR_EM_BATCH_UNICO) {
			// The balances of all items are flattened into one list, so balances of the same
			// product from different items can fall into one group.
			List<SaldoVolumeBatchDTO> saldos = agrupadorVolume
					.getItens()
					.stream()
					.map(this::buscaBatchesRelacionadoAoVolume)
					.flatMap(Collection::stream)
					.collect(Collectors.toList());
			criaBatchesSaldoVolumeAgrupadosEmUnicoBatchPorProduto(agrupadorVolume, saldos);

		} else {
			// No merging happens here: two items that each return two balances yield four entries.
			for (AgrupadorVolumeItem item : agrupadorVolume.getItens()) {
				criaBatchSaldoVolume(agrupadorVolume, buscaBatchesRelacionadoAoVolume(item));
			}
		}
		
	}

	private void criaNovoVolume(AgrupadorVolume agrupadorVolume) {	
		agrupadorVolume.setVolume(volumeTransformer.transformToSavedVolume(agrupadorVolume.getVolumeDTO()));
	}	

	private void criaBatchSaldoVolume(AgrupadorVolume agrupadorVolume,
			List<SaldoVolumeBatchDTO> batchesRelacionadoAoVolume) {
		
		for (SaldoVolumeBatchDTO saldoVolumeDTO : batchesRelacionadoAoVolume) {
			
			agrupadorVolume
			.getVolumesRelacionados()
			.add(geraVolumeAgrupadoBatcheGeradoDTO(agrupadorVolume, saldoVolumeDTO));
		}

	}

	private VolumeAgrupadoBatchGeradoDTO geraVolumeAgrupadoBatcheGeradoDTO(AgrupadorVolume agrupadorVolume,
			SaldoVolumeBatchDTO saldoVolumeDTO) {
		
		VolumeAgrupadoBatchGeradoDTO dto= new VolumeAgrupadoBatchGeradoDTO();
		dto.setAgrupadorVolume(agrupadorVolume);
		dto.setQtPrincipal(saldoVolumeDTO.getQtPrincipal());
		dto.setQtGerencial(saldoVolumeDTO.getQtGerencial());
		dto.setVolumeBatch(createBatchFromSaldo(saldoVolumeDTO,agrupadorVolume));		   
		return dto ;
	}

	private List<SaldoVolumeBatchDTO> buscaBatchesRelacionadoAoVolume(AgrupadorVolumeItem item) {
		ConsultaSaldoVolumeFilter consultaSaldoVolumeFilter = AgrupadorVolumeHelper.buildSaldoVolumeFilter(item);
		return this.saldoProdutoDAO.getSaldosVolumes(consultaSaldoVolumeFilter);
	}

	/**
	 * Date, user and company come from the grouping and the product from the source batch, so the
	 * new batch is tied to the new volume.
	 */
	private VolumeBatch createBatchFromSaldo(SaldoVolumeBatchDTO saldoVolumeDTO,AgrupadorVolume agrupadorVolume) {		
		VolumeBatch volumeBatch = new VolumeBatch();
		volumeBatch.setDtCriacao(agrupadorVolume.getDtAgrupamento());
		volumeBatch.setUsuarioStamp(agrupadorVolume.getUsuarioStamp());
		volumeBatch.setEmpresa(agrupadorVolume.getEmpresa());
		volumeBatch.setProduto(saldoVolumeDTO.getVolumeBatch().getProduto());		
		volumeBatch.setVolume(agrupadorVolume.getVolume());
		volumeBatch.setBatchOrigem(saldoVolumeDTO.getVolumeBatch());
		return volumeBatch;
	}

	private void criaBatchesSaldoVolumeAgrupadosEmUnicoBatchPorProduto(AgrupadorVolume agrupadorVolume,
			List<SaldoVolumeBatchDTO> saldos) {	
		// Each distinct key yields one entry, in the map's iteration order rather than the order
		// of the balances.
		saldos.stream()
				.collect(Collectors.groupingBy(this::createKeyProdutoEPedido))
				.values()
				.stream()
				.map(saldosProduto -> geraVolumeAgrupadoBatchGeradoPorProduto(agrupadorVolume, saldosProduto))
				.forEach(agrupadorVolume.getVolumesRelacionados()::add);
	}

	/**
	 * The key is the product code plus the itinerary item id of the first order volume linked to
	 * the balance's batch. The id is null when the batch has none, so unlinked balances of a
	 * product group apart from linked ones. Each balance costs one DAO query.
	 */
	private GenericKey createKeyProdutoEPedido(SaldoVolumeBatchDTO saldo) {
		Produto produto=saldo.getProduto();
		List<PedidoVolume> pedidosVolumes = pedidoVolumeDAO.getPedidosVolumeFromBatch(Arrays.asList(new Batch[]{saldo.getVolumeBatch()}));
		if(!pedidosVolumes.isEmpty()) {
			Integer idRoteiro = pedidosVolumes.get(0).getRoteiroItemPedido().getIdRoteiroItemPedido();
			return new GenericKey(produto.getCdProduto(), idRoteiro);
		}		
		return new GenericKey(produto.getCdProduto(), null);				
	}

	private VolumeAgrupadoBatchGeradoDTO geraVolumeAgrupadoBatchGeradoPorProduto(AgrupadorVolume agrupadorVolume,List<SaldoVolumeBatchDTO> saldosProduto) {
		
		SaldoVolumeBatchDTO totalizado=new SaldoVolumeBatchDTO();
		
		totalizado.setQtPrincipal(0.0);
		totalizado.setQtGerencial(0.0);		
		// groupingBy never yields an empty group, so get(0) always has an element. That first
		// batch becomes the merged batch's origin, and every source balance stays reachable
		// through batchesOrigensAgrupados.
		totalizado.setVolumeBatch(saldosProduto.get(0).getVolumeBatch());				
		
		// Both totals start at 0.0. For example, principal quantities of 10.0 and 5.5 sum to 15.5,
		// and the managerial quantity is summed the same way.
		saldosProduto
		.forEach(saldo -> {
			totalizado.setQtPrincipal(
					DecimalUtil.somar(3, totalizado.getQtPrincipal(), saldo.getQtPrincipal())
			);
			totalizado.setQtGerencial(
					DecimalUtil.somar(3, totalizado.getQtGerencial(), saldo.getQtGerencial())
			);
		});

		VolumeAgrupadoBatchGeradoDTO dto=new VolumeAgrupadoBatchGeradoDTO();
		dto.setAgrupadorVolume(agrupadorVolume);
		dto.setQtPrincipal(totalizado.getQtPrincipal());
		dto.setQtGerencial(totalizado.getQtGerencial());
		dto.setVolumeBatch(createBatchFromSaldo(totalizado,agrupadorVolume));		   
		dto.setBatchesOrigensAgrupados(saldosProduto);
		return dto;
	}
}
