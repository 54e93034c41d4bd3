package com.belrifen.antara.venda.prospeccao.dto;

import org.joda.time.LocalDate;

/**
 * Quantity of a chemical product required by a forecast delivery date, with the units of both
 * product and order.
 */
public class ChemicalQuantityDTO {

	private String cdProduto;
	private Double quantity;
	private LocalDate dtPrevistaEntrega;
	/**
	 * The two unit ids can differ, so quantity may need converting between the order unit and the
	 * product unit before it is compared.
	 */
	private Integer idUnidadeMedidaProduto;
	private Integer idUnidadeMedidaPedido;

	/**
	 * @return the cdProduto
	 */
	public String getCdProduto() {
		return cdProduto;
	}

	/**
	 * @param cdProduto
	 *            the cdProduto to set
	 */
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	/**
	 * @return the quantity
	 */
	public Double getQuantity() {
		return quantity;
	}

	/**
	 * @param quantity
	 *            the quantity to set
	 */
	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}

	/**
	 * @return the dtPrevistaEntrega
	 */
	public LocalDate getDtPrevistaEntrega() {
		return dtPrevistaEntrega;
	}

	/**
	 * @param dtPrevistaEntrega
	 *            the dtPrevistaEntrega to set
	 */
	public void setDtPrevistaEntrega(LocalDate dtPrevistaEntrega) {
		this.dtPrevistaEntrega = dtPrevistaEntrega;
	}

	/**
	 * @return the idUnidadeMedidaProduto
	 */
	public Integer getIdUnidadeMedidaProduto() {
		return idUnidadeMedidaProduto;
	}

	/**
	 * @param idUnidadeMedidaProduto
	 *            the idUnidadeMedidaProduto to set
	 */
	public void setIdUnidadeMedidaProduto(Integer idUnidadeMedidaProduto) {
		this.idUnidadeMedidaProduto = idUnidadeMedidaProduto;
	}

	/**
	 * @return the idUnidadeMedidaPedido
	 */
	public Integer getIdUnidadeMedidaPedido() {
		return idUnidadeMedidaPedido;
	}

	/**
	 * @param idUnidadeMedidaPedido the idUnidadeMedidaPedido to set
	 */
	public void setIdUnidadeMedidaPedido(Integer idUnidadeMedidaPedido) {
		this.idUnidadeMedidaPedido = idUnidadeMedidaPedido;
	}
	
}
