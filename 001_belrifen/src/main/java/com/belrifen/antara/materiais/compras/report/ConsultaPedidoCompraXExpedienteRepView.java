/*
 * Serializable flat row pairing an order item with a lot. It holds the order and its supplier, the
 * item's product, quantities, units and values, and the lot's identifying numbers with its own
 * product, quantities, units and values. All fields are plain properties with no checks or derived
 * state. Four read-only getters at the end join code and name pairs, or the lot's identifying
 * parts, with hyphens for display.
 */
package com.belrifen.antara.materiais.compras.report;

import java.io.Serializable;

public class ConsultaPedidoCompraXExpedienteRepView implements Serializable {
		
	
	
	/**
	 * Order identifiers: an Integer id alongside a Long number; nothing in this class ties one to
	 * the other.
	 */
	private Integer idPedido;
	
	private Long nrPedido;
	
	private Integer cdFornecedor;
	
	private String nmFornecedor;
	
	/**
	 * From here to vlTotalItemPedido the fields describe the order item; the principal quantity
	 * pairs with cdUnidadeMedidaItem and the gerencial one with cdUnidadeMedidaGerItem.
	 */
	private Integer sqItemPedido;
	
	private String cdProdutoItemPedido;
	
	private String nmProdutoItemPedido;
	
	private Double qtPrincipalItemPedido;
	
	private String cdUnidadeMedidaItem;
	
	private String cdUnidadeMedidaGerItem;
	
	private Double qtGerencialItemPedido;
	
	/**
	 * Unit and total values are stored as given; the class never computes a total from quantity
	 * and unit value.
	 */
	private Double vlUnitarioItemPedido;
	
	private Double vlTotalItemPedido;
	
	/**
	 * These four fields are the parts that getLoteFormatted joins to label the lot.
	 */
	private Long nrExpediente;
	
	private Integer nrAnoExpediente;
	
	private String cdEmpresaExpediente;
	
	private Integer sqLoteExpediente;
		
	/**
	 * Lot-side counterparts of the item's product, quantity, unit and value fields, set
	 * independently of them, so the two sides may differ in product or unit.
	 */
	private String cdProdutoLoteExpediente;
	
	private String nmProdutoLoteExpediente;
	
	private Double qtPrincipalLoteExpediente;
	
	private Double qtGerencialLoteExpediente;
	
	private String cdUnidadeMedidaLote;
	
	private String cdUnidadeMedidaGerLote;
	
	private Double vlUnitarioLoteExpediente;
	
	private Double vlTotalLoteExpediente;
	
	private Integer idItemPedido;
	
	
	




	public Integer getIdPedido() {
		return idPedido;
	}




	public void setIdPedido(Integer idPedido) {
		this.idPedido = idPedido;
	}




	public Long getNrPedido() {
		return nrPedido;
	}




	public void setNrPedido(Long nrPedido) {
		this.nrPedido = nrPedido;
	}




	public Integer getCdFornecedor() {
		return cdFornecedor;
	}




	public void setCdFornecedor(Integer cdFornecedor) {
		this.cdFornecedor = cdFornecedor;
	}




	public String getNmFornecedor() {
		return nmFornecedor;
	}




	public void setNmFornecedor(String nmFornecedor) {
		this.nmFornecedor = nmFornecedor;
	}




	public Integer getSqItemPedido() {
		return sqItemPedido;
	}




	public void setSqItemPedido(Integer sqItemPedido) {
		this.sqItemPedido = sqItemPedido;
	}




	public String getCdProdutoItemPedido() {
		return cdProdutoItemPedido;
	}




	public void setCdProdutoItemPedido(String cdProdutoItemPedido) {
		this.cdProdutoItemPedido = cdProdutoItemPedido;
	}




	public String getNmProdutoItemPedido() {
		return nmProdutoItemPedido;
	}




	public void setNmProdutoItemPedido(String nmProdutoItemPedido) {
		this.nmProdutoItemPedido = nmProdutoItemPedido;
	}




	public Double getQtPrincipalItemPedido() {
		return qtPrincipalItemPedido;
	}




	public void setQtPrincipalItemPedido(Double qtPrincipalItemPedido) {
		this.qtPrincipalItemPedido = qtPrincipalItemPedido;
	}




	public String getCdUnidadeMedidaItem() {
		return cdUnidadeMedidaItem;
	}




	public void setCdUnidadeMedidaItem(String cdUnidadeMedidaItem) {
		this.cdUnidadeMedidaItem = cdUnidadeMedidaItem;
	}




	public String getCdUnidadeMedidaGerItem() {
		return cdUnidadeMedidaGerItem;
	}




	public void setCdUnidadeMedidaGerItem(String cdUnidadeMedidaGerItem) {
		this.cdUnidadeMedidaGerItem = cdUnidadeMedidaGerItem;
	}




	public Double getQtGerencialItemPedido() {
		return qtGerencialItemPedido;
	}




	public void setQtGerencialItemPedido(Double qtGerencialItemPedido) {
		this.qtGerencialItemPedido = qtGerencialItemPedido;
	}




