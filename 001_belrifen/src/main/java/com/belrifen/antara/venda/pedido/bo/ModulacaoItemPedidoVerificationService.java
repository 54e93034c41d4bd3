package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.industrial.expedicao.dao.VolumeBatchDataDAO;
import com.belrifen.antara.industrial.expedicao.dto.VolumeBatchData;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.antara.venda.pedido.dto.ModulacaoItemPedidoVerificationDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

/**
 * Verifica se os saldos dos volumes atendem as modulações do item pedido
 *
 */
@AntaraService
public class ModulacaoItemPedidoVerificationService {

	@Resource
	protected DaoManager dao;
	
	@Resource
	protected VolumeBatchDataDAO volumeBatchDataDAOImpl;
	
	/**
	 * Returns the modulation rows of the route's order item. Each row is checked against the
	 * balances of this route's volumes whose batch belongs to the same order item and has the same
	 * product. With no rows or no volumes, the list comes back unmarked.
	 */
	public List<ModulacaoItemPedidoVerificationDTO> buildVerificationList(RoteiroItemPedido roteiroItemPedido) {
		List<ModulacaoItemPedidoVerificationDTO> list = query(roteiroItemPedido);
		if (CollectionsUtil.isNotEmpty(list)) {
			//busca saldo dos volumes veinculados ao roteiro do item pedido
			List<VolumeBatchData> saldosVolumes = getSaldosVolumes(roteiroItemPedido);
			
			if (CollectionsUtil.isNotEmpty(saldosVolumes)) {
				//para cada item das modulaçoes deve verificar o produto do batch dos volumes e verificar se atende ou nao a quantidade
				for(ModulacaoItemPedidoVerificationDTO dto: list) {
					for(VolumeBatchData volumeBatchData: saldosVolumes) {
						// A product can match several volume batches, so atendeQuantidade may run
						// more than once per row.
						if (dto.getProduto() != null && dto.getProduto().equals(volumeBatchData.getBatch().getProduto())) {
							dto.atendeQuantidade(volumeBatchData.getQuantidadeGer());
						}
					}
				}
			}
		}
		return list;
	}

	/**
	 * Returns null when no volume is linked to the route, and callers must treat that as empty.
	 */
	private List<VolumeBatchData> getSaldosVolumes(RoteiroItemPedido roteiroItemPedido) {
		//pesquiar volupes veinculados ao roteiro do item pedido atual
		StringBuffer hql = new StringBuffer();
		hql.append(" select volu.idVolume ");
		hql.append(" from PedidoVolume as pevo ");
		hql.append(" inner join pevo.volumeBatch as voba ");
		hql.append(" inner join voba.volume as volu ");
		hql.append(" inner join pevo.roteiroItemPedido as roip ");
		hql.append(" where roip = ? ");

		//pesquisa os ids dos volumes do roteiro do item pedido atual
		List<Integer> idsVolumesList = dao.query(hql.toString(), roteiroItemPedido);
		if (CollectionsUtil.isEmpty(idsVolumesList)) {
			return null;
		}
		
		//agora pesquiso os saldos de cada volume
		List<VolumeBatchData> volumesBatchesDatas = volumeBatchDataDAOImpl.getVolumesBatchesDatas(new HashSet<Integer>(idsVolumesList));
		
		//verifica todos os batches associados ao item pedido atual para manter na lista apenas os volumes (batches) desse item
		StringBuffer hqlBatch = new StringBuffer();
		hqlBatch.append("select voba.idBatch ");
		hqlBatch.append("from PedidoVolume as pevo ");
		hqlBatch.append("inner join pevo.volumeBatch as voba ");
		hqlBatch.append("inner join pevo.roteiroItemPedido as roip ");
		hqlBatch.append("inner join roip.itemPedido as itpe ");
		hqlBatch.append("where itpe = ? ");
		
		// Batches are filtered by order item here, because the volume ids were already limited to
		// the route.
		List<Long> idsBatches = dao.query(hqlBatch.toString(), roteiroItemPedido.getItemPedido());
		
		Iterator<VolumeBatchData> iterator = volumesBatchesDatas.iterator();
		while(iterator.hasNext()) {
			VolumeBatchData volumeBatchData = iterator.next();
			if (!idsBatches.contains(volumeBatchData.getBatch().getIdBatch())) {
				iterator.remove();
			}
		}
		
		return volumesBatchesDatas;
	}
	
	private List<ModulacaoItemPedidoVerificationDTO> query(RoteiroItemPedido roteiroItemPedido) {
		StringBuffer hql = new StringBuffer();
		hql.append("  select itmo.produto as produto, ");
		hql.append(" itmo.qtModulacaoGer as quantidadeGerencial, ");
		hql.append(" itmo.peModulacao as percentual ");
		hql.append(" from RoteiroItemPedido as roip ");
		hql.append(" inner join roip.itemPedido as itpe ");
		// The left join keeps a row even when the item has no modulations, so such an item still
		// yields one row with null fields.
		hql.append(" left join itpe.modulacoesItensPedidos itmo ");
		hql.append(" where roip = ? ");

		return dao.query(ModulacaoItemPedidoVerificationDTO.class, hql.toString(), roteiroItemPedido);
	}
	
}
