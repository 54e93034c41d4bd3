/*
 * Exposes the on-time delivery report by passing the filter straight to the DAO and returning its
 * rows as they come.
 */
package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.venda.pedido.domain.OnTimeDeliveryView;
import com.belrifen.antara.venda.pedido.relatorio.OnTimeDeliveryRepFilter;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class OnTimeDeliveryReportService {
	
	@Resource
	private OnTimeDeliveryDAO deliveryDAO;
	
	public List<OnTimeDeliveryView> getReporResult( OnTimeDeliveryRepFilter filter ){
		return deliveryDAO.queryReport(filter);
	}

}
