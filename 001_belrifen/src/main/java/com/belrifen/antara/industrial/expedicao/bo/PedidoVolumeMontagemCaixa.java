/*
 * Builds the order-volume links for a box assembly: each stock balance of the box becomes one
 * PedidoVolume, either a matching record from the linked list or a new one, and the resulting list
 * replaces the box's pedidosVolumes. build first loads the volume-to-route map from the box items,
 * and the lookup helpers read only that map, so they work only after build has loaded it for the
 * current box.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.expedicao.bean.ItemMontagemCaixa;
import com.belrifen.antara.industrial.expedicao.bean.MontagemCaixa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PedidoVolumeMontagemCaixa {

	/**
	 * Keyed by volume and refilled from the box items on every build call; if two items share a
	 * volume, the later item's route wins.
	 */
	private Map<Volume, RoteiroItemPedido> mapRoteirosItensPedidos;

	public void build(MontagemCaixa montagemCaixa, List<PedidoVolume> pedidosVolumesVinculados) {
		List<PedidoVolume> result = new ArrayList<PedidoVolume>();

		carregaMapRoteiros(montagemCaixa);

		for (SaldoVolumeBatchDTO saldosVolume : montagemCaixa.getListSaldos()) {

			// A linked record is reused only when both its batch and its route equal those of the
			// balance; it keeps its other data and gets fresh quantities below.
			PedidoVolume pedidoVolume = procuraPedidoVolumeVinculado(saldosVolume, pedidosVolumesVinculados);

			if(pedidoVolume == null) {
				pedidoVolume = new PedidoVolume();
				VolumeBatch volumeBatchEntrada = saldosVolume.getVolumeBatch();
				pedidoVolume.setVolumeBatch(volumeBatchEntrada);
				pedidoVolume.setRoteiroItemPedido(getRoteiroFromCaixa(volumeBatchEntrada.getVolume()));
			}

			// Quantities and the user stamp always come from the balance and the box, whether the
			// record was reused or new.
			pedidoVolume.setQtPrincipal(saldosVolume.getQtPrincipal());
			pedidoVolume.setQtGerencial(saldosVolume.getQtGerencial());
			pedidoVolume.setUsuarioStamp(montagemCaixa.getUsuarioStamp());

			result.add(pedidoVolume);
		}

		montagemCaixa.setPedidosVolumes(result);
	}

	private PedidoVolume procuraPedidoVolumeVinculado(SaldoVolumeBatchDTO saldosVolume, List<PedidoVolume> pedidosVolumesVinculados) {
		for(PedidoVolume pedidoVolume : pedidosVolumesVinculados) {

			VolumeBatch volumeBatch = pedidoVolume.getVolumeBatch();
			RoteiroItemPedido roteiroItemPedido = pedidoVolume.getRoteiroItemPedido();

			VolumeBatch volumeBatchSaldo = saldosVolume.getVolumeBatch();
			// Looked up once per linked record and throws when the balance's volume has no route,
			// so with an empty linked list the same error comes from the new-record branch.
			RoteiroItemPedido roteiroItemPedidoSaldo = getRoteiroFromCaixa(volumeBatchSaldo.getVolume());

			if( volumeBatch.equals(volumeBatchSaldo) && roteiroItemPedido.equals(roteiroItemPedidoSaldo)) {
				return pedidoVolume;
			}
		}
		return null;
	}

	private void carregaMapRoteiros(MontagemCaixa montagemCaixa) {
		mapRoteirosItensPedidos = new HashMap<>();
		for(ItemMontagemCaixa itemMontagemCaixa : montagemCaixa.getItensMontagemCaixa()) {
			mapRoteirosItensPedidos.put(itemMontagemCaixa.getVolume(), itemMontagemCaixa.getRoteiroItemPedido());
		}
	}

	private RoteiroItemPedido getRoteiroFromCaixa(Volume volume) {
		validaMapRoteiros(volume);
		return mapRoteirosItensPedidos.get(volume);
	}

	private void validaMapRoteiros(Volume volume) {
		// Either failure throws a BusinessRuleException: first when the box supplied no routes at
		// all, then when this volume has none.
		if(mapRoteirosItensPedidos.values() == null || mapRoteirosItensPedidos.size() == 0) {
			throw new BusinessRuleException("Nao existem roteiros para esta caixa");
		}

		if(mapRoteirosItensPedidos.get(volume) == null) {
			throw new BusinessRuleException("Nao existem roteiros para o volume");
		}
	}
}
