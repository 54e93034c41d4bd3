/*
 * Moves order links from an original volume to the result of its split. disbandFromPedidosVolumes
 * deletes the original volume's PedidoVolume records and returns their route item.
 * rebuildPedidosVolumes later creates new PedidoVolume records for that route item from the source
 * balances. The returned route item is the hand-off between the two calls.
 */
package com.belrifen.antara.classificacao.desmembradorvolume;

import com.belrifen.antara.classificacao.dao.DesmembradorVolumeDAO;
import com.belrifen.antara.classificacao.domain.DesmembradorVolume;
import com.belrifen.antara.classificacao.domain.DesmembradorVolumeSaldoVolumeBatchDTO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class DesmembradorVolumePedidoManager{
		
	@Resource
	DesmembradorVolumeDAO desmembradorVolumeDAO;
	
	@Resource
	DaoManager dao;	
		
	public RoteiroItemPedido disbandFromPedidosVolumes(DesmembradorVolume desmembradorVolume ){
		Volume volumeOriginal = desmembradorVolume.getVolumeOriginal();
		// Links are deleted only when the DAO reports exactly one linked route item. Otherwise
		// null is returned and nothing is deleted, and rebuildPedidosVolumes then does nothing for
		// that split.
		if( 	desmembradorVolumeDAO.volumePossuiApenasUmRoteiroPedidoVinculado( volumeOriginal ) ){

			List<PedidoVolume> pedidosVolumes = desmembradorVolumeDAO.buscaPedidosVolumes( volumeOriginal );
			// The route item is read from the first link before the links are deleted, because the
			// check above allows only one route item.
			RoteiroItemPedido roteiroItemPedido = pedidosVolumes.get( 0 ).getRoteiroItemPedido();
			desmembradorVolumeDAO.deletarPedidosVolumes( pedidosVolumes );

			return roteiroItemPedido;
		}
		return null;
	}
	public void rebuildPedidosVolumes(DesmembradorVolume desmembradorVolume, RoteiroItemPedido roteiroItemPedido){
		// A null split or null route item skips the rebuild, and nothing is saved.
		if( desmembradorVolume == null || roteiroItemPedido == null) return ;
		desmembradorVolumeDAO.savePedidosVolumes( build(desmembradorVolume, roteiroItemPedido) );
	}
	public List<PedidoVolume> build(DesmembradorVolume desmembradorVolume, RoteiroItemPedido roteiroItemPedido) {
		List<PedidoVolume> pedidosVolumes = new ArrayList<>();
		if( CollectionsUtil.isNotEmpty( desmembradorVolume.getDesmembradoresVolumesItens() )){
			vinculaVolumeOrigem(pedidosVolumes, desmembradorVolume, roteiroItemPedido);
		}
		return pedidosVolumes;		
	}	
	private void vinculaVolumeOrigem(List<PedidoVolume> pedidosVolumes, DesmembradorVolume desmembradorVolume, RoteiroItemPedido roteiroItemPedido) {
		// One PedidoVolume is built for each balance row from the DAO. It carries the row's
		// principal and gerencial balances and the loaded source batch. With no rows, the list
		// stays empty.
		List<DesmembradorVolumeSaldoVolumeBatchDTO> saldos =  desmembradorVolumeDAO.pesquisaSaldoVolumeOrigem( desmembradorVolume );
		for(DesmembradorVolumeSaldoVolumeBatchDTO saldoVolumeOrigem : saldos) {
			VolumeBatch volumeBatchOrigem = dao.load(VolumeBatch.class, saldoVolumeOrigem.getIdVolumeBatch());

			PedidoVolume pedidoVolume = new PedidoVolume();
			pedidoVolume.setRoteiroItemPedido(roteiroItemPedido);
			pedidoVolume.setQtPrincipal( saldoVolumeOrigem.getSaldoPrincipal() );
			pedidoVolume.setQtGerencial( saldoVolumeOrigem.getSaldoGerencial() );
			pedidoVolume.setVolumeBatch(volumeBatchOrigem);
			pedidoVolume.setUsuarioStamp(desmembradorVolume.getUsuarioStamp());
			pedidosVolumes.add(pedidoVolume);
		}

	}

}
