/*
 * Describes one client accounting movement: issue, due, payment and entry dates, receivable title
 * and instalment, person, event and a single amount with its debit/credit flag. Setters fire
 * PropertyChangeSupport events after storing values. Two derived getters split the single amount
 * into an inflow column and an outflow column, chosen by the debit/credit flag.
 */
package com.belrifen.antara.contabil.contabilidade.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class MovimentoContabilCliente implements Serializable {
	
	private LocalDate dtEmissao;
	private LocalDate dtVencimento;
	private LocalDate dtPagamento;
	private LocalDate dtLancamento;
	private Integer nrTituloReceber;
	/**
	 * A String, unlike the Integer title number, so instalment values keep their exact text.
	 */
	private String nrParcelaReceber;
	private Integer cdPessoa;
	private String nmRazaoSocial;
	/**
	 * Read by getVlEntrada ("C") and getVlSaida ("D"); any other value puts the amount in neither
	 * column.
	 */
	private String dmDebitoCredito;
	private String cdEventoFinanceiro;
	private String nmEventoFinanceiro;
	/**
	 * Starts at 0.0, so the entrada/saida getters have a value even when no setter has run.
	 */
	private Double vlLancamento = 0.0;
	
	  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	/**
	 * Old value is captured before the assignment so listeners receive the previous date; every
	 * setter here follows that order.
	 */
	public void setDtEmissao(LocalDate dtEmissao) {
		LocalDate oldValue = this.dtEmissao;
		this.dtEmissao = dtEmissao;
		changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
	}

	public LocalDate getDtVencimento() {
		return dtVencimento;
	}

	public void setDtVencimento(LocalDate dtVencimento) {
		LocalDate oldValue = this.dtVencimento;
		this.dtVencimento = dtVencimento;
		changeSupport.firePropertyChange("dtVencimento", oldValue, dtVencimento);
	}

	public LocalDate getDtPagamento() {
		return dtPagamento;
	}

	public void setDtPagamento(LocalDate dtPagamento) {
		LocalDate oldValue = this.dtPagamento;
		this.dtPagamento = dtPagamento;
		changeSupport.firePropertyChange("dtPagamento", oldValue, dtPagamento);
	}

	public LocalDate getDtLancamento() {
		return dtLancamento;
	}

	public void setDtLancamento(LocalDate dtLancamento) {
		LocalDate oldValue = this.dtLancamento;
		this.dtLancamento = dtLancamento;
		changeSupport.firePropertyChange("dtLancamento", oldValue, dtLancamento);
	}

	public Integer getNrTituloReceber() {
		return nrTituloReceber;
	}

	public void setNrTituloReceber(Integer nrTituloReceber) {
		Integer oldValue = this.nrTituloReceber;
		this.nrTituloReceber = nrTituloReceber;
		changeSupport.firePropertyChange("nrTituloReceber", oldValue, nrTituloReceber);
	}

	public Integer getCdPessoa() {
		return cdPessoa;
	}

	public void setCdPessoa(Integer cdPessoa) {
		Integer oldValue = this.cdPessoa;
		this.cdPessoa = cdPessoa;
		changeSupport.firePropertyChange("cdPessoa", oldValue, cdPessoa);
	}

	public String getCdEventoFinanceiro() {
		return cdEventoFinanceiro;
	}

	public void setCdEventoFinanceiro(String cdEventoFinanceiro) {
		String oldValue = this.cdEventoFinanceiro;
		this.cdEventoFinanceiro = cdEventoFinanceiro;
		changeSupport.firePropertyChange("cdEventoFinanceiro", oldValue, cdEventoFinanceiro);
	}

	public String getNmEventoFinanceiro() {
		return nmEventoFinanceiro;
	}

	public void setNmEventoFinanceiro(String nmEventoFinanceiro) {
		String oldValue = this.nmEventoFinanceiro;
		this.nmEventoFinanceiro = nmEventoFinanceiro;
		changeSupport.firePropertyChange("nmEventoFinanceiro", oldValue, nmEventoFinanceiro);
	}

	public String getNrParcelaReceber() {
		return nrParcelaReceber;
	}

	public void setNrParcelaReceber(String nrParcelaReceber) {
		String oldValue = this.nrParcelaReceber;
		this.nrParcelaReceber = nrParcelaReceber;
		changeSupport.firePropertyChange("nrParcelaReceber", oldValue, nrParcelaReceber);
	}

	public String getNmRazaoSocial() {
		return nmRazaoSocial;
	}

	public void setNmRazaoSocial(String nmRazaoSocial) {
		String oldValue = this.nmRazaoSocial;
		this.nmRazaoSocial = nmRazaoSocial;
		changeSupport.firePropertyChange("nmRazaoSocial", oldValue, nmRazaoSocial);
	}

	public String getDmDebitoCredito() {
		return dmDebitoCredito;
	}

	public void setDmDebitoCredito(String dmDebitoCredito) {
		String oldValue = this.dmDebitoCredito;
		this.dmDebitoCredito = dmDebitoCredito;
		changeSupport.firePropertyChange("dmDebitoCredito", oldValue, dmDebitoCredito);
	}

	/** Valor do Lançamento */
	public Double getVlLancamento() {
		return vlLancamento;
	}

	/**
	 * Setting null here makes getVlEntrada or getVlSaida throw when the flag is "C" or "D",
	 * because both unbox the amount.
	 */
	public void setVlLancamento(Double vlLancamento) {
		Double oldValue = this.vlLancamento;
		this.vlLancamento = vlLancamento;
		changeSupport.firePropertyChange("vlLancamento", oldValue, vlLancamento);
	}

	public Double getVlEntrada() {
		// Returns the amount for flag "C" and 0.0 for anything else, including null. For example,
		// "C" with 80.0 gives 80.0 here and 0.0 from getVlSaida.
		return "C".equals(getDmDebitoCredito()) ? getVlLancamento().doubleValue() : 0.0;
	}

	public Double getVlSaida() {
		// Returns the amount for flag "D" and 0.0 otherwise. For any flag at most one of the two
		// columns is non-zero, so summing both columns never counts an amount twice.
		return "D".equals(getDmDebitoCredito()) ? getVlLancamento().doubleValue() : 0.0;
	}
	
	

}
