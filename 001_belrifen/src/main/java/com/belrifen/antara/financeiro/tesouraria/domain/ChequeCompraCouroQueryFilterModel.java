/*
 * Carries search criteria and two running totals for a ChequeCompraCouro query as a
 * change-notifying bean. Most fields come in Inicial/Final pairs that bound a date range: payment
 * forecast, due date, issue date, expected date, entry date, plus a general dtInicial/dtFinal
 * pair. Single criteria cover status, a liquidation flag, supplier, title number, portador and
 * buyer codes, and two economic indices. Every setter reads the old value, assigns the new one and
 * then fires an event named after the field, so anything registered through
 * addPropertyChangeListener follows each edit. Nothing here checks that a start date comes before
 * its end.
 */
package com.belrifen.antara.financeiro.tesouraria.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoChequeCompraCouroEnum;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ChequeCompraCouroQueryFilterModel implements  Serializable {

	/**
	 * Each Inicial/Final pair is independent: either end may be null, and how a half-filled range
	 * is treated depends on whatever code reads this filter.
	 */
	private LocalDate dtPrevisaoPagamentoInicial;
	private LocalDate dtPrevisaoPagamentoFinal;
	private LocalDate dtVencimentoInicial;
	private LocalDate dtVencimentoFinal;
	private LocalDate dtEmissaoInicial;
	private LocalDate dtEmissaoFinal;
	/**
	 * Kept as a String, so leading zeros and non-digit characters stay as entered.
	 */
	private String nrTitulo;
	/**
	 * A whole Pessoa object rather than a code, unlike cdComprador and cdPortador below.
	 */
	private Pessoa fornecedor;
	private LocalDate dtPrevistaInicial;
	private LocalDate dtPrevistaFinal;
	private LocalDate dtEntradaInicial;
	private LocalDate dtEntradaFinal;
	/**
	 * The totals start at zero rather than null, so their getters return 0.0 before any set.
	 * Calling setVlPagamentoTotal(0.0) on a fresh bean fires no event, because Double 0.0 equals
	 * the initial value.
	 */
	private Double vlPagamentoTotal = 0.00D;
	private Double vlLancamentoTotal = 0.00D;
	/**
	 * A null flag means no liquidation criterion has been chosen.
	 */
	private SimNao dmLiquidacao;
	private LocalDate dtFinal;
	/**
	 * dtInicial/dtFinal form their own pair, separate from the named ranges above, and notify
	 * under their own property names.
	 */
	private LocalDate dtInicial;
	private SituacaoChequeCompraCouroEnum dmSituacao;
	private String cdPortador;
	/**
	 * Stored as text, unlike the Integer returned by ChequeCompraCouro.getCdComprador, so matching
	 * one against the other needs a conversion, for example 15 and "15".
	 */
	private String cdComprador;
	private IndiceEconomico indiceEconomico;
	/**
	 * indiceEconomico and indiceEconomicoFilter are two separate properties; setting one never
	 * changes or notifies the other.
	 */
	private IndiceEconomico indiceEconomicoFilter;
	/**
	 * This bean is the source of every event; a single listener receives changes to all properties
	 * and must tell them apart by property name.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getDtPrevisaoPagamentoInicial() {
		return dtPrevisaoPagamentoInicial;
	}

	public void setDtPrevisaoPagamentoInicial(LocalDate dtPrevisaoPagamentoInicial) {
		// The old value is captured before the assignment; swapping the two steps would make old
		// equal to new and suppress the event for any non-null value.
		Object oldValue = this.dtPrevisaoPagamentoInicial;
		this.dtPrevisaoPagamentoInicial = dtPrevisaoPagamentoInicial;
		this.changeSupport.firePropertyChange("dtPrevisaoPagamentoInicial", oldValue,dtPrevisaoPagamentoInicial);
	}

	public LocalDate getDtPrevisaoPagamentoFinal() {
		return dtPrevisaoPagamentoFinal;
	}

	public void setDtPrevisaoPagamentoFinal(LocalDate dtPrevisaoPagamentoFinal) {
		Object oldValue = this.dtPrevisaoPagamentoFinal;
		this.dtPrevisaoPagamentoFinal = dtPrevisaoPagamentoFinal;
		this.changeSupport.firePropertyChange("dtPrevisaoPagamentoFinal", oldValue,dtPrevisaoPagamentoFinal);
	}

	public LocalDate getDtVencimentoFinal() {
		return dtVencimentoFinal;
	}

	public void setDtVencimentoFinal(LocalDate dtVencimentoFinal) {
		Object oldValue = this.dtVencimentoFinal;
		this.dtVencimentoFinal = dtVencimentoFinal;
		this.changeSupport.firePropertyChange("dtVencimentoFinal", oldValue,dtVencimentoFinal);
	}

	public LocalDate getDtEmissaoInicial() {
		return dtEmissaoInicial;
	}

	public void setDtEmissaoInicial(LocalDate dtEmissaoInicial) {
		Object oldValue = this.dtEmissaoInicial;
		this.dtEmissaoInicial = dtEmissaoInicial;
		this.changeSupport.firePropertyChange("dtEmissaoInicial", oldValue,dtEmissaoInicial);
	}

	public LocalDate getDtVencimentoInicial() {
		return dtVencimentoInicial;
	}

	/**
	 * Getter and setter pairs are not kept in field order, but each one fires under its own field
	 * name.
	 */
	public void setDtVencimentoInicial(LocalDate dtVencimentoInicial) {
		Object oldValue = this.dtVencimentoInicial;
		this.dtVencimentoInicial = dtVencimentoInicial;
		this.changeSupport.firePropertyChange("dtVencimentoInicial", oldValue,dtVencimentoInicial);
	}

	public LocalDate getDtEmissaoFinal() {
		return dtEmissaoFinal;
	}

	public void setDtEmissaoFinal(LocalDate dtEmissaoFinal) {
		Object oldValue = this.dtEmissaoFinal;
		this.dtEmissaoFinal = dtEmissaoFinal;
		this.changeSupport.firePropertyChange("dtEmissaoFinal", oldValue,dtEmissaoFinal);
	}

	public String getNrTitulo() {
		return nrTitulo;
	}

	public void setNrTitulo(String nrTitulo) {
		Object oldValue = this.nrTitulo;
		this.nrTitulo = nrTitulo;
		this.changeSupport.firePropertyChange("nrTitulo", oldValue,nrTitulo);
	}

	public Pessoa getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Pessoa fornecedor) {
		Object oldValue = this.fornecedor;
		this.fornecedor = fornecedor;
		this.changeSupport.firePropertyChange("fornecedor", oldValue,fornecedor);
	}

	public LocalDate getDtPrevistaInicial() {
		return dtPrevistaInicial;
	}

	public void setDtPrevistaInicial(LocalDate dtPrevistaInicial) {
		Object oldValue = this.dtPrevistaInicial;
		this.dtPrevistaInicial = dtPrevistaInicial;
		this.changeSupport.firePropertyChange("dtPrevistaInicial", oldValue,dtPrevistaInicial);
	}

	public LocalDate getDtPrevistaFinal() {
		return dtPrevistaFinal;
	}

	public void setDtPrevistaFinal(LocalDate dtPrevistaFinal) {
		Object oldValue = this.dtPrevistaFinal;
		this.dtPrevistaFinal = dtPrevistaFinal;
		this.changeSupport.firePropertyChange("dtPrevistaFinal", oldValue,dtPrevistaFinal);
	}

	public LocalDate getDtEntradaInicial() {
		return dtEntradaInicial;
	}

	public void setDtEntradaInicial(LocalDate dtEntradaInicial) {
		Object oldValue = this.dtEntradaInicial;
		this.dtEntradaInicial = dtEntradaInicial;
		this.changeSupport.firePropertyChange("dtEntradaInicial", oldValue,dtEntradaInicial);
	}

	public LocalDate getDtEntradaFinal() {
		return dtEntradaFinal;
	}

	public void setDtEntradaFinal(LocalDate dtEntradaFinal) {
		Object oldValue = this.dtEntradaFinal;
		this.dtEntradaFinal = dtEntradaFinal;
		this.changeSupport.firePropertyChange("dtEntradaFinal", oldValue,dtEntradaFinal);
	}

	public void setVlPagamentoTotal(Double vlPagamentoTotal) {
		Object oldValue = this.vlPagamentoTotal;
		this.vlPagamentoTotal = vlPagamentoTotal;
		// Setting a total to null fires an event, and null-to-null fires too, since java.beans
		// skips only equal non-null pairs; a null total also replaces the zero start value.
		this.changeSupport.firePropertyChange("vlPagamentoTotal", oldValue,vlPagamentoTotal);
	}

	public Double getVlPagamentoTotal() {
		return vlPagamentoTotal;
	}

	public void setVlLancamentoTotal(Double vlLancamentoTotal) {
		Object oldValue = this.vlLancamentoTotal;
		this.vlLancamentoTotal = vlLancamentoTotal;
		// Setting 12.5 and then 12.5 again fires one event, because the two Double values are
		// equal.
		this.changeSupport.firePropertyChange("vlLancamentoTotal", oldValue,vlLancamentoTotal);
	}

	public Double getVlLancamentoTotal() {
		return vlLancamentoTotal;
	}

	public void setDmLiquidacao(SimNao dmLiquidacao) {
		Object oldValue = this.dmLiquidacao;
		this.dmLiquidacao = dmLiquidacao;
		// Changing SimNao from null to a constant fires an event; the same constant set twice
		// fires only the first time.
		this.changeSupport.firePropertyChange("dmLiquidacao", oldValue,dmLiquidacao);
	}

	public SimNao getDmLiquidacao() {
		return dmLiquidacao;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		this.changeSupport.firePropertyChange("dtFinal", oldValue,dtFinal);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		this.changeSupport.firePropertyChange("dtInicial", oldValue,dtInicial);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDmSituacao(SituacaoChequeCompraCouroEnum dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		// A null status leaves the status criterion unset; enum constants compare by identity, so
		// re-setting the same one sends no event.
		this.changeSupport.firePropertyChange("dmSituacao", oldValue,dmSituacao);
	}

	public SituacaoChequeCompraCouroEnum getDmSituacao() {
		return dmSituacao;
	}

	public void setCdPortador(String cdPortador) {
		Object oldValue = this.cdPortador;
		this.cdPortador = cdPortador;
		// Codes are not trimmed or checked here, so " 3" and "3" count as different values and
		// both notify.
		this.changeSupport.firePropertyChange("cdPortador", oldValue,cdPortador);
	}

	public String getCdPortador() {
		return cdPortador;
	}

	public void setCdComprador(String cdComprador) {
		Object oldValue = this.cdComprador;
		this.cdComprador = cdComprador;
		this.changeSupport.firePropertyChange("cdComprador", oldValue,cdComprador);
	}

	public String getCdComprador() {
		return cdComprador;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		this.changeSupport.firePropertyChange("indiceEconomico", oldValue,indiceEconomico);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public IndiceEconomico getIndiceEconomicoFilter() {
		return indiceEconomicoFilter;
	}

	public void setIndiceEconomicoFilter(IndiceEconomico indiceEconomicoFilter) {
		Object oldValue = this.indiceEconomicoFilter;
		this.indiceEconomicoFilter = indiceEconomicoFilter;
		// Same pattern as setIndiceEconomico but under the name "indiceEconomicoFilter", so a
		// listener watching one index is not told about the other.
		this.changeSupport.firePropertyChange("indiceEconomicoFilter", oldValue,indiceEconomicoFilter);
	}



}
