/*
 * Holds the regularization report criteria: a date range, two code strings and an Empresa. Every
 * setter notifies the registered PropertyChangeListeners. The service passes this whole filter to
 * the DAO for both the movement query and the log query. Each setter stores the new value before
 * it fires, so a listener that calls the getter during the event already sees the new value.
 */
package com.belrifen.antara.industrial.classificacao.report;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class RegularizacaoClassificacaoFilter implements Serializable {

	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private String cdsMesasClassificacoes;
	private String cdsUsuarios;
	private Empresa empresa;
	/**
	 * Each filter instance gets its own support object, with this filter as the event source.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		// firePropertyChange sends no event when the old and new values are equal or both null, so
		// setting the same date twice notifies listeners only once.
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public String getCdsMesasClassificacoes() {
		return cdsMesasClassificacoes;
	}

	public void setCdsMesasClassificacoes(String cdsMesasClassificacoes) {
		Object oldValue = this.cdsMesasClassificacoes;
		this.cdsMesasClassificacoes = cdsMesasClassificacoes;
		changeSupport.firePropertyChange("cdsMesasClassificacoes", oldValue, cdsMesasClassificacoes);
	}

	public String getCdsUsuarios() {
		return cdsUsuarios;
	}

	public void setCdsUsuarios(String cdsUsuarios) {
		Object oldValue = this.cdsUsuarios;
		this.cdsUsuarios = cdsUsuarios;
		changeSupport.firePropertyChange("cdsUsuarios", oldValue, cdsUsuarios);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

}
