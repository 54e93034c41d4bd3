/*
 * Holds the criteria for listing manifests: the company and an issue-date range. The facade reads
 * empresa to refresh that company, then the service passes the whole filter to the DAO query. Each
 * setter fires a property change so a bound search form stays in step.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ManifestoDestinatarioEletronicoFilter implements Serializable {
	private Empresa empresa;
	/**
	 * Nothing here checks that either bound is set or that the start is not after the end.
	 */
	private LocalDate dtEmissaoInicial;
	private LocalDate dtEmissaoFinal;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Empresa
	 */
	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * Must be set before the facade query runs, because that query reads its cdEmpresa.
	 */
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	/**
	 * Dt. Emissao Inicial
	 */
	public LocalDate getDtEmissaoInicial() {
		return dtEmissaoInicial;
	}

	public void setDtEmissaoInicial(LocalDate dtEmissaoInicial) {
		Object oldValue = this.dtEmissaoInicial;
		this.dtEmissaoInicial = dtEmissaoInicial;
		changeSupport.firePropertyChange("dtEmissaoInicial", oldValue, dtEmissaoInicial);
	}

	/**
	 * Dt. Emissao Final
	 */
	public LocalDate getDtEmissaoFinal() {
		return dtEmissaoFinal;
	}

	public void setDtEmissaoFinal(LocalDate dtEmissaoFinal) {
		Object oldValue = this.dtEmissaoFinal;
		this.dtEmissaoFinal = dtEmissaoFinal;
		changeSupport.firePropertyChange("dtEmissaoFinal", oldValue, dtEmissaoFinal);
	}

}
