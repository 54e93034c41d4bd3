/*
 * Holds the four filter values nmPrograma, cdPrograma, carregaCampos and idioma as a bean whose
 * setters notify PropertyChangeSupport listeners.
 */
package com.belrifen.antara.system.metadata.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class DataObjectMetadataFilter implements Serializable {

	private String nmPrograma;
	private String cdPrograma;
	/**
	 * This is a Boolean object, so it may be null as well as true or false. Setting null over null
	 * still fires an event.
	 */
	private Boolean carregaCampos;
	private String idioma;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l){
		this.changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l){
		this.changeSupport.removePropertyChangeListener(l);
	}

	public String getNmPrograma() {
		return nmPrograma;
	}

	public void setNmPrograma(String nmPrograma) {
		// Java evaluates arguments left to right, so this.nmPrograma is read as the old value
		// before the assignment expression stores and yields the new one. For example, changing A
		// to B fires (A, B). The other three setters rely on the same order.
		this.changeSupport.firePropertyChange("nmPrograma", this.nmPrograma, this.nmPrograma = nmPrograma);
	}

	public String getCdPrograma() {
		return cdPrograma;
	}

	public void setCdPrograma(String cdPrograma) {
		this.changeSupport.firePropertyChange("cdPrograma", this.cdPrograma, this.cdPrograma = cdPrograma);
	}

	public Boolean getCarregaCampos() {
		return carregaCampos;
	}

	public void setCarregaCampos(Boolean carregaCampos) {
		this.changeSupport.firePropertyChange("carregaCampos", this.carregaCampos, this.carregaCampos = carregaCampos);
	}

	public String getIdioma() {
		return idioma;
	}

	public void setIdioma(String idioma) {
		this.changeSupport.firePropertyChange("idioma", this.idioma, this.idioma = idioma);
	}
	
}
