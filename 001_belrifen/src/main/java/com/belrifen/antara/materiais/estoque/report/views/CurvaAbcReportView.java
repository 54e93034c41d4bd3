/*
 * Holds one product row of an ABC curve report: group code, product code and name, moved quantity
 * and value, a percentage, and replacement and last-purchase values. It is a plain serializable
 * bean with no change notification; quantity, moved value, replacement value and last-purchase
 * value read as 0.00 when null, while the percentage is returned as stored.
 */
package com.belrifen.antara.materiais.estoque.report.views;

import java.io.Serializable;

public class CurvaAbcReportView implements Serializable {

	private String cdGrupoProdutoEditado;
	private String cdProduto;
	private String nmProduto;
	private Double qtMovimentada;
	private Double valorMovimentado;
	private Double percentual;
	
	/**
	 * Starts at 0.00, but the setter accepts null; the getter then returns 0.00 without storing
	 * it, unlike getQtMovimentada.
	 */
	private Double vlReposicao = 0.00;
	private Double vlUltimaCompra = 0.00;

	public String getCdGrupoProdutoEditado() {
		return cdGrupoProdutoEditado;
	}

	public void setCdGrupoProdutoEditado(String cdGrupoProdutoEditado) {
		this.cdGrupoProdutoEditado = cdGrupoProdutoEditado;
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

	public Double getQtMovimentada() {
		// On a null field this writes 0.00 back before returning it, so after one read the field
		// stays non-null until the setter stores null again.
		return (this.qtMovimentada == null ? this.qtMovimentada = 0.00 : this.qtMovimentada);
	}

	public void setQtMovimentada(Double qtMovimentada) {
		this.qtMovimentada = qtMovimentada;
	}

	public Double getValorMovimentado() {
		return (this.valorMovimentado == null ? this.valorMovimentado = 0.00 : this.valorMovimentado);
	}

	public void setValorMovimentado(Double valorMovimentado) {
		this.valorMovimentado = valorMovimentado;
	}

	public Double getPercentual() {
		return percentual;
	}

	public void setPercentual(Double percentual) {
		this.percentual = percentual;
	}

	public Double getVlReposicao() {
		return (this.vlReposicao!=null ? this.vlReposicao : 0.00);
	}

	public void setVlReposicao(Double vlReposicao) {
		this.vlReposicao = vlReposicao;
	}
	
	public Double getVlUltimaCompra() {
		return (this.vlUltimaCompra!=null ? this.vlUltimaCompra : 0.00);
	}

	public void setVlUltimaCompra(Double vlUltimaCompra) {
		this.vlUltimaCompra = vlUltimaCompra;
	}
	
}
