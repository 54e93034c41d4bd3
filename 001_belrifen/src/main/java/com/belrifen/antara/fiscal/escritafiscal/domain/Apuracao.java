/*
 * Holds the totals of one tax-assessment row: operation nature, state, CFOP, accounting value,
 * base, tax, exempt and other bases, other taxes and transfer amounts. Most amount fields start at
 * 0.0, so a caller can add to them without a null check. Fields other than dmTransfIcms have
 * package access, so classes in the same package can read or write them without the accessors.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import java.io.Serializable;

public class Apuracao implements Serializable {
	
	Integer cdNaturezaOperacao;
	String cdUf;
	String dmTipo;
	String cfop;
	String codigoCfop;
	/**
	 * These Double totals start at 0.0, so a new row counts as zero and adding to it via the
	 * getters does not unbox a null.
	 */
	Double valorContabil = 0.0;
	Double valorBase = 0.0;
	Double valor = 0.0;
	Double valorBaseInsentas = 0.0;
	Double valorBaseOutras = 0.0;
	String nrInscricaoEstadual;
	Double outrosImpostos = 0.0;
	Double outras = 0.0;
	Double vlIcmsTransferencia = 0.0;
	/**
	 * The only private field, so it is reached only through its getter and setter.
	 */
	private String dmTransfIcms;
	
	/**
	 * Unlike the totals above, these three start as null, and unboxing them for arithmetic before
	 * a setter runs throws NullPointerException.
	 */
	Double valorDiferencialAliquota;
	Double valorBaseIcmsSubstituicao;
	Double valorIcmsSubstituicao;
	
	public Integer getCdNaturezaOperacao() {
		return cdNaturezaOperacao;
	}

	public void setCdNaturezaOperacao(Integer cdNaturezaOperacao) {
		this.cdNaturezaOperacao = cdNaturezaOperacao;
	}

	public String getDmTipo() {
		return dmTipo;
	}

	public void setDmTipo(String dmTipo) {
		this.dmTipo = dmTipo;
	}

	public String getCfop() {
		return cfop;
	}

	public void setCfop(String cfop) {
		this.cfop = cfop;
	}

	public String getCodigoCfop() {
		return codigoCfop;
	}

	public void setCodigoCfop(String codigoCfop) {
		this.codigoCfop = codigoCfop;
	}

	public Double getValorContabil() {
		return valorContabil;
	}

	public void setValorContabil(Double valorContabil) {
		this.valorContabil = valorContabil;
	}

	public Double getValorBase() {
		return valorBase;
	}

	public void setValorBase(Double base) {
		this.valorBase = base;
	}

	public Double getValor() {
		return valor;
	}

	public void setValor(Double valor) {
		this.valor = valor;
	}

	/**
	 * Reads the same field as getValorBaseInsentas, so both spellings always return the same
	 * value.
	 */
	public Double getValorBaseIsentas() {
		return valorBaseInsentas;
	}

	/**
	 * Writes the same field as setValorBaseInsentas, so a value set by either spelling is seen by
	 * both getters.
	 */
	public void setValorBaseIsentas(Double valorBaseInsentas) {
		this.valorBaseInsentas = valorBaseInsentas;
	}

	public Double getValorBaseOutras() {
		return valorBaseOutras;
	}

	public void setValorBaseOutras(Double valorBaseOutras) {
		this.valorBaseOutras = valorBaseOutras;
	}

	public String getNrInscricaoEstadual() {
		return nrInscricaoEstadual;
	}

	public void setNrInscricaoEstadual(String nrInscricaoEstadual) {
		this.nrInscricaoEstadual = nrInscricaoEstadual;
	}

	public String getCdUf() {
		return cdUf;
	}

	public void setCdUf(String cdUf) {
		this.cdUf = cdUf;
	}

	public Double getValorBaseInsentas() {
		return valorBaseInsentas;
	}

	public void setValorBaseInsentas(Double valorBaseInsentas) {
		this.valorBaseInsentas = valorBaseInsentas;
	}

	public Double getOutrosImpostos() {
		return outrosImpostos;
	}

	public void setOutrosImpostos(Double outrosImpostos) {
		this.outrosImpostos = outrosImpostos;
	}

	public Double getOutras() {
		return outras;
	}

	public void setOutras(Double outras) {
		this.outras = outras;
	}

	public Double getValorDiferencialAliquota() {
		return valorDiferencialAliquota;
	}

	public void setValorDiferencialAliquota(Double valorDiferencialAliquota) {
		this.valorDiferencialAliquota = valorDiferencialAliquota;
	}

	public Double getValorBaseIcmsSubstituicao() {
		return valorBaseIcmsSubstituicao;
	}

	public void setValorBaseIcmsSubstituicao(Double valorBaseIcmsSubstituicao) {
		this.valorBaseIcmsSubstituicao = valorBaseIcmsSubstituicao;
	}

	public Double getValorIcmsSubstituicao() {
		return valorIcmsSubstituicao;
	}

	public void setValorIcmsSubstituicao(Double valorIcmsSubstituicao) {
		this.valorIcmsSubstituicao = valorIcmsSubstituicao;
	}

	/**
	 * @return the dmTransfIcms
	 */
	public String getDmTransfIcms() {
		return dmTransfIcms;
	}

	/**
	 * @param dmTransfIcms the dmTransfIcms to set
	 */
	public void setDmTransfIcms(String dmTransfIcms) {
		this.dmTransfIcms = dmTransfIcms;
	}

	/**
	 * @return the vlIcmsTransferencia
	 */
	public Double getVlIcmsTransferencia() {
		return vlIcmsTransferencia;
	}

	/**
	 * @param vlIcmsTransferencia the vlIcmsTransferencia to set
	 */
	public void setVlIcmsTransferencia(Double vlIcmsTransferencia) {
		this.vlIcmsTransferencia = vlIcmsTransferencia;
	}
	
	
	
}
