/*
 * Serializable holder that keeps qtEstoque next to qtMinima and qtMaxima for one product, along
 * with unit, product group and last-supplier fields. Each field has a plain getter and setter with
 * no validation or computation, so whatever the caller sets is exactly what is read back.
 */
package com.belrifen.antara.materiais.estoque.domain;

import java.io.Serializable;

public class EstoqueMinimoMaximo implements Serializable
{
	private String cdProduto;
	private String nmProduto;
	/**
	 * The three quantities are boxed Doubles, so each may be null until set. Nothing in this class
	 * compares qtEstoque against qtMinima or qtMaxima.
	 */
	private Double qtEstoque;
	private Double qtMinima;
	private Double qtMaxima;
	private String cdUnidadeMedida;
	private Integer cdGrupoProduto;
	private String nmGrupoProduto;
	/**
	 * The last-supplier name and id are set independently, and no code here keeps the two
	 * consistent with each other.
	 */
	private String nmUltimoFornecedor;
	private Integer idUltimoFornecedor;
	public String getNmUltimoFornecedor() {
		return nmUltimoFornecedor;
	}
	public void setNmUltimoFornecedor(String nmUltimoFornecedor) {
		this.nmUltimoFornecedor = nmUltimoFornecedor;
	}
	public Integer getIdUltimoFornecedor() {
		return idUltimoFornecedor;
	}
	public void setIdUltimoFornecedor(Integer idUltimoFornecedor) {
		this.idUltimoFornecedor = idUltimoFornecedor;
	}
	public String getCdProduto() {
		return this.cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getNmProduto() {
		return this.nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public Double getQtEstoque() {
		return this.qtEstoque;
	}

	public void setQtEstoque(Double qtEstoque) {
		this.qtEstoque = qtEstoque;
	}

	public Double getQtMinima() {
		return this.qtMinima;
	}

	public void setQtMinima(Double qtMinima) {
		this.qtMinima = qtMinima;
	}

	public Double getQtMaxima() {
		return this.qtMaxima;
	}

	public void setQtMaxima(Double qtMaxima) {
		this.qtMaxima = qtMaxima;
	}

	public String getCdUnidadeMedida() {
		return this.cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public Integer getCdGrupoProduto() {
		return this.cdGrupoProduto;
	}

	public void setCdGrupoProduto(Integer cdGrupoProduto) {
		this.cdGrupoProduto = cdGrupoProduto;
	}

	public String getNmGrupoProduto() {
		return this.nmGrupoProduto;
	}

	public void setNmGrupoProduto(String nmGrupoProduto) {
		this.nmGrupoProduto = nmGrupoProduto;
	}

	/**
	 * Builds a bracketed, field-labelled string headed by the simple class name.
	 * nmUltimoFornecedor and idUltimoFornecedor are not part of it, and a null field prints as the
	 * text null because StringBuffer.append writes null that way.
	 */
	public String toString() {
		 StringBuffer buffer = new StringBuffer();
		 buffer.append("[").append(EstoqueMinimoMaximo.class.getSimpleName()).append(":");
		 buffer.append(" cdProduto: ").append(this.cdProduto);
		 buffer.append(" nmProduto: ").append(this.nmProduto);
		 buffer.append(" qtEstoque: ").append(this.qtEstoque);
		 buffer.append(" qtMinima: ").append(this.qtMinima);
		 buffer.append(" qtMaxima: ").append(this.qtMaxima);
		 buffer.append(" cdUnidadeMedida: ").append(this.cdUnidadeMedida);
		 buffer.append(" cdGrupoProduto: ").append(this.cdGrupoProduto);
		 buffer.append(" nmGrupoProduto: ").append(this.nmGrupoProduto);
		 buffer.append("]");
		 return buffer.toString();
	}
}
