/*
 * Bound-property bean holding empresaLogada, empresas, dtLimite and nrsContasCorrentes for a
 * report filter. Each setter swaps the field and then fires a PropertyChangeEvent named after that
 * field through one shared PropertyChangeSupport, so listeners added via addPropertyChangeListener
 * see every effective change. getTxDtLimite turns dtLimite into display text.
 */
package com.belrifen.antara.financeiro.report;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ChequeCanceladoReportFilter implements Serializable {
	
	private Empresa empresaLogada;
	
	private List<Empresa> empresas;
	
	private LocalDate dtLimite;
	
	private String nrsContasCorrentes;
	
	/**
	 * Created with this filter as the event source. PropertyChangeSupport drops an event when the
	 * old and new values are equal and non-null, so setting the same value again notifies no one,
	 * while a change from null to null still fires.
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
		// A null dtLimite yields an empty string; otherwise Joda's short date style for the
		// default locale is used.
		return getDtLimite()==null ? "" : DateTimeFormat.shortDate().print(getDtLimite());
	}
}
