/*
 * Holds five bound JavaBean properties, two String and three Double, for views that listen for
 * changes. Each setter saves the previous value, stores the new one, then passes both to the
 * shared changeSupport, so registered listeners are told only after the field already holds the
 * new value. No field has a default, so every getter returns null until its setter runs.
 */
package com.belrifen.antara.venda.faturamento.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ResumoNotaUnidadeView implements Serializable {

	/**
	 * Created with this bean as the event source and shared by all setters, so listeners added
	 * here receive every property's events.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	private String unmeCdUnidadeMedida;
	private String unmeNmUnidadeMedida;
	private Double sumItncQtItem;
	private Double sumItncQtItemGer;
	private Double sumItncVlItem;

	public String getUnmeCdUnidadeMedida() {
		return unmeCdUnidadeMedida;
	}
	public void setUnmeCdUnidadeMedida(String unmeCdUnidadeMedida) {
		String oldValue = this.unmeCdUnidadeMedida;
		this.unmeCdUnidadeMedida = unmeCdUnidadeMedida;
		// PropertyChangeSupport skips the event when old and new values are equal and non-null, so
		// setting the same code twice notifies once, while going from null to null still notifies.
		this.changeSupport.firePropertyChange("unmeCdUnidadeMedida", oldValue, unmeCdUnidadeMedida);
	}
	public String getUnmeNmUnidadeMedida() {
		return unmeNmUnidadeMedida;
	}
	public void setUnmeNmUnidadeMedida(String unmeNmUnidadeMedida) {
		String oldValue = this.unmeNmUnidadeMedida;
		this.unmeNmUnidadeMedida = unmeNmUnidadeMedida;
		this.changeSupport.firePropertyChange("unmeNmUnidadeMedida", oldValue, unmeNmUnidadeMedida);
	}
	public Double getSumItncQtItem() {
		return sumItncQtItem;
	}
	public void setSumItncQtItem(Double sumItncQtItem) {
		Double oldValue = this.sumItncQtItem;
		this.sumItncQtItem = sumItncQtItem;
		this.changeSupport.firePropertyChange("sumItncQtItem", oldValue, sumItncQtItem);
	}
	public Double getSumItncQtItemGer() {
		return sumItncQtItemGer;
	}
	public void setSumItncQtItemGer(Double sumItncQtItemGer) {
		Double oldValue = this.sumItncQtItemGer;
		this.sumItncQtItemGer = sumItncQtItemGer;
		this.changeSupport.firePropertyChange("sumItncQtItemGer", oldValue, sumItncQtItemGer);
	}
	public Double getSumItncVlItem() {
		return sumItncVlItem;
	}
	public void setSumItncVlItem(Double sumItncVlItem) {
		Double oldValue = this.sumItncVlItem;
		this.sumItncVlItem = sumItncVlItem;
		this.changeSupport.firePropertyChange("sumItncVlItem", oldValue, sumItncVlItem);
	}

}
