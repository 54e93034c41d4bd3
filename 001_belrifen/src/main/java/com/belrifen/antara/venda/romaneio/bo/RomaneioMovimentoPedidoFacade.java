/*
 * Records order movements when a romaneio's load is confirmed. All of the romaneio's volumes are
 * first gathered into one set. Each item then claims the volumes it lists that are still in the
 * set and looks up the order volumes linked to them. For every order volume it builds and saves a
 * MovimentoPedido that either closes the order item or leaves it open. The romaneio itself is
 * saved last.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.venda.pedido.bo.MovimentoPedidoBO;
import com.belrifen.antara.venda.pedido.bo.PedidoBO;
import com.belrifen.antara.venda.pedido.bo.PedidoVolumeDAO;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class RomaneioMovimentoPedidoFacade {

	@Resource
	private MovimentoPedidoBO movimentoPedidoBO;

	@Resource
	private PedidoVolumeDAO pedidoVolumeDAOImpl;
	
	@Resource
	private PedidoBO pedidoBO;

	@Resource
	private DaoManager dao;

	public void efetivarCarregamento(Romaneio romaneio) {
		// This holds each distinct volume of the whole romaneio once, matched by Volume's
		// equals/hashCode, and is shared by the second loop.
		Set<Volume> volumes = new HashSet<>();

		for (RomaneioItem romaneioItem : romaneio.getRomaneiosItens()) {
			for (RomaneioVolume romaneioVolume : romaneioItem.getRomaneiosVolumes()) {
				volumes.add(romaneioVolume.getVolume());
			}
		}

		for (RomaneioItem romaneioItem : romaneio.getRomaneiosItens()) {	
			// The query takes only this item's volumes not yet handled by an earlier item, so each
			// order volume is processed once and tied to the item that lists it.
			List<Volume> volumesItem = new ArrayList<>();
			for (RomaneioVolume romaneioVolume : romaneioItem.getRomaneiosVolumes()) {
				// remove returns true only the first time a volume is seen, so a later item
				// listing the same volume gets false and skips it.
				if (volumes.remove(romaneioVolume.getVolume())) {
					volumesItem.add(romaneioVolume.getVolume());
				}
			}
			// An item whose volumes were all claimed by earlier items, or that has none, runs no
			// query and creates no movement.
			if (volumesItem.isEmpty()) {
				continue;
			}
			List<PedidoVolume> pedidosVolumeRomaneio = pedidoVolumeDAOImpl.getPedidosVolumeFromVolumes(volumesItem);			
			
			for (PedidoVolume pedidoVolume : pedidosVolumeRomaneio) {
				boolean deveEncerrarPedido = deveEncerraItemPedido(pedidoVolume);
						
				// The returned sequence is used as-is for this movement, so it is fetched again
				// for every order volume.
				Integer proximoNumeroMovimento = movimentoPedidoBO
						.getLastSequenceMovimentoPedido(pedidoVolume.getRoteiroItemPedido().getItemPedido());

				MovimentoPedido movimentoPedido = new MovimentoPedido();
				movimentoPedido.setRomaneioItem(romaneioItem);
				movimentoPedido.setSqMovimentoPedido(proximoNumeroMovimento);
				movimentoPedido.setDmTipoMovimentoPedido(deveEncerrarPedido ? "5" : "4");
				movimentoPedido.setCdPrograma("?");
				movimentoPedido.setUsuarioStamp(romaneio.getUsuarioStamp());
				movimentoPedido.setItemPedido(pedidoVolume.getRoteiroItemPedido().getItemPedido());
				movimentoPedido.setDtMovimento(romaneio.getDtEmissao());
				movimentoPedido.setEmpresa(romaneio.getEmpresa());
				movimentoPedido.setRoteiroItemPedido(pedidoVolume.getRoteiroItemPedido());
				movimentoPedido.getRoteiroItemPedido().setDmSituacao(deveEncerrarPedido ? "1" : "0");
				movimentoPedido.setQtMovimentoGer(pedidoVolume.getQtPrincipal().doubleValue());
				movimentoPedido.setQtMovimento(pedidoVolume.getQtGerencial().doubleValue());
				movimentoPedidoBO.saveMvtoPedido(movimentoPedido, deveEncerrarPedido);
				// Flushing after each save sends pending writes to the database before the next
				// order volume's sequence and quantity queries run, which matters when two order
				// volumes share one order item.
				dao.flush();
			}	
		}
		dao.save(romaneio);
	}

	/**
	 * Adds the qtMovimento of every existing movement of the order item, skipping type "1", and
	 * returns true when this volume's gerencial quantity covers what is left. Example: qtPedido
	 * 100 with movements 30 and 50 of type "4" and 20 of type "1" gives 80 served and 20 left, so
	 * a volume of 20 closes the item and one of 19.5 does not.
	 */
	private boolean deveEncerraItemPedido(PedidoVolume pv) {
		Double qtItem = pv.getRoteiroItemPedido().getItemPedido().getQtPedido();
		Double qtAtendida = 0.0D;
		List<MovimentoPedido> movimentos = pedidoBO.buscaMovimentosPorItemPedido(pv.getRoteiroItemPedido().getItemPedido().getIdItemPedido());
		for(MovimentoPedido mope : movimentos) {
			if("1".equals(mope.getDmTipoMovimentoPedido()))
				continue;
			qtAtendida += mope.getQtMovimento();
		}
		
		return pv.getQtGerencial() >= (qtItem - qtAtendida );
	}
}
