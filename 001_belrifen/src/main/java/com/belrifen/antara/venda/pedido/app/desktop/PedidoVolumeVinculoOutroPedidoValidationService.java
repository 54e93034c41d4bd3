/*
 * Tells whether the volume in a PedidoVolumeViewDTO is already linked, through a PedidoVolume row,
 * to a roteiro item other than the DTO's own. It does this by running one count query through the
 * injected DaoManager.
 */
package com.belrifen.antara.venda.pedido.app.desktop;

import com.belrifen.antara.venda.pedido.domain.PedidoVolumeViewDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import javax.annotation.Resource;

@AntaraService
public class PedidoVolumeVinculoOutroPedidoValidationService {

	@Resource
	private DaoManager dao;

	public boolean existeVinculoComOutroPedido(PedidoVolumeViewDTO dto) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" SELECT count(*) ");
		hql.append(" FROM PedidoVolume pevo ");
		hql.append(" INNER JOIN pevo.volumeBatch voba ");
		hql.append(" INNER JOIN voba.volume volu ");
		hql.append(" INNER JOIN pevo.roteiroItemPedido roit ");
		//Adicionar parâmetro ao HQL
		hql.append(" WHERE volu = :volume ", dto.getVolume());
		//Adicionar parâmetro ao HQL
		hql.append(" AND roit != :roteiro ", dto.getRoteiroItemPedido());
		
		Number result = (Number) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		
		// A null or zero count means no PedidoVolume joins this volume to any other roteiro item.
		return result != null && result.intValue() > 0;
	}

}
