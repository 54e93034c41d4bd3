/*
 * Packages the history report result, the list of views and the two totals, as a bound bean. Its
 * setters notify registered listeners with the old and new values. The facade fills it through
 * setList and the two total setters.
 */
package com.belrifen.antara.materiais.estoquecouro.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

public class HistoricoOrdemProducaoReportWrapper implements Serializable  {

	private List<HistoricoOrdemProducaoReportView> list;

	private Number totalPrincipal;
	private Number totalGerencial;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public List<HistoricoOrdemProducaoReportView> getList() {
		return list;
	}

	/**
	 * The list is stored as given. Any later change the caller makes to that list reaches this
	 * wrapper without firing an event.
	 */
	public void setList(List<HistoricoOrdemProducaoReportView> list) {
		Object oldValue = this.list;
		this.list = list;
		changeSupport.firePropertyChange("list", oldValue, list);
	}

	public Number getTotalPrincipal() {
		return totalPrincipal;
	}

	public void setTotalPrincipal(Number totalPrincipal) {
		Object oldValue = this.totalPrincipal;
		this.totalPrincipal = totalPrincipal;
		changeSupport.firePropertyChange("totalPrincipal", oldValue, totalPrincipal);
	}

	public Number getTotalGerencial() {
		return totalGerencial;
	}

	public void setTotalGerencial(Number totalGerencial) {
		Object oldValue = this.totalGerencial;
		this.totalGerencial = totalGerencial;
		changeSupport.firePropertyChange("totalGerencial", oldValue, totalGerencial);
	}
	
	
	
}
