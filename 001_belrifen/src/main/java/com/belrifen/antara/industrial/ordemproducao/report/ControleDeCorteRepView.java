/*
 * Holds one row of the cutting-control report: the cut date, an order number already kept as text,
 * a unit code, supplier names, and averages and pe values per region. Only the cabeca and barriga
 * regions carry principal and managerial quantities. Culatra and grupao have just a media and a pe
 * value, while mediaOP and qtPrincipalOp belong to the order as a whole. Every field is filled
 * from outside through plain setters, and the only derived value is the formatted cut date.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ControleDeCorteRepView implements Serializable {

	private LocalDate dtCorte;
	/**
	 * A String here, unlike the Integer in ControleDeCorteDTO, so it can take a finished text such
	 * as the DTO's dash-joined value.
	 */
	private String nrOrdemProducao;
	private String cdUnidadeMedida;
	/**
	 * Kept at order level, next to the per-region mediaCulatra, mediaCabeca, mediaGrupao and
	 * mediaBarriga.
	 */
	private Double mediaOP;
	private Double mediaCulatra;
	private Double peCulatra;
	private Double mediaCabeca;
	private Double qtPrincipalCabeca;
	private Double qtGerencialCabeca;
	private Double peCabeca;
	private Double mediaGrupao;
	private Double peGrupao;
	private Double peBarriga;
	private Double mediaBarriga;
	private Double qtPrincipalBarriga;
	private Double qtGerencialBarriga;

	private Double qtPrincipalOp;

	/**
	 * A single String, so any combining of several supplier names has to happen before the setter
	 * is called.
	 */
	private String nmFornecedores;

	/**
	 * Prints dtCorte with Joda's short date style for the JVM's default locale, so the same date
	 * can print in a different layout on servers with different locales. It reads the date through
	 * getDtCorte rather than the field directly.
	 */
	public String getDtCorteFormatted() {
		return DateTimeFormat.shortDate().print(getDtCorte());
	}

	public String getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	public void setNrOrdemProducao(String nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public Double getMediaOP() {
		return mediaOP;
	}

	public void setMediaOP(Double mediaOP) {
		this.mediaOP = mediaOP;
	}

	public Double getMediaCulatra() {
		return mediaCulatra;
	}

	public void setMediaCulatra(Double mediaCulatra) {
		this.mediaCulatra = mediaCulatra;
	}

	public Double getPeCulatra() {
		return peCulatra;
	}

	public void setPeCulatra(Double peCulatra) {
		this.peCulatra = peCulatra;
	}

	public Double getMediaCabeca() {
		return mediaCabeca;
	}

	public void setMediaCabeca(Double mediaCabeca) {
		this.mediaCabeca = mediaCabeca;
	}

	public Double getPeCabeca() {
		return peCabeca;
	}

	public void setPeCabeca(Double peCabeca) {
		this.peCabeca = peCabeca;
	}

	public Double getMediaGrupao() {
		return mediaGrupao;
	}

	public void setMediaGrupao(Double mediaGrupao) {
		this.mediaGrupao = mediaGrupao;
	}

	public Double getPeGrupao() {
		return peGrupao;
	}

	public void setPeGrupao(Double peGrupao) {
		this.peGrupao = peGrupao;
	}

	public Double getPeBarriga() {
		return peBarriga;
	}

	public void setPeBarriga(Double peBarriga) {
		this.peBarriga = peBarriga;
	}

	public String getNmFornecedores() {
		return nmFornecedores;
	}

	public void setNmFornecedores(String nmFornecedores) {
		this.nmFornecedores = nmFornecedores;
	}

	public Double getQtPrincipalCabeca() {
		return qtPrincipalCabeca;
	}

	public void setQtPrincipalCabeca(Double qtPrincipalCabeca) {
		this.qtPrincipalCabeca = qtPrincipalCabeca;
	}

	public Double getQtGerencialCabeca() {
		return qtGerencialCabeca;
	}

	public void setQtGerencialCabeca(Double qtGerencialCabeca) {
		this.qtGerencialCabeca = qtGerencialCabeca;
	}

	public Double getMediaBarriga() {
		return mediaBarriga;
	}

	public void setMediaBarriga(Double mediaBarriga) {
		this.mediaBarriga = mediaBarriga;
	}

	public Double getQtPrincipalBarriga() {
		return qtPrincipalBarriga;
	}

	public void setQtPrincipalBarriga(Double qtPrincipalBarriga) {
		this.qtPrincipalBarriga = qtPrincipalBarriga;
	}

	public Double getQtGerencialBarriga() {
		return qtGerencialBarriga;
	}

	public void setQtGerencialBarriga(Double qtGerencialBarriga) {
		this.qtGerencialBarriga = qtGerencialBarriga;
	}

	public void setDtCorte(LocalDate dtCorte) {
		this.dtCorte = dtCorte;
	}
	public LocalDate getDtCorte() {
		return dtCorte;
	}

	public Double getQtPrincipalOp() {
		return qtPrincipalOp;
	}

	public void setQtPrincipalOp(Double qtPrincipalOp) {
		this.qtPrincipalOp = qtPrincipalOp;
	}
}
