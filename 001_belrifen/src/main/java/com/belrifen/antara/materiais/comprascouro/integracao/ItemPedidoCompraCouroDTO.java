/*
 * Carries one item of an incoming leather purchase order. IntegracaoPedidoCompraCouroBO reads it
 * and, by sequence number, either removes the matching stored item or inserts or updates it.
 */
package com.belrifen.antara.materiais.comprascouro.integracao;

import java.io.Serializable;

public class ItemPedidoCompraCouroDTO implements Serializable {
	private String cdProduto;
	private Integer idUnidadeMedida;
	private Double qtItemPedidoCompraCouro;
	/**
	 * This is the matching key: an item is found among the order's existing items by equality of
	 * this value.
	 */
	private Integer sqItemPedidoCompraCouro;
	/**
	 * Passed with the order's economic index and date to the currency conversion that fills the
	 * per-currency rows.
	 */
	private Double vlUnitario;
	private Integer cdEmpresa;
	/**
	 * A primitive, so it defaults to false, and an item is written unless it is explicitly marked.
	 * When true, the item is removed from the order instead.
	 */
	private boolean deleted;
	
	public String getCdProduto() {
		return cdProduto;
	}
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}
	
	public boolean isDeleted() {
		return deleted;
	}
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
	
	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}
	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}
	public Double getQtItemPedidoCompraCouro() {
		return qtItemPedidoCompraCouro;
	}
	public void setQtItemPedidoCompraCouro(Double qtItemPedidoCompraCouro) {
		this.qtItemPedidoCompraCouro = qtItemPedidoCompraCouro;
	}
	public Integer getSqItemPedidoCompraCouro() {
		return sqItemPedidoCompraCouro;
	}
	public void setSqItemPedidoCompraCouro(Integer sqItemPedidoCompraCouro) {
		this.sqItemPedidoCompraCouro = sqItemPedidoCompraCouro;
	}
	public Double getVlUnitario() {
		return vlUnitario;
	}
	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}
	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}
	
	
	
}