	public Double getVlUnitarioItemPedido() {
		return vlUnitarioItemPedido;
	}




	public void setVlUnitarioItemPedido(Double vlUnitarioItemPedido) {
		this.vlUnitarioItemPedido = vlUnitarioItemPedido;
	}




	public Double getVlTotalItemPedido() {
		return vlTotalItemPedido;
	}




	public void setVlTotalItemPedido(Double vlTotalItemPedido) {
		this.vlTotalItemPedido = vlTotalItemPedido;
	}




	public Long getNrExpediente() {
		return nrExpediente;
	}




	public void setNrExpediente(Long nrExpediente) {
		this.nrExpediente = nrExpediente;
	}




	public Integer getNrAnoExpediente() {
		return nrAnoExpediente;
	}




	public void setNrAnoExpediente(Integer nrAnoExpediente) {
		this.nrAnoExpediente = nrAnoExpediente;
	}




	public String getCdEmpresaExpediente() {
		return cdEmpresaExpediente;
	}




	public void setCdEmpresaExpediente(String cdEmpresaExpediente) {
		this.cdEmpresaExpediente = cdEmpresaExpediente;
	}




	public Integer getSqLoteExpediente() {
		return sqLoteExpediente;
	}




	public void setSqLoteExpediente(Integer sqLoteExpediente) {
		this.sqLoteExpediente = sqLoteExpediente;
	}




	public String getCdProdutoLoteExpediente() {
		return cdProdutoLoteExpediente;
	}




	public void setCdProdutoLoteExpediente(String cdProdutoLoteExpediente) {
		this.cdProdutoLoteExpediente = cdProdutoLoteExpediente;
	}




	public String getNmProdutoLoteExpediente() {
		return nmProdutoLoteExpediente;
	}




	public void setNmProdutoLoteExpediente(String nmProdutoLoteExpediente) {
		this.nmProdutoLoteExpediente = nmProdutoLoteExpediente;
	}




	public Double getQtPrincipalLoteExpediente() {
		return qtPrincipalLoteExpediente;
	}




	public void setQtPrincipalLoteExpediente(Double qtPrincipalLoteExpediente) {
		this.qtPrincipalLoteExpediente = qtPrincipalLoteExpediente;
	}




	public Double getQtGerencialLoteExpediente() {
		return qtGerencialLoteExpediente;
	}




	public void setQtGerencialLoteExpediente(Double qtGerencialLoteExpediente) {
		this.qtGerencialLoteExpediente = qtGerencialLoteExpediente;
	}




	public String getCdUnidadeMedidaLote() {
		return cdUnidadeMedidaLote;
	}




	public void setCdUnidadeMedidaLote(String cdUnidadeMedidaLote) {
		this.cdUnidadeMedidaLote = cdUnidadeMedidaLote;
	}




	public String getCdUnidadeMedidaGerLote() {
		return cdUnidadeMedidaGerLote;
	}




	public void setCdUnidadeMedidaGerLote(String cdUnidadeMedidaGerLote) {
		this.cdUnidadeMedidaGerLote = cdUnidadeMedidaGerLote;
	}




	public Double getVlUnitarioLoteExpediente() {
		return vlUnitarioLoteExpediente;
	}




	public void setVlUnitarioLoteExpediente(Double vlUnitarioLoteExpediente) {
		this.vlUnitarioLoteExpediente = vlUnitarioLoteExpediente;
	}




	public Double getVlTotalLoteExpediente() {
		return vlTotalLoteExpediente;
	}




	public void setVlTotalLoteExpediente(Double vlTotalLoteExpediente) {
		this.vlTotalLoteExpediente = vlTotalLoteExpediente;
	}




	public Integer getIdItemPedido() {
		return idItemPedido;
	}




	public void setIdItemPedido(Integer idItemPedido) {
		this.idItemPedido = idItemPedido;
	}

	
	/**
	 * Joins code and name with a bare hyphen and no spaces; a null part appears as the text
	 * "null", e.g. code "A1" with no name gives "A1-null".
	 */
	public String getProdutoItemFormatted() {
		return cdProdutoItemPedido + "-" + nmProdutoItemPedido;
	}
	
	/**
	 * Same join as the item version, applied to the lot's product fields, so both products can be
	 * shown side by side.
	 */
	public String getProdutoLoteFormatted() {
		return cdProdutoLoteExpediente + "-" + nmProdutoLoteExpediente;
	}
	
	/**
	 * Calls toString on nrExpediente, so a null there throws NullPointerException, while the other
	 * three parts print "null" when missing; e.g. 15, 7, "X" and 2 give "15-7-X-2".
	 */
	public String getLoteFormatted() {
		return nrExpediente.toString() + "-" 
			  + nrAnoExpediente + "-" 
			  + cdEmpresaExpediente + "-" 
			  + sqLoteExpediente;
	}
	
	/**
	 * cdFornecedor is an Integer, so it prints without padding, e.g. 42 and "Norte" give
	 * "42-Norte"; a null code prints as "null".
	 */
	public String getFornecedorFormatted() {
		return cdFornecedor + "-" + nmFornecedor;
	}
	
}
