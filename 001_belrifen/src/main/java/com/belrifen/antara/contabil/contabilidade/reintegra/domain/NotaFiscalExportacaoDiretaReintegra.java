/*
 * Builds one direct-export invoice record for the Reintegra file out of its items: the constructor
 * takes the note fields and both amounts from one ItemNotaGeracaoReintegra, and combine folds the
 * amounts of further notes into it. Folding a note built from each remaining item of the same
 * invoice into the first thus yields the invoice totals. Unlike the item, this class fires no
 * change events.
 */
package com.belrifen.antara.contabil.contabilidade.reintegra.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import org.joda.time.LocalDate;

/**
 * One direct-export invoice of the Reintegra file, made of its items: the note fields come from an
 * item and the amounts are summed by combine.
 */
public class NotaFiscalExportacaoDiretaReintegra {

	private String nrCNPJDeclarante;
	private String nrCNPJSucedida;
	private String chaveNFe;
	private String nrCNPJEmitente;
	private String nrSerieNotaFiscal;
	private Integer nrNotaFiscal;
	private LocalDate dtEmissao;
	private Double vlTotal;
	private Double vlBaseCalculoReintegra;

	/**
	 * Leaves every field null, both amounts included, and combine passes them to DecimalUtil.somar
	 * as they are.
	 */
	public NotaFiscalExportacaoDiretaReintegra() {
	}

	/**
	 * Reads each field from the item without checking the item, so a null item throws
	 * NullPointerException; the amounts copied here already count this item, so a note built from
	 * it must not be combined into itself.
	 */
	public NotaFiscalExportacaoDiretaReintegra(ItemNotaGeracaoReintegra item) {
		this.nrCNPJDeclarante = item.getNrCNPJDeclarante();
		this.nrCNPJSucedida = item.getNrCNPJSucedida();
		this.chaveNFe = item.getChaveNFe();
		this.nrCNPJEmitente = item.getNrCNPJEmitente();
		this.nrSerieNotaFiscal = item.getNrSerieNotaFiscal();
		this.nrNotaFiscal = item.getNrNotaFiscal();
		this.dtEmissao = item.getDtEmissao();
		this.vlTotal = item.getVlTotal();
		this.vlBaseCalculoReintegra = item.getVlBaseCalculoReintegra();
	}

	public String getNrCNPJDeclarante() {
		return nrCNPJDeclarante;
	}

	public void setNrCNPJDeclarante(String nrCNPJDeclarante) {
		this.nrCNPJDeclarante = nrCNPJDeclarante;
	}

	public String getNrCNPJSucedida() {
		return nrCNPJSucedida;
	}

	public void setNrCNPJSucedida(String nrCNPJSucedida) {
		this.nrCNPJSucedida = nrCNPJSucedida;
	}

	public String getChaveNFe() {
		return chaveNFe;
	}

	public void setChaveNFe(String chaveNFe) {
		this.chaveNFe = chaveNFe;
	}

	public String getNrCNPJEmitente() {
		return nrCNPJEmitente;
	}

	public void setNrCNPJEmitente(String nrCNPJEmitente) {
		this.nrCNPJEmitente = nrCNPJEmitente;
	}

	public String getNrSerieNotaFiscal() {
		return nrSerieNotaFiscal;
	}

	public void setNrSerieNotaFiscal(String nrSerieNotaFiscal) {
		this.nrSerieNotaFiscal = nrSerieNotaFiscal;
	}

	public Integer getNrNotaFiscal() {
		return nrNotaFiscal;
	}

	public void setNrNotaFiscal(Integer nrNotaFiscal) {
		this.nrNotaFiscal = nrNotaFiscal;
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}

	public Double getVlTotal() {
		return vlTotal;
	}

	public void setVlTotal(Double vlTotal) {
		this.vlTotal = vlTotal;
	}

	public Double getVlBaseCalculoReintegra() {
		return vlBaseCalculoReintegra;
	}

	public void setVlBaseCalculoReintegra(Double vlBaseCalculoReintegra) {
		this.vlBaseCalculoReintegra = vlBaseCalculoReintegra;
	}

	/** Adds the other note's amounts into this one and returns this; the note fields of this one stay. */
	public NotaFiscalExportacaoDiretaReintegra combine(NotaFiscalExportacaoDiretaReintegra nota) {
		// Both amounts go through DecimalUtil.somar with the same first argument; a note holding
		// vlTotal 100.0 combined with one holding 50.5 keeps its own CNPJs, key and number and
		// ends with the sum of the two totals.
		this.vlTotal = DecimalUtil.somar(3, this.getVlTotal(), nota.getVlTotal());
		this.vlBaseCalculoReintegra = DecimalUtil.somar(3, this.getVlBaseCalculoReintegra(), nota.getVlBaseCalculoReintegra());
		// Returning this lets callers chain or reduce: a.combine(b).combine(c) accumulates into a,
		// while b and c are left unchanged.
		return this;
	}
}
