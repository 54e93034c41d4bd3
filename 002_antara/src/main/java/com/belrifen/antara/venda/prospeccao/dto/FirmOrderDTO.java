/*
 * Carries one firm order line: a product code, a client code, a quantity, a delivery date and two
 * unit-of-measure ids. It is a plain holder with no listeners or logic, and every field starts as
 * null until set.
 */
package com.belrifen.antara.venda.prospeccao.dto;

import org.joda.time.LocalDate;

public class FirmOrderDTO {

	private String cdProduto;
	private Integer cdCliente;
	/**
	 * Both unit ids are stored next to the quantity, and this class does no conversion between
	 * them.
	 */
	private Double qtPedido;
	private Integer idUnidadeMedidaPedido;
	private Integer idUnidadeMedidaGerProduto;
	private LocalDate dtEntrega;
	
	public String getCdProduto() {
		return cdProduto;
	}
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}
	public Double getQtPedido() {
		return qtPedido;
	}
	public void setQtPedido(Double qtPedido) {
		this.qtPedido = qtPedido;
	}
	public LocalDate getDtEntrega() {
		return dtEntrega;
	}
	public void setDtEntrega(LocalDate dtEntrega) {
		this.dtEntrega = dtEntrega;
	}
	public void setIdUnidadeMedidaGerProduto(Integer idUnidadeMedidaGerProduto) {
		this.idUnidadeMedidaGerProduto = idUnidadeMedidaGerProduto;
	}
	public Integer getIdUnidadeMedidaGerProduto() {
		return idUnidadeMedidaGerProduto;
	}
	
	public Integer getIdUnidadeMedidaPedido() {
		return idUnidadeMedidaPedido;
	}
	public void setIdUnidadeMedidaPedido(Integer idUnidadeMedidaPedido) {
		this.idUnidadeMedidaPedido = idUnidadeMedidaPedido;
	}
	/**
	 * @return the cdCliente
	 */
	public Integer getCdCliente() {
		return cdCliente;
	}
	/**
	 * @param cdCliente the cdCliente to set
	 */
	public void setCdCliente(Integer cdCliente) {
		this.cdCliente = cdCliente;
	}
}
