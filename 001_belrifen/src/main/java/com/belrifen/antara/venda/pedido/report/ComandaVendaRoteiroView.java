/*
 * Holds one routing entry of an order item for the sales order report, with its sequence and two
 * quantities, and exposes a barcode built from the item id.
 */
package com.belrifen.antara.venda.pedido.report;

import com.belrifen.antara.report.AntaraBarcode;

import java.io.Serializable;

public class ComandaVendaRoteiroView implements Serializable {
	private Integer idItemPedido;	
	private Integer sqRoteiroItemPedido;
	private Double qtRoteiro;
	private Double qtRoteiroGer;
	
	public Integer getIdItemPedido() {
		return idItemPedido;
	}
	public void setIdItemPedido(Integer idItemPedido) {
		this.idItemPedido = idItemPedido;
	}
	public Integer getSqRoteiroItemPedido() {
		return sqRoteiroItemPedido;
	}
	public void setSqRoteiroItemPedido(Integer sqRoteiroItemPedido) {
		this.sqRoteiroItemPedido = sqRoteiroItemPedido;
	}
	public Double getQtRoteiro() {
		return qtRoteiro;
	}
	public void setQtRoteiro(Double qtRoteiro) {
		this.qtRoteiro = qtRoteiro;
	}
	
	public Double getQtRoteiroGer() {
		return qtRoteiroGer;
	}
	public void setQtRoteiroGer(Double qtRoteiroGer) {
		this.qtRoteiroGer = qtRoteiroGer;
	}
	/**
	 * The barcode depends only on idItemPedido, so every routing entry of the same item yields the
	 * same code. A null id is passed straight to build.
	 */
	public String getBarcode(){
		return AntaraBarcode.ROTEIRO_ITEM_PEDIDO.build(getIdItemPedido());
	}
	
}
