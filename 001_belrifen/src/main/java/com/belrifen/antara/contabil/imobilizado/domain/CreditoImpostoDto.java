/*
 * Carries five values (a CreditoImposto reference, the first-installment date, two Double amounts
 * and an installment count) in a bean whose setters all report to PropertyChangeListeners. Each
 * setter captures the old value, stores the new one and then fires an event named after the field.
 * Listeners added through addPropertyChangeListener therefore see edits in the order the setters
 * run.
 */
package com.belrifen.antara.contabil.imobilizado.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class CreditoImpostoDto implements Serializable {

	private CreditoImposto creditoImposto;
	private LocalDate dtPrimeiraParcela;
	private Double vlTotalImposto;
	private Double vlCreditado;
	private Integer nrParcelas;

	/**
	 * There is one support object per instance, with this as the event source.
	 * PropertyChangeSupport fires nothing when the old and new values are equal and non-null, so
	 * setting the same value again is silent.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public CreditoImposto getCreditoImposto() {
		return creditoImposto;
	}
	public void setCreditoImposto(CreditoImposto creditoImposto) {
		// The old value is read before the assignment so the event carries both sides. Reading it
		// afterwards would make old and new identical, and no event would be fired.
		Object oldValue = this.creditoImposto;
		this.creditoImposto = creditoImposto;
		changeSupport.firePropertyChange("creditoImposto", oldValue, creditoImposto);
	}

	public LocalDate getDtPrimeiraParcela() {
		return dtPrimeiraParcela;
	}
	public void setDtPrimeiraParcela(LocalDate dtPrimeiraParcela) {
		Object oldValue = this.dtPrimeiraParcela;
		this.dtPrimeiraParcela = dtPrimeiraParcela;
		changeSupport.firePropertyChange("dtPrimeiraParcela", oldValue, dtPrimeiraParcela);
	}

	public Double getVlTotalImposto() {
		return vlTotalImposto;
	}
	public void setVlTotalImposto(Double vlTotalImposto) {
		Object oldValue = this.vlTotalImposto;
		this.vlTotalImposto = vlTotalImposto;
		changeSupport.firePropertyChange("vlTotalImposto", oldValue, vlTotalImposto);
	}

	public Double getVlCreditado() {
		return vlCreditado;
	}
	public void setVlCreditado(Double vlCreditado) {
		Object oldValue = this.vlCreditado;
		this.vlCreditado = vlCreditado;
		changeSupport.firePropertyChange("vlCreditado", oldValue, vlCreditado);
	}

	public Integer getNrParcelas() {
		return nrParcelas;
	}
	public void setNrParcelas(Integer nrParcelas) {
		Object oldValue = this.nrParcelas;
		this.nrParcelas = nrParcelas;
		changeSupport.firePropertyChange("nrParcelas", oldValue, nrParcelas);
	}
}
