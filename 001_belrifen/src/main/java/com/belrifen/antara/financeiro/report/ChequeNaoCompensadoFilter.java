/*
 * Bound-property bean for a report filter holding empresaLogada, empresas, dtLimite, tipoOrdenacao
 * and nrsContasCorrentes. Every setter stores the new value before it fires a PropertyChangeEvent
 * named after the field, so a listener that reads the bean during the event already sees the
 * updated state. getTxDtLimite gives dtLimite as display text.
 */
package com.belrifen.antara.financeiro.report;

import com.belrifen.antara.enums.TipoOrdenacaoChequeNaoCompensado;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ChequeNaoCompensadoFilter implements Serializable {
	
	private Empresa empresaLogada;
	
	private List<Empresa> empresas;
	
	private LocalDate dtLimite;
	
	private TipoOrdenacaoChequeNaoCompensado tipoOrdenacao;
	
	private String nrsContasCorrentes;
	
	/**
	 * Shared by all setters. No event goes out when the old and new values are equal and non-null;
	 * for example, setting the same tipoOrdenacao constant twice notifies listeners only once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}


	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}


	
	public Empresa getEmpresaLogada() {
		return empresaLogada;
	}

	
	public void setEmpresaLogada(Empresa empresaLogada) {
		Object oldValue = this.empresaLogada;
		this.empresaLogada = empresaLogada;
		changeSupport.firePropertyChange("empresaLogada",oldValue,this.empresaLogada);
	}

	
	public TipoOrdenacaoChequeNaoCompensado getTipoOrdenacao() {
		return tipoOrdenacao;
	}

	
	public void setTipoOrdenacao(TipoOrdenacaoChequeNaoCompensado tipoOrdenacao) {
		Object oldValue = this.tipoOrdenacao;
		this.tipoOrdenacao = tipoOrdenacao;
		changeSupport.firePropertyChange("tipoOrdenacao", oldValue, this.tipoOrdenacao);
	}



	public LocalDate getDtLimite() {
		return dtLimite;
	}


	public void setDtLimite(LocalDate dtLimite) {
		Object oldValue = this.dtLimite;
		this.dtLimite = dtLimite;
		changeSupport.firePropertyChange("dtLimite", oldValue, this.dtLimite);
	}

	
	public List<Empresa> getEmpresas() {
		return empresas;
	}

	
	/**
	 * The list reference is stored as given, so later in-place edits to it fire nothing. Only
	 * replacing it with a list that is not equal to the old one fires an event.
	 */
	public void setEmpresas(List<Empresa> empresas) {
		Object oldValue = this.empresas;
		this.empresas = empresas;
		changeSupport.firePropertyChange("empresas", oldValue, this.empresas);
	}
	
	public String getNrsContasCorrentes() {
		return nrsContasCorrentes;
	}


	public void setNrsContasCorrentes(String nrsContasCorrentes) {
		Object oldValue = this.nrsContasCorrentes;
		this.nrsContasCorrentes = nrsContasCorrentes;
		changeSupport.firePropertyChange("nrsContasCorrentes", oldValue, nrsContasCorrentes);
	}
	
	public String getTxDtLimite(){
		// Returns an empty string while dtLimite is null.
		return getDtLimite()==null ? "" : DateTimeFormat.shortDate().print(getDtLimite());
	}

}
