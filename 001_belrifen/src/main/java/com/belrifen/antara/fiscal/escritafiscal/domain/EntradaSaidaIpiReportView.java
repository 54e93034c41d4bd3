/*
 * Holds one row of an IPI entry/exit report as a serializable bean with change notification. Plain
 * fields hold the note's numbers, dates, party data and amounts. Derived getters turn the dates
 * into display text or a month, and build string keys from the CFOP field, the entry date and the
 * nature-of-operation code.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.util.compartilhado.DateUtils;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class EntradaSaidaIpiReportView implements Serializable {
	private String nrNotaFiscal;
	private String nrSerie;
	private LocalDate dtEntrada;
	private LocalDate dtEmissao;
	private String nmPessoa;
	private String dmCnpjCpf;
	private String dmCnpjCpfEmpresa;
	private Double vlNota;
	private Double vlIpi;
	private Double vlBaseIpi;
	private Integer cdNaturezaOperacao;
	private String dmCfopEntradaSaida;

	/**
	 * Uses this bean as the event source. The setters fire through it after assigning, so
	 * listeners read the new value.
	 */
	private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

	public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getCdNaturezaOperacao() {
		return cdNaturezaOperacao;
	}

	public void setCdNaturezaOperacao(Integer cdNaturezaOperacao) {
		Integer oldValue = this.cdNaturezaOperacao;
		this.cdNaturezaOperacao = cdNaturezaOperacao;
		changeSupport.firePropertyChange("cdNaturezaOperacao", oldValue, cdNaturezaOperacao);
	}

	public String getNrNotaFiscal() {
		return nrNotaFiscal;
	}

	public void setNrNotaFiscal(String nrNotaFiscal) {
		String oldValue = this.nrNotaFiscal;
		this.nrNotaFiscal = nrNotaFiscal;
		changeSupport.firePropertyChange("nrNotaFiscal", oldValue, nrNotaFiscal);
	}

	public String getNrSerie() {
		return nrSerie;
	}

	public void setNrSerie(String nrSerie) {
		String oldValue = this.nrSerie;
		this.nrSerie = nrSerie;
		changeSupport.firePropertyChange("nrSerie", oldValue, nrSerie);
	}

	public LocalDate getDtEntrada() {
		return dtEntrada;
	}

	public String getDtEntradaString() {
		// Returns "" instead of null when there is no entry date. Otherwise it prints the date in
		// Joda's short style for the default locale, so the text differs by locale.
		return getDtEntrada() == null ? "" : DateTimeFormat.shortDate().print(getDtEntrada());
	}

	public String getMesEntrada() {
		// Goes back one month before reading the month number. An entry on 15 March passes 2, and
		// one on 10 January passes 12, because Joda moves the year back. Without a date it returns
		// "".
		return getDtEntrada() == null ? "" : DateUtils.mesPorExtenso(getDtEntrada().minusMonths(1).getMonthOfYear());
	}

	public void setDtEntrada(LocalDate dtEntrada) {
		LocalDate oldValue = this.dtEntrada;
		this.dtEntrada = dtEntrada;
		changeSupport.firePropertyChange("dtEntrada", oldValue, dtEntrada);
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public String getDtEmissaoString() {
		// Same rule as the entry-date text: "" when the date is null, otherwise the locale's short
		// date format.
		return getDtEmissao() == null ? "" : DateTimeFormat.shortDate().print(getDtEmissao());
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		LocalDate oldValue = this.dtEmissao;
		this.dtEmissao = dtEmissao;
		changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
	}

	public String getNmPessoa() {
		return nmPessoa;
	}

	public void setNmPessoa(String nmPessoa) {
		String oldValue = this.nmPessoa;
		this.nmPessoa = nmPessoa;
		changeSupport.firePropertyChange("nmPessoa", oldValue, nmPessoa);
	}

	public String getDmCnpjCpf() {
		return dmCnpjCpf;
	}

	public void setDmCnpjCpf(String dmCnpjCpf) {
		String oldValue = this.dmCnpjCpf;
		this.dmCnpjCpf = dmCnpjCpf;
		changeSupport.firePropertyChange("dmCnpjCpf", oldValue, dmCnpjCpf);
	}

	public Double getVlNota() {
		return vlNota;
	}

	public void setVlNota(Double vlNota) {
		Double oldValue = this.vlNota;
		this.vlNota = vlNota;
		changeSupport.firePropertyChange("vlNota", oldValue, vlNota);
	}

	public Double getVlIpi() {
		return vlIpi;
	}

	public void setVlIpi(Double vlIpi) {
		Double oldValue = this.vlIpi;
		this.vlIpi = vlIpi;
		changeSupport.firePropertyChange("vlIpi", oldValue, vlIpi);
	}

	public void setDmCfopEntradaSaida(String dmCfopEntradaSaida) {
		String oldValue = this.dmCfopEntradaSaida;
		this.dmCfopEntradaSaida = dmCfopEntradaSaida;
		changeSupport.firePropertyChange("dmCfopEntradaSaida", oldValue, dmCfopEntradaSaida);
	}

	public String getDmCfopEntradaSaida() {
		return dmCfopEntradaSaida;
	}

	public String getOrdenacaoAnalitico() {
		// Joins the CFOP string, the result of retornaAnoMes for the entry date and the nature
		// code, with no separators. Because it is plain concatenation, a null CFOP or code appears
		// as the text "null". Compared as strings, code 10 sorts before code 9.
		return getDmCfopEntradaSaida() + DateUtils.retornaAnoMes(getDtEntrada()) + getCdNaturezaOperacao();
	}

	public String getOrdenacaoSintetico() {
		// Same key as the analytic one without the date part. For example, CFOP "5102" with code
		// 12 gives "510212".
		return getDmCfopEntradaSaida() + getCdNaturezaOperacao();
	}

	public void setDmCnpjCpfEmpresa(String dmCnpjCpfEmpresa) {
		String oldValue = this.dmCnpjCpfEmpresa;
		this.dmCnpjCpfEmpresa = dmCnpjCpfEmpresa;
		changeSupport.firePropertyChange("dmCnpjCpfEmpresa", oldValue, dmCnpjCpfEmpresa);
	}

	public String getDmCnpjCpfEmpresa() {
		return dmCnpjCpfEmpresa;
	}

	public void setVlBaseIpi(Double vlBaseIpi) {
		Double oldValue = this.vlBaseIpi;
		this.vlBaseIpi = vlBaseIpi;
		// The base is stored independently of vlIpi and vlNota; nothing here derives one amount
		// from another.
		changeSupport.firePropertyChange("vlBaseIpi", oldValue, vlBaseIpi);
	}

	public Double getVlBaseIpi() {
		return vlBaseIpi;
	}
}
