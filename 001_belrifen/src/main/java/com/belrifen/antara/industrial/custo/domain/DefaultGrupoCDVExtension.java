/*
 * Implements GrupoCDVExtension as a bean holding a GrupoCDV and its integer id, each a bound
 * property. Both setters read the previous value, assign the new one and only then fire through
 * the project's own PropertyChangeSupport, so listeners added with addPropertyChangeListener see
 * the object already updated.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.util.PropertyChangeSupport;

import java.beans.PropertyChangeListener;

public class DefaultGrupoCDVExtension implements GrupoCDVExtension {

	/**
	 * The id and the GrupoCDV are set independently; neither setter keeps one in step with the
	 * other.
	 */
	private Integer idGrupoCDV;
	private GrupoCDV grupoCDV;
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
		
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdGrupoCDV() {
		return this.idGrupoCDV;
	}

	public void setIdGrupoCDV(Integer idGrupoCDV) {
		Object oldValue = this.idGrupoCDV;
		this.idGrupoCDV = idGrupoCDV;
		this.changeSupport.firePropertyChange("idGrupoCDV", oldValue, idGrupoCDV);
	}
	
	public GrupoCDV getGrupoCDV() {
		return this.grupoCDV;
	}
	
	public void setGrupoCDV(GrupoCDV grupoCDV) {
		Object oldValue = this.grupoCDV;
		this.grupoCDV = grupoCDV;
		this.changeSupport.firePropertyChange("grupoCDV", oldValue, grupoCDV);
	}
}
