/*
 * Groups two lists of delivery rows of the same type for one report, one of open orders and one of
 * latest invoices.
 */
package com.belrifen.antara.venda.pedido.report;

import java.io.Serializable;
import java.util.List;

public class ProgramacaoEntregaRepView implements Serializable{
	
	/**
	 * Both lists start null, and the getters return the stored references as set.
	 */
	private List<ProgramacaoEntregaPedidoRepView> listPedidosAbertos; 
	private List<ProgramacaoEntregaPedidoRepView> listUltimasNotas;
	public List<ProgramacaoEntregaPedidoRepView> getListPedidosAbertos() {
		return listPedidosAbertos;
	}
	public void setListPedidosAbertos(
			List<ProgramacaoEntregaPedidoRepView> listPedidosAbertos) {
		this.listPedidosAbertos = listPedidosAbertos;
	}
	public List<ProgramacaoEntregaPedidoRepView> getListUltimasNotas() {
		return listUltimasNotas;
	}
	public void setListUltimasNotas(
			List<ProgramacaoEntregaPedidoRepView> listUltimasNotas) {
		this.listUltimasNotas = listUltimasNotas;
	}

}
