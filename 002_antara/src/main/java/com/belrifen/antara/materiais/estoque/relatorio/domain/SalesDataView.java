/*
 * Carries the order data tied to a batch: client, order number and item, article, ordered quantity
 * with its unit, product, and the client and representative order numbers. It holds only private
 * fields with plain getters and setters, with no logic or checks. The fields parallel the order
 * fields of EstoqueRomaneioReportView, some named without the Pedido suffix.
 */
package com.belrifen.antara.materiais.estoque.relatorio.domain;

import java.io.Serializable;

/**
 * Serializable like EstoqueRomaneioReportView, and all its fields are boxed or String values.
 */
public class SalesDataView implements Serializable {

	/**
	 * The batch is kept as a numeric key, where EstoqueRomaneioReportView holds a Batch object.
	 */
	private Long idBatch;
	private Integer cdCliente;
	private String nmCliente;
	private Integer nrPedido;
	private Integer sqItemPedido;
	/**
	 * Matches nmArtigoPedido in EstoqueRomaneioReportView.
	 */
	private String nmArtigo;
	/**
	 * Nullable ordered quantity, read together with cdUnidadeMedida and idUnidadeMedida below as
	 * its unit.
	 */
	private Double qtPedido;
	/**
	 * Unit of qtPedido. It corresponds to cdUnidadeMedidaPedido in the report view, not to that
	 * view's principal unit.
	 */
	private String cdUnidadeMedida;
	private Integer idUnidadeMedida;
	private String cdProduto;
	private String nmProduto;
	private String nrPedidoCliente;
	private String nrPedidoRepresentante;

	public Long getIdBatch() {
		return idBatch;
	}

	public void setIdBatch(Long idBatch) {
		this.idBatch = idBatch;
	}

	public Integer getCdCliente() {
		return cdCliente;
	}

	public void setCdCliente(Integer cdCliente) {
		this.cdCliente = cdCliente;
	}

	public String getNmCliente() {
		return nmCliente;
	}

	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}

	public Integer getNrPedido() {
		return nrPedido;
	}

	public void setNrPedido(Integer nrPedido) {
		this.nrPedido = nrPedido;
	}

	public Integer getSqItemPedido() {
		return sqItemPedido;
	}

	public void setSqItemPedido(Integer sqItemPedido) {
		this.sqItemPedido = sqItemPedido;
	}

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	public Double getQtPedido() {
		return qtPedido;
	}

	public void setQtPedido(Double qtPedido) {
		this.qtPedido = qtPedido;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}

	public void setNrPedidoCliente(String nrPedidoCliente) {
		this.nrPedidoCliente = nrPedidoCliente;
	}

	public String getNrPedidoRepresentante() {
		return nrPedidoRepresentante;
	}

	public void setNrPedidoRepresentante(String nrPedidoRepresentante) {
		this.nrPedidoRepresentante = nrPedidoRepresentante;
	}

}
