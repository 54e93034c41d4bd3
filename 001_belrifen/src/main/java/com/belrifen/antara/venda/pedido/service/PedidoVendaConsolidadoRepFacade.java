package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.venda.pedido.dao.PedidoVendaConsolidadoRepDAO;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.PedidoVendaConsolidadoRepData;
import com.belrifen.antara.venda.pedido.domain.PedidoVendaConsolidadoRepFilter;
import com.belrifen.antara.venda.pedido.domain.PedidoVendaConsolidadoRepView;
import com.belrifen.antara.venda.pedido.domain.PedidoVendaConsolidadoReportView;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

/**
 *  A fachada principal dos serviços do relatório Consolidado de Vendas
 *  
 *  Ela tem a responsabilidade de delegar a chamada para 
 *  
 *  1. Recuperar os dados do report e retorná-los em {@link List}
 *  	
 *  @see {@link PedidoVendaConsolidadoRepDAO}
 *  
 *  2. Construir {@link PedidoVendaConsolidadoRepView} a partir dos dados do report
 *  
 *  @See {@link PedidoVendaConsolidadoViewBuilder}
 *  
 *  3. Construir o {@link PedidoVendaConsolidadoRepData} a partir dos dados vindo do passo 2 
 *  	
 *  @see {@link PedidoVendaConsolidadoRepDataBuilder}
 *  
 *
 */
@AntaraService
public class PedidoVendaConsolidadoRepFacade {

	@Resource
	protected PedidoVendaConsolidadoRepDAO pedidoVendaConsolidadoRepDAO;
	
	@Resource
	protected PedidoVendaConsolidadoViewBuilder pedidoVendaConsolidadoViewBuilder;
	
	@Resource
	protected PedidoVendaConsolidadoRepDataBuilder pedidoVendaConsolidadoRepDataBuilder;

	@Resource
	protected PedidoVendaConsolidadoReportBuilder pedidoVendaConsolidadoReportBuilder;
	
	/**
	 * The order is fixed: the raw orders are read, then turned into views, then the data builder
	 * fills in the quantities and totals for those views.
	 */
	public PedidoVendaConsolidadoRepData getDadosReport(PedidoVendaConsolidadoRepFilter filter) {
		List<Pedido> pedidos = pedidoVendaConsolidadoRepDAO.queryReportList(filter);
		List<PedidoVendaConsolidadoRepView> reportList = pedidoVendaConsolidadoViewBuilder.build(filter, pedidos);
		PedidoVendaConsolidadoRepData result = pedidoVendaConsolidadoRepDataBuilder.build(reportList);
		return result;
	}

	/**
	 * Independent path that reruns the same query but builds the flat report rows, then fills in
	 * their values and sorts them; each step returns the list used by the next.
	 */
	public List<PedidoVendaConsolidadoReportView> getReport(PedidoVendaConsolidadoRepFilter filter) {
		List<Pedido> pedidos = pedidoVendaConsolidadoRepDAO.queryReportList(filter);
		List<PedidoVendaConsolidadoReportView> queryResult = pedidoVendaConsolidadoReportBuilder.buildReport(filter, pedidos);
		queryResult = pedidoVendaConsolidadoReportBuilder.updateReportValues(queryResult);
		queryResult = pedidoVendaConsolidadoReportBuilder.orderList(queryResult);
		return queryResult;
	}
}
