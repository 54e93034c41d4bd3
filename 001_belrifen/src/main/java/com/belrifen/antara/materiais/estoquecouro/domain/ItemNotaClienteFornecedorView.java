/*
 * Carries one invoice line found by the search as flat fields for display: company, note id and
 * number, series, issue date, issuer, item sequence and product name. Every setter stores its
 * value as given, with no checks.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * One item of a customer or supplier invoice found by the invoice item search.
 */
public class ItemNotaClienteFornecedorView implements Serializable {

	private Integer idItemNota;
	private String nmEmpresa;
	private Integer idNota;
	/**
	 * Held as text, so a number set here as a String or through setNrNotaFiscalInteger as an
	 * Integer ends up in this one field.
	 */
	private String nrNotaFiscal;
	private String nrSerie;
	private LocalDate dtEmissao;
	private String nmEmitente;
	private Integer sqItemNota;
	private String nmProduto;

	public Integer getIdItemNota() {
		return idItemNota;
	}

	public void setIdItemNota(Integer idItemNota) {
		this.idItemNota = idItemNota;
	}

	public String getNmEmpresa() {
		return nmEmpresa;
	}

	public void setNmEmpresa(String nmEmpresa) {
		this.nmEmpresa = nmEmpresa;
	}

	public Integer getIdNota() {
		return idNota;
	}

	public void setIdNota(Integer idNota) {
		this.idNota = idNota;
	}

	public String getNrNotaFiscal() {
		return nrNotaFiscal;
	}

	public void setNrNotaFiscal(String nrNotaFiscal) {
		this.nrNotaFiscal = nrNotaFiscal;
	}

	/**
	 * Customer invoices number their notes as integers.
	 */
	public void setNrNotaFiscalInteger(Integer nrNotaFiscal) {
		// A null stays null instead of becoming the text "null"; an Integer 1234 is stored as
		// "1234".
		this.nrNotaFiscal = nrNotaFiscal == null ? null : nrNotaFiscal.toString();
	}

	public String getNrSerie() {
		return nrSerie;
	}

	public void setNrSerie(String nrSerie) {
		this.nrSerie = nrSerie;
	}

	/**
	 * Joda LocalDate, a date with no time of day or zone.
	 */
	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}

	public String getNmEmitente() {
		return nmEmitente;
	}

	public void setNmEmitente(String nmEmitente) {
		this.nmEmitente = nmEmitente;
	}

	public Integer getSqItemNota() {
		return sqItemNota;
	}

	public void setSqItemNota(Integer sqItemNota) {
		this.sqItemNota = sqItemNota;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}
}
