package com.belrifen.antara.venda.pedido.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Classe criada para mostrar os dados para o Relatório de Pedidos de Venda consolidados
 * 
 * Esta classe contém os dados a ser mostrados no relatório 
 * e retorno do método de consulta que realiza a query para levantar os dados do relatório
 */
public class PedidoVendaConsolidadoRepData implements Serializable {
	
	/**
	 * One entry per order, with items already grouped by article.
	 */
	private List<PedidoVendaConsolidadoRepView> reportList;
	/**
	 * Grand totals across all colors in the report.
	 */
	private PedidoVendaConsolidadoRepTotal coresTotal;
	
	//Constructors
	public PedidoVendaConsolidadoRepData(){
		
	}
	
	/**
	 * Stores both references as given; the list is not copied.
	 */
	public PedidoVendaConsolidadoRepData(List<PedidoVendaConsolidadoRepView> reportList, PedidoVendaConsolidadoRepTotal coresTotal){
		this.reportList = reportList;
		this.coresTotal = coresTotal;
	}

	//Getters and Setters
	public List<PedidoVendaConsolidadoRepView> getReportList() {
		return reportList;
	}
	public void setReportList(List<PedidoVendaConsolidadoRepView> reportList) {
		this.reportList = reportList;
	}

	public PedidoVendaConsolidadoRepTotal getCoresTotal() {
		return coresTotal;
	}
	public void setCoresTotal(PedidoVendaConsolidadoRepTotal coresTotal) {
		this.coresTotal = coresTotal;
	}
	
}
