/*
 * Collects the criteria of the title consultation as a bound JavaBean. Every setter keeps the old
 * value, stores the new one and fires a change named after the field through a shared
 * PropertyChangeSupport, so any registered listener sees each edit. No setter checks its value, so
 * choice codes, date order and index selection reach the consumer exactly as set.
 */
package com.belrifen.antara.financeiro.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Filter of the payable and receivable title consultation; dtAtual, the date of the quotations, starts as today.
 */
public class ConsultaTituloFilter implements Serializable {

	private Empresa empresa;
	/**
	 * setEmpresas stores the list reference it receives. Later edits the caller makes to that list
	 * show here without firing an event. Passing a different list with equal elements fires
	 * nothing either, because firePropertyChange compares old and new with equals.
	 */
	private List<Empresa> empresas;
	private Pessoa pessoa;
	/**
	 * The three dm codes are free Strings, and the class accepts any value, including null.
	 */
	private String dmTipoPesquisa;
	private String dmTipoMoeda;
	private String dmVinculoNota;
	private String txNossoNumero;
	/**
	 * dtInicial and dtFinal start null and are never compared, so a start date after the end date
	 * is kept as given.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	/**
	 * new LocalDate() takes today's date in the JVM default time zone when the filter is built. A
	 * filter kept past midnight holds the earlier date until setDtAtual is called.
	 */
	private LocalDate dtAtual = new LocalDate();
	/**
	 * Three separate indices are held. Setting one never changes the others, and each fires its
	 * own event name.
	 */
	private IndiceEconomico indiceEconomico;
	private IndiceEconomico indiceEconomicoFiltro;
	private IndiceEconomico indiceEconomicoEmpresaLogada;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public List<Empresa> getEmpresas() {
		return empresas;
	}

	public void setEmpresas(List<Empresa> empresas) {
		List<Empresa> oldValue = this.empresas;
		this.empresas = empresas;
		changeSupport.firePropertyChange("empresas", oldValue, empresas);
	}

	public Pessoa getPessoa() {
		return pessoa;
	}

	public void setPessoa(Pessoa pessoa) {
		Pessoa oldValue = this.pessoa;
		this.pessoa = pessoa;
		changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
	}

	public String getDmTipoPesquisa() {
		return dmTipoPesquisa;
	}

	public void setDmTipoPesquisa(String dmTipoPesquisa) {
		String oldValue = this.dmTipoPesquisa;
		this.dmTipoPesquisa = dmTipoPesquisa;
		changeSupport.firePropertyChange("dmTipoPesquisa", oldValue, dmTipoPesquisa);
	}

	public String getDmTipoMoeda() {
		return dmTipoMoeda;
	}

	public void setDmTipoMoeda(String dmTipoMoeda) {
		String oldValue = this.dmTipoMoeda;
		this.dmTipoMoeda = dmTipoMoeda;
		changeSupport.firePropertyChange("dmTipoMoeda", oldValue, dmTipoMoeda);
	}

	public String getDmVinculoNota() {
		return dmVinculoNota;
	}

	public void setDmVinculoNota(String dmVinculoNota) {
		String oldValue = this.dmVinculoNota;
		this.dmVinculoNota = dmVinculoNota;
		changeSupport.firePropertyChange("dmVinculoNota", oldValue, dmVinculoNota);
	}

	public String getTxNossoNumero() {
		return txNossoNumero;
	}

	public void setTxNossoNumero(String txNossoNumero) {
		String oldValue = this.txNossoNumero;
		this.txNossoNumero = txNossoNumero;
		changeSupport.firePropertyChange("txNossoNumero", oldValue, txNossoNumero);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public LocalDate getDtAtual() {
		return dtAtual;
	}

	public void setDtAtual(LocalDate dtAtual) {
		LocalDate oldValue = this.dtAtual;
		this.dtAtual = dtAtual;
		// Clearing dtAtual with null fires an event whose old value is the date taken at
		// construction and whose new value is null.
		changeSupport.firePropertyChange("dtAtual", oldValue, dtAtual);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public IndiceEconomico getIndiceEconomicoFiltro() {
		return indiceEconomicoFiltro;
	}

	public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
		IndiceEconomico oldValue = this.indiceEconomicoFiltro;
		this.indiceEconomicoFiltro = indiceEconomicoFiltro;
		changeSupport.firePropertyChange("indiceEconomicoFiltro", oldValue, indiceEconomicoFiltro);
	}

	public IndiceEconomico getIndiceEconomicoEmpresaLogada() {
		return indiceEconomicoEmpresaLogada;
	}

	public void setIndiceEconomicoEmpresaLogada(IndiceEconomico indiceEconomicoEmpresaLogada) {
		IndiceEconomico oldValue = this.indiceEconomicoEmpresaLogada;
		this.indiceEconomicoEmpresaLogada = indiceEconomicoEmpresaLogada;
		changeSupport.firePropertyChange("indiceEconomicoEmpresaLogada", oldValue, indiceEconomicoEmpresaLogada);
	}
}
