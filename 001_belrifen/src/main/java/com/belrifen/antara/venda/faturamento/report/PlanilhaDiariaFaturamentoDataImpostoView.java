/*
 * Holds one tax code, an emission date and a summed tax value as a bean. Each setter stores its
 * value, then notifies the listeners registered on the shared PropertyChangeSupport with the old
 * and new value, so only listeners added before a set hear about it.
 */
package com.belrifen.antara.venda.faturamento.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PlanilhaDiariaFaturamentoDataImpostoView implements Serializable {

	private Integer impoCdImposto;
	private LocalDate noclDtEmissao;
	private Double sumInciIdxVlImposto;
	/**
	 * PropertyChangeSupport skips the event when the old and new values are equal and non-null, so
	 * setting the same value again notifies no one.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getImpoCdImposto() {
		return impoCdImposto;
	}

	public void setImpoCdImposto(Integer impoCdImposto) {
		Integer oldImpoCdImposto = this.impoCdImposto;
		this.impoCdImposto = impoCdImposto;
		// The event name must match the getter's property name, because listeners can filter on
		// that string.
		changeSupport.firePropertyChange("impoCdImposto", oldImpoCdImposto,
				impoCdImposto);
	}

	public LocalDate getNoclDtEmissao() {
		return noclDtEmissao;
	}

	public void setNoclDtEmissao(LocalDate noclDtEmissao) {
		LocalDate oldNoclDtEmissao = this.noclDtEmissao;
		this.noclDtEmissao = noclDtEmissao;
		changeSupport.firePropertyChange("noclDtEmissao", oldNoclDtEmissao,
				noclDtEmissao);
	}

	public Double getSumInciIdxVlImposto() {
		return sumInciIdxVlImposto;
	}

	public void setSumInciIdxVlImposto(Double sumInciIdxVlImposto) {
		Double oldSumInciIdxVlImposto = this.sumInciIdxVlImposto;
		this.sumInciIdxVlImposto = sumInciIdxVlImposto;
		changeSupport.firePropertyChange("sumInciIdxVlImposto",
				oldSumInciIdxVlImposto, sumInciIdxVlImposto);
	}

}
