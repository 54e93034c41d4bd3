/*
 * Builds the PedidoVolume records of an AgrupadorVolume by linking each outgoing stock movement to
 * the order route item of its source volume batch. buildAgrupamento resets both fields on each
 * call. It fills the source-to-destination batch map and the route map, validates that every
 * outgoing movement has a route, and only then creates one record per outgoing movement. In
 * single-batch mode, records sharing a route item and a batch are merged, and the result replaces
 * the grouping's list of new records.
 */
package com.belrifen.antara.classificacao.agrupadorvolume;

import com.belrifen.antara.classificacao.domain.AgrupadorVolume;
import com.belrifen.antara.classificacao.domain.MovimentoEstoqueAgrupadorVolume;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.MetodoAgrupamentoEmbalagem;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

public class PedidoAgrupadorVolumeBuilder {

	/**
	 * Keyed by source volume batch; filled by carregaMapRoteiros, read by validaMapRoteiros and
	 * getRoteiroFromCaixa.
	 */
	Map<VolumeBatch, RoteiroItemPedido> mapRoteirosItensPedidos;
	VinculoBatchOrigemComDestinoMap vinculoBatchOrigemComDestinoMap;

	public void buildAgrupamento(AgrupadorVolume agrupadorVolume) {
		// A cancelled single-batch grouping gets an empty list and skips map building and
		// validation.
		if ((agrupadorVolume.getMetodoAgrupamentoUtilizado() == MetodoAgrupamentoEmbalagem.AGRUPAR_EM_BATCH_UNICO)
				&& (agrupadorVolume.getDmSituacao() == NormalCancelado.CANCELADO)) {
			agrupadorVolume.setPedidosVolumesNovos(new ArrayList<>());
			return;
		}

		List<PedidoVolume> result = new ArrayList<>();
		vinculoBatchOrigemComDestinoMap = new VinculoBatchOrigemComDestinoMap(agrupadorVolume);
		carregaMapRoteiros(agrupadorVolume);
		// Reads the map, so it must follow carregaMapRoteiros; it throws before any record is
		// built, leaving the grouping's list untouched.
		validaMapRoteiros(agrupadorVolume);
		for (MovimentoEstoqueAgrupadorVolume movtoEstoque : agrupadorVolume.getMovimentosEstoquesGerados()) {
			if (movtoEstoque.getMovimentoEstoque().isSaida()) {
				// The record points at the destination batch, while the route is looked up by the
				// movement's own source batch.
				VolumeBatch volumeBatch = getVolumeBatchVinculo(agrupadorVolume, movtoEstoque.getMovimentoEstoque());
				RoteiroItemPedido roteiroFromCaixa = getRoteiroFromCaixa(getVolumeBuscaRoteiro(agrupadorVolume,movtoEstoque.getMovimentoEstoque()));
				if(roteiroFromCaixa == null) {
					continue;
				}
				PedidoVolume pedidoVolume = new PedidoVolume();
				pedidoVolume.setVolumeBatch(volumeBatch);
				pedidoVolume.setQtPrincipal(movtoEstoque.getMovimentoEstoque().getQtMovimento());
				pedidoVolume.setQtGerencial(movtoEstoque.getMovimentoEstoque().getQtMovimentoGer());
				pedidoVolume.setUsuarioStamp(agrupadorVolume.getUsuarioStamp());
				pedidoVolume.setRoteiroItemPedido(roteiroFromCaixa);
				result.add(pedidoVolume);
			}
		}

		// Other methods keep one record per outgoing movement. Example: records with route item id
		// 7, batch id 12 and principal quantities 2 and 3 become one record with 5.
		if (agrupadorVolume.getMetodoAgrupamentoUtilizado() == MetodoAgrupamentoEmbalagem.AGRUPAR_EM_BATCH_UNICO) {
			result = agrupaPedidosVolumesRepetidos(result);
		}

		agrupadorVolume.setPedidosVolumesNovos(result);
	}

	/**
	 * Groups by a GenericKey of route item id and batch id, so merging depends on GenericKey
	 * equality. Each group has at least one element, so get() always finds a value. The output
	 * order is not tied to the input order.
	 */
	private List<PedidoVolume> agrupaPedidosVolumesRepetidos(List<PedidoVolume> result) {
		return result.stream()
				.collect(Collectors.groupingBy(

						pedidoVolume -> new GenericKey(pedidoVolume.getRoteiroItemPedido().getIdRoteiroItemPedido(),
								pedidoVolume.getVolumeBatch().getIdBatch())

				)).values().stream().map(pedidosVolumesAgrupados -> pedidosVolumesAgrupados.stream()
						.reduce(this::somarPedidosVolumes).get())
				.collect(Collectors.toList());
	}

