/*
 * Mutable value holder for eight fields: an Integer sequence, a product code, two unit-of-measure
 * codes, a quantity, two Double amounts and free text. Each getter returns the field as stored and
 * each setter overwrites it, with no validation, defaults or change notification.
 */
package com.belrifen.antara.venda.faturamento.domain;

import java.io.Serializable;

public class GeracaoNotaClienteApartirXMLItem implements Serializable {

	/**
	 * All fields are boxed types that stay null until set, so unboxing an unset seq, quantidade,
	 * valorProduto or valorDesconto in arithmetic throws NullPointerException.
	 */
	private Integer seq;
	private String cdProduto;
	private String cdUnidadeMedida;
	private String cdUnidadeMedidaGer;
	private Double quantidade;
	private Double valorProduto;
	private Double valorDesconto;
	private String txItem;

		
	public Integer getSeq() {
		return seq;
	}
	public void setSeq(Integer seq) {
		this.seq = seq;
	}
	public String getCdProduto() {
		return cdProduto;
	}
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}
	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}
	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}
	public Double getQuantidade() {
		return quantidade;
	}
	public Double getValorDesconto() {
		return valorDesconto;
	}
	public void setValorDesconto(Double valorDesconto) {
		this.valorDesconto = valorDesconto;
	}
	public Double getValorProduto() {
		return valorProduto;
	}
	public void setValorProduto(Double valorProduto) {
		this.valorProduto = valorProduto;
	}	
	/**
	 * The quantidade setter sits after the value accessors and stores the value as given,
	 * including null or a negative number.
	 */
	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}
	public String getTxItem() {
		return txItem;
	}
	public void setTxItem(String txItem) {
		this.txItem = txItem;
	}	
	
	
	
	
	
	
	
	
}
