/*
 * Carries flags for a production order's related records. There are six nullable Boolean fields
 * and one primitive boolean, each with a plain setter and a reader. No events are fired, and
 * nothing here derives one flag from another.
 */
package com.belrifen.antara.industrial.ordemproducao.dto;

import java.io.Serializable;

public class CancelamentoLibPreOpDTO implements Serializable {

	private Boolean possuiPesagem;
	private Boolean possuiMisturas;
	private Boolean possuiInforme;
	private Boolean possuiEncerramento;
	private Boolean possuiSubProduto;
	private Boolean possuiDesclassificacao;
	/**
	 * This field is primitive, so it reads false until it is set, while each Boolean flag reads
	 * null until set.
	 */
	private boolean origemAberturaMultiOP;
	
	/**
	 * These readers use the possui prefix instead of get or is, so java.beans introspection won't
	 * list the flags as readable properties.
	 */
	public Boolean possuiPesagem() {
		return possuiPesagem;
	}
	public void setPossuiPesagem(Boolean possuiPesagem) {
		this.possuiPesagem = possuiPesagem;
	}
	public Boolean possuiMisturas() {
		return possuiMisturas;
	}
	public void setPossuiMisturas(Boolean possuiMisturas) {
		this.possuiMisturas = possuiMisturas;
	}
	public Boolean possuiInforme() {
		return possuiInforme;
	}
	public void setPossuiInforme(Boolean possuiInforme) {
		this.possuiInforme = possuiInforme;
	}
	public void setPossuiEncerramento(Boolean possuiEncerramento){
		this.possuiEncerramento = possuiEncerramento;
	}
	/**
	 * This returns a primitive, so the Boolean field is unboxed here; it must have been set to a
	 * non-null value before it is read.
	 */
	public boolean possuiEncerramento() {
		return possuiEncerramento;
	}
	public Boolean possuiSubProduto() {
		return possuiSubProduto;
	}
	public void setPossuiSubProduto(Boolean possuiSubProduto) {
		this.possuiSubProduto = possuiSubProduto;
	}
	public Boolean possuiDesclassificacao() {
		return possuiDesclassificacao;
	}
	public void setPossuiDesclassificacao(Boolean possuiDesclassificacao) {
		this.possuiDesclassificacao = possuiDesclassificacao;
	}
	public boolean isOrigemAberturaMultiOP() {
		return origemAberturaMultiOP;
	}
	public void setOrigemAberturaMultiOP(boolean origemAberturaMultiOP){
		this.origemAberturaMultiOP = origemAberturaMultiOP;
	}
	
}