	/**
	 * Adds the second record's quantities into the first and returns the first, so the first
	 * record of each group is mutated and kept.
	 */
	private PedidoVolume somarPedidosVolumes(PedidoVolume pedidoVolume1, PedidoVolume pedidoVolume2) {
		pedidoVolume1.setQtPrincipal(DecimalUtil.somar(3, pedidoVolume1.getQtPrincipal(), pedidoVolume2.getQtPrincipal()));
		pedidoVolume1.setQtGerencial(DecimalUtil.somar(3, pedidoVolume1.getQtGerencial(), pedidoVolume2.getQtGerencial()));
		return pedidoVolume1;
	}

	private VolumeBatch getVolumeBatchVinculo(AgrupadorVolume agrupadorVolume, MovimentoEstoque movimentoEstoque) {
		// For a normal grouping the destination comes from the map, and for a cancelled one the
		// movement's own batch is used. A batch that is not a VolumeBatch throws
		// ClassCastException.
		VolumeBatch result = (VolumeBatch) vinculoBatchOrigemComDestinoMap
				.getBatchDestino(movimentoEstoque.getBatch());
		if (NormalCancelado.CANCELADO.equals(agrupadorVolume.getDmSituacao())) {
			result = (VolumeBatch) movimentoEstoque.getBatch();
		}
		return result;
	}

	private VolumeBatch getVolumeBuscaRoteiro(AgrupadorVolume agrupadorVolume, MovimentoEstoque movimentoEstoque) {
		VolumeBatch result = (VolumeBatch) movimentoEstoque.getBatch();		
		return result;
	}

	private void carregaMapRoteiros(AgrupadorVolume agrupadorVolume) {
		mapRoteirosItensPedidos = new HashMap<>();
		for (PedidoVolume pedidoVolumeAtual : agrupadorVolume.getPedidosVolumesAtuais()) {
			// The key is the record's volume batch when NORMAL, otherwise its origin batch; a
			// repeated key overwrites the earlier entry.
			mapRoteirosItensPedidos.put(getVolumeFilledMap(agrupadorVolume,pedidoVolumeAtual),
					pedidoVolumeAtual.getRoteiroItemPedido());
		}
	}

	/**
	 * Throws when the map is empty, then collects each outgoing source batch that has no route.
	 * One such batch gives a singular message; two or more give a plural message with formatted
	 * names joined by ", ".
	 */
	protected void validaMapRoteiros(AgrupadorVolume agrupadorVolume) {		
		if( (mapRoteirosItensPedidos.values() == null) || (mapRoteirosItensPedidos.size() == 0)) {
			I18nMessage message =I18nMessage.create()
					.concatI18n("X_NAO_POSSUI_Y")
										.withI18n("MONTAGEM_CAIXA")
										.withI18n("PEDIDO")
										.end();
			throw new BusinessRuntimeInternationalizedException( message );
		}
		List<VolumeBatch> volumesSemVinculoPedido = new ArrayList<VolumeBatch>();
		for (MovimentoEstoqueAgrupadorVolume movtoEstoque : agrupadorVolume.getMovimentosEstoquesGerados()) {
			if (movtoEstoque.getMovimentoEstoque().isSaida()) {
				VolumeBatch volume = getVolumeBuscaRoteiro(agrupadorVolume, movtoEstoque.getMovimentoEstoque());
				if(mapRoteirosItensPedidos.get( volume )  == null) {
					volumesSemVinculoPedido.add(volume);
				}
			}
		}
		if( !volumesSemVinculoPedido.isEmpty() ) {
			if(volumesSemVinculoPedido.size() == 1) {
				I18nMessage message = I18nMessage.create()
						.concatI18n("VOLUME_X_NAO_POSSUI_VINCULO_COM_PEDIDO")
						.with(volumesSemVinculoPedido.stream().findFirst().get().toFormattedString())
						.end();
				throw new BusinessRuntimeInternationalizedException( message );
			}
			List<String> formatado = new ArrayList<String>();
			for(VolumeBatch volume : volumesSemVinculoPedido) {
				formatado.add(volume.toFormattedString());
			}
			I18nMessage message = I18nMessage.create()
					.concatI18n("VOLUMES_X_NAO_POSSUEM_VINCULO_COM_PEDIDO")
					.with(StringUtils.join(formatado,", "))
					.end();
			throw new BusinessRuntimeInternationalizedException( message );
		}
	}
	
	private VolumeBatch getVolumeFilledMap(AgrupadorVolume agrupadorVolume, PedidoVolume pedidoVolume) {
		if(NormalCancelado.NORMAL.equals(agrupadorVolume.getDmSituacao())){
			return pedidoVolume.getVolumeBatch();
		}
		return (VolumeBatch) pedidoVolume.getVolumeBatch().getBatchOrigem();
		
	}

	private RoteiroItemPedido getRoteiroFromCaixa(VolumeBatch volume) {
		return mapRoteirosItensPedidos.get( volume );
	}

}
