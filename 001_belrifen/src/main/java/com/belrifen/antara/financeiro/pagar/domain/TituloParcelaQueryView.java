/*
 * Holds one row of a title-installment search result, with number, series, installment, person
 * names, dates, status and two amounts. Every accessor is plain except setNrTituloInteger, which
 * also rewrites the string nrTitulo so both number forms agree when the number arrives as an
 * integer.
 */
package com.belrifen.antara.financeiro.pagar.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class TituloParcelaQueryView implements Serializable {
	/**
	 * Fixed serialization id, so serialized rows stay readable while fields change compatibly.
	 */
	private static final long serialVersionUID = -6129641211388639496L;

	private Integer idTituloParcela;
	private String nrTitulo;
	/**
	 * Integer form of the title number. Setting it overwrites nrTitulo with its decimal text.
	 */
	private Integer nrTituloInteger;
	private String nrSerieTitulo;
	private String nrParcela;
	private String nmPessoa;
	private String nmRazaoSocial;
	private LocalDate dtEmissao;
	private LocalDate dtVencimento;
	private String dmSituacao;
	private Double vlTitulo;
	/**
	 * Kept separately from vlTitulo; no rule here links the two amounts.
	 */
	private Double vlTituloIdx;

	public Integer getIdTituloParcela() {
		return this.idTituloParcela;
	}

	public void setIdTituloParcela(Integer idTituloParcela) {
		this.idTituloParcela = idTituloParcela;
	}

	public String getNrTitulo() {
		return this.nrTitulo;
	}

	public void setNrTitulo(String nrTitulo) {
		this.nrTitulo = nrTitulo;
	}

	public Integer getNrTituloInteger() {
		return this.nrTituloInteger;
	}

	/**
	 * Assigns the integer, then mirrors it. 42 gives nrTitulo "42" and null clears nrTitulo. A
	 * later setNrTitulo does not update the integer, so the two can differ afterwards.
	 */
	public void setNrTituloInteger(Integer nrTituloInteger) {
		this.nrTituloInteger = nrTituloInteger;

		if (nrTituloInteger != null) {
			this.setNrTitulo(nrTituloInteger.toString());
		} else {
			this.setNrTitulo(null);
		}
	}

	public String getNrSerieTitulo() {
		return nrSerieTitulo;
	}

	public void setNrSerieTitulo(String nrSerieTitulo) {
		this.nrSerieTitulo = nrSerieTitulo;
	}

	public String getNrParcela() {
		return this.nrParcela;
	}

	public void setNrParcela(String nrParcela) {
		this.nrParcela = nrParcela;
	}

	public String getNmPessoa() {
		return this.nmPessoa;
	}

	public void setNmPessoa(String nmPessoa) {
		this.nmPessoa = nmPessoa;
	}

	public String getNmRazaoSocial() {
		return this.nmRazaoSocial;
	}

	public void setNmRazaoSocial(String nmRazaoSocial) {
		this.nmRazaoSocial = nmRazaoSocial;
	}

	public LocalDate getDtEmissao() {
		return this.dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}

	public LocalDate getDtVencimento() {
		return this.dtVencimento;
	}

	public void setDtVencimento(LocalDate dtVencimento) {
		this.dtVencimento = dtVencimento;
	}

	public String getDmSituacao() {
		return this.dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	public Double getVlTitulo() {
		return this.vlTitulo;
	}

	public void setVlTitulo(Double vlTitulo) {
		this.vlTitulo = vlTitulo;
	}

	public Double getVlTituloIdx() {
		return this.vlTituloIdx;
	}

	public void setVlTituloIdx(Double vlTituloIdx) {
		this.vlTituloIdx = vlTituloIdx;
	}

	/**
	 * Static accessor exposing the serialization id.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
