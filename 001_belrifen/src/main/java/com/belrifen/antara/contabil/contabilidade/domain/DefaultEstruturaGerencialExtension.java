/*
 * Default implementation of EstruturaGerencialExtension. It holds an EstruturaGerencial and an id
 * and reports changes to either through PropertyChangeSupport. Unlike the sibling beans, it
 * compares by exact class and folds the assignment into the fire call.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class DefaultEstruturaGerencialExtension implements EstruturaGerencialExtension {
	
	private Integer idEstruturaGerencial;
	private EstruturaGerencial  estruturaGerencial;

	/**
	 * Protected so that subclasses can fire events for properties they add, using the same
	 * listener list.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	@Override
	public void addPropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	@Override
	public void removePropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	@Override
	public Integer getIdEstruturaGerencial() {
		return idEstruturaGerencial;
	}
	@Override
	public void setIdEstruturaGerencial(Integer idEstruturaGerencial) {
		// Java evaluates arguments left to right, so the field is read as the old value before the
		// assignment in the third argument replaces it. That assignment expression then yields the
		// new value.
		changeSupport.firePropertyChange("idEstruturaGerencial", this.idEstruturaGerencial, this.idEstruturaGerencial = idEstruturaGerencial);
	}
	@Override
	public EstruturaGerencial  getEstruturaGerencial() {
		return estruturaGerencial;
	}
	@Override
	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		changeSupport.firePropertyChange("estruturaGerencial", this.estruturaGerencial, this.estruturaGerencial = estruturaGerencial);
	}
	
	
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), idEstruturaGerencial);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Because getClass is compared, a subclass instance is never equal to an instance of this
		// class, even with the same id.
		if (obj == null || getClass() != obj.getClass())
			return false;
		DefaultEstruturaGerencialExtension other = (DefaultEstruturaGerencialExtension) obj;
		// A null id here gives false. A null id on the other side reaches Integer.equals(null),
		// which is also false.
		if (idEstruturaGerencial == null) {
			return false;
		}
		return idEstruturaGerencial.equals(other.idEstruturaGerencial);
	}
	
	
	@Override
	public String toString() {
		return "[EstruturaGerencialExtension idEstruturaGerencial=" + idEstruturaGerencial + "]";
	}
	
	
}
