/*
 * Carries the criteria for choosing batch quantities: a company, a balance date and a volume. It
 * fires a PropertyChangeEvent named after the property through its PropertyChangeSupport on each
 * setter call whose value actually changes.
 */
package com.belrifen.antara.materiais.estoque.batch.dto;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class BatchQuantidadeSelectionFilter implements Serializable {

	private Empresa empresa;
	private LocalDate dtSaldo;
	private Volume volume;
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
		
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue ,empresa);
	}
	
	public LocalDate getDtSaldo() {
		return dtSaldo;
	}
	/**
	 * The parameter is named dt, but the event is published under the property name dtSaldo, which
	 * is the name listeners must match on.
	 */
	public void setDtSaldo(LocalDate dt) {
		Object oldValue = this.dtSaldo;
		this.dtSaldo = dt;
		changeSupport.firePropertyChange("dtSaldo", oldValue ,dt);
	}
	public Volume getVolume() {
		return volume;
	}
	public void setVolume(Volume volume) {
		Object oldValue = this.volume;
		this.volume = volume;
		changeSupport.firePropertyChange("volume", oldValue ,volume);
	}
}
