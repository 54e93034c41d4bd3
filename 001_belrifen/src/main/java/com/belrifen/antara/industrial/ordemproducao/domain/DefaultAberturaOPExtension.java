/*
 * Default AberturaOPExtension that links an extension id to its AberturaOP. Changes to either
 * property are published through PropertyChangeSupport with old and new values, so bound listeners
 * can react.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class DefaultAberturaOPExtension implements AberturaOPExtension {

	private Integer idAberturaOpExtension;

	private AberturaOP aberturaOP;

	/**
	 * Protected so that subclasses adding their own properties can fire events to the same
	 * listener list registered here.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdAberturaOpExtension() {
		return idAberturaOpExtension;
	}

	public void setIdAberturaOpExtension(Integer idAberturaOpExtension) {
		Object oldValue = this.idAberturaOpExtension;
		this.idAberturaOpExtension = idAberturaOpExtension;
		changeSupport.firePropertyChange("idAberturaOpExtension", oldValue, idAberturaOpExtension);
	}

	public AberturaOP getAberturaOP() {
		return aberturaOP;
	}

	public void setAberturaOP(AberturaOP aberturaOP) {
		Object oldValue = this.aberturaOP;
		this.aberturaOP = aberturaOP;
		changeSupport.firePropertyChange("aberturaOP", oldValue, aberturaOP);
	}

}
