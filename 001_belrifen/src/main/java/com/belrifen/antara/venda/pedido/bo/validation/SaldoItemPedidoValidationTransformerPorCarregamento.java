/*
 * Converts a carregamento romaneio into one saldo view per item pedido, carrying the quantity it
 * moves. It gathers the distinct volumes referenced by every romaneio volume of every romaneio
 * item. It then asks PedidoVolumeDAO for the pedido volumes packed in them and sums their
 * qtGerencial per item pedido, reached through the roteiro item pedido. With no volumes no query
 * runs and the result is an empty set.
 */
package com.belrifen.antara.venda.pedido.bo.validation;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.bo.PedidoVolumeDAO;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.system.ServerFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SaldoItemPedidoValidationTransformerPorCarregamento implements SaldoItemPedidoValidationTransformer<Romaneio>{

	private PedidoVolumeDAO pedidoVolumeDAOImpl = ServerFacade.createServiceInterface("pedidoVolumeDAOImpl", PedidoVolumeDAO.class);
	
	@Override
	public Set<SaldoItemPedidoValidationView> transform(Romaneio romaneioCarregamento) {
		// Keyed by item pedido id so that several pedido volumes of the same item add into one
		// view. For example, pedido volumes of 4 and 6 for item 12 give one view with a movement
		// of 10.
		Map<Integer, SaldoItemPedidoValidationView> map = new HashMap<Integer, SaldoItemPedidoValidationView>();
		// A set, so a volume listed under several romaneio items is sent to the query only once.
		Set<Volume> volumes = new HashSet<Volume>();
		for (RomaneioItem roit : romaneioCarregamento.getRomaneiosItens()) {
			for (RomaneioVolume romaneioVolume : roit.getRomaneiosVolumes()) {
				volumes.add(romaneioVolume.getVolume());
			}
		}
		if(CollectionsUtil.isNotEmpty(volumes)){
			List<PedidoVolume> pedidosVolumeRomaneio = pedidoVolumeDAOImpl.getPedidosVolumeFromVolumes(new ArrayList<Volume>(volumes));
			if(CollectionsUtil.isNotEmpty(pedidosVolumeRomaneio)){
				for (PedidoVolume pedidoVolume : pedidosVolumeRomaneio) {
					ItemPedido itemPedido = pedidoVolume.getRoteiroItemPedido().getItemPedido();
					SaldoItemPedidoValidationView view = map.get(itemPedido.getIdItemPedido());
					if(view == null){
						view = new SaldoItemPedidoValidationView();
						view.setIdItemPedido(itemPedido.getIdItemPedido());
						map.put(itemPedido.getIdItemPedido(), view);
					}
					view.setQtMovimento(DecimalUtil.somar(3, 
								pedidoVolume.getQtGerencial(), 
								view.getQtMovimento()));
				}
			}
		}
		return new HashSet<SaldoItemPedidoValidationView>(map.values());
	}
}
