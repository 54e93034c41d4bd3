/*
 * Serializable holder for nine grouped cost components of a sales price formation, each kept as a
 * separate boxed Double with a plain getter and setter. There is no computation and no total;
 * every field starts as null until its setter is called.
 */
package com.belrifen.antara.formacaoPrecoVenda.domain;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * renaming a field changes it.
 */
public class FormacaoPrecoVendaCustoIntegradoAgrupado implements Serializable{

	/**
	 * Boxed Double, so a component that was never set reads as null rather than 0.0, and callers
	 * adding components must handle that.
	 */
	private Double vlMateriaPrima;
	private Double vlOperacional;
	private Double vlCustoFixo;
	private Double vlProdutoQuimico;
	private Double vlProdutoQuimicoAcabamento;
	private Double vlBeneficiamento;
	private Double vlDesvalorizacao;
	private Double vlDesvalorizacaoDesclassificacao;
	/**
	 * Kept apart from the other amounts; combining it with the rest is left to callers, since this
	 * class holds no arithmetic.
	 */
	private Double vlRecuperacaoSubProduto;
	
	public Double getVlMateriaPrima() {
		return vlMateriaPrima;
	}
	public void setVlMateriaPrima(Double vlMateriaPrima) {
		this.vlMateriaPrima = vlMateriaPrima;
	}
	public Double getVlOperacional() {
		return vlOperacional;
	}
	public void setVlOperacional(Double vlOperacional) {
		this.vlOperacional = vlOperacional;
	}
	public Double getVlCustoFixo() {
		return vlCustoFixo;
	}
	public void setVlCustoFixo(Double vlCustoFixo) {
		this.vlCustoFixo = vlCustoFixo;
	}
	public Double getVlProdutoQuimico() {
		return vlProdutoQuimico;
	}
	public void setVlProdutoQuimico(Double vlProdutoQuimico) {
		this.vlProdutoQuimico = vlProdutoQuimico;
	}
	public Double getVlProdutoQuimicoAcabamento() {
		return vlProdutoQuimicoAcabamento;
	}
	public void setVlProdutoQuimicoAcabamento(Double vlProdutoQuimicoAcabamento) {
		this.vlProdutoQuimicoAcabamento = vlProdutoQuimicoAcabamento;
	}
	public Double getVlBeneficiamento() {
		return vlBeneficiamento;
	}
	public void setVlBeneficiamento(Double vlBeneficiamento) {
		this.vlBeneficiamento = vlBeneficiamento;
	}
	public Double getVlDesvalorizacao() {
		return vlDesvalorizacao;
	}
	public void setVlDesvalorizacao(Double vlDesvalorizacao) {
		this.vlDesvalorizacao = vlDesvalorizacao;
	}
	public Double getVlDesvalorizacaoDesclassificacao() {
		return vlDesvalorizacaoDesclassificacao;
	}
	public void setVlDesvalorizacaoDesclassificacao(Double vlDesvalorizacaoDesclassificacao) {
		this.vlDesvalorizacaoDesclassificacao = vlDesvalorizacaoDesclassificacao;
	}
	public Double getVlRecuperacaoSubProduto() {
		return vlRecuperacaoSubProduto;
	}
	/**
	 * Setters accept null and any value, with no check on sign or range.
	 */
	public void setVlRecuperacaoSubProduto(Double vlRecuperacaoSubProduto) {
		this.vlRecuperacaoSubProduto = vlRecuperacaoSubProduto;
	}
	
}
