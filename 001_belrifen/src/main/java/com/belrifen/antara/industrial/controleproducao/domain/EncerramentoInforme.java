/*
 * Holds an open report together with its list of OpEncerramentoInforme entries and tells
 * registered PropertyChangeListeners when either is replaced. Only the two setters fire events.
 * Changing the contents of the list in place fires nothing.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

public class EncerramentoInforme implements Serializable {
	private InformeAberto informeAberto;
	private List<OpEncerramentoInforme> ordensProducoesEncerramento;

	//-------------------------------    notifica alterações nos atributos    ------------------------------------------------------------------

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener l) {            changeSupport.addPropertyChangeListener(l);        }
	public void removePropertyChangeListener(PropertyChangeListener l) {         changeSupport.removePropertyChangeListener(l);    }
	
	public List<OpEncerramentoInforme> getOrdensProducoesEncerramento() {
		return this.ordensProducoesEncerramento;
	}
	
	/**
	 * Fires with the old and new list. PropertyChangeSupport sends no event when the old and new
	 * values are equal and non-null, so setting an equal list again stays silent.
	 */
	public void setOrdensProducoesEncerramento(final List<OpEncerramentoInforme> ordensProducoesEncerramento) {
		final List<OpEncerramentoInforme> oldValue = this.ordensProducoesEncerramento;
		this.ordensProducoesEncerramento = ordensProducoesEncerramento;
		this.changeSupport.firePropertyChange("ordensProducoesEncerramento", oldValue, ordensProducoesEncerramento);
	}

	public InformeAberto getInformeAberto() {
		return this.informeAberto;
	}
	
	/**
	 * Fires "informeAberto" with the previous report as oldValue, so listeners can tell a
	 * replacement from a first assignment, where oldValue is null.
	 */
	public void setInformeAberto(final InformeAberto informeAberto) {
		final InformeAberto oldValue = this.informeAberto;
		this.informeAberto = informeAberto;
		this.changeSupport.firePropertyChange("informeAberto", oldValue, informeAberto);
	}


}
