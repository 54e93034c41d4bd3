/*
 * Holds one per-Empresa name for a Divergencia as a serializable JavaBean that fires
 * PropertyChangeEvents from its setters. Divergencia keeps a list of these rows and searches it by
 * empresa to override its own nmDivergencia. equals and hashCode rest on idDivergenciaEmpresa
 * alone.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class DivergenciaEmpresa implements Serializable {

	private Integer idDivergenciaEmpresa;
	
	/**
	 * Back-reference to the owning Divergencia. Nothing here keeps it in step with that owner's
	 * divergenciasEmpresas list.
	 */
	private Divergencia divergencia;
	
	/**
	 * Divergencia.getDivergenciaEmpresa matches on this field with Empresa.equals, so it should be
	 * set for the row to be found.
	 */
	private Empresa empresa;
	
	/**
	 * When this row matches, Divergencia.getNmDivergenciaEmpresa returns this value unchanged,
	 * even when it is null.
	 */
	private String nmDivergenciaEmpresa;
	
	private String usuarioStamp;
	
	private Date dataStamp;
	
	public DivergenciaEmpresa() {
		super();
	}
				
	/**
	 * Initialized before the constructor body runs, and this bean is the source of every event.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
	     changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
	     changeSupport.removePropertyChangeListener(l);
	}
	
	public Integer getIdDivergenciaEmpresa() {
	    return this.idDivergenciaEmpresa;
	}
	
	public void setIdDivergenciaEmpresa(Integer idDivergenciaEmpresa) {
		Object oldValue = this.idDivergenciaEmpresa;
	    this.idDivergenciaEmpresa = idDivergenciaEmpresa;
	    changeSupport.firePropertyChange("idDivergenciaEmpresa", oldValue, this.idDivergenciaEmpresa);
	}
	
	public String getNmDivergenciaEmpresa() {
	    return this.nmDivergenciaEmpresa;
	}
	
	public void setNmDivergenciaEmpresa(String nmDivergenciaEmpresa) {
		Object oldValue = this.nmDivergenciaEmpresa;
	    this.nmDivergenciaEmpresa = nmDivergenciaEmpresa;
	    changeSupport.firePropertyChange("nmDivergenciaEmpresa", oldValue, this.nmDivergenciaEmpresa);
	}
	
	public String getUsuarioStamp() {
	    return this.usuarioStamp;
	}
	
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
	    this.usuarioStamp = usuarioStamp;
	    changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
	}
	
	public Date getDataStamp() {
	    return this.dataStamp;
	}
	
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
	    this.dataStamp = dataStamp;
	    changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
	}
	
	public Divergencia getDivergencia() {
	    return this.divergencia;
	}
	
	public void setDivergencia(Divergencia divergencia) {
		Object oldValue = this.divergencia;
	    this.divergencia = divergencia;
	    // Fires with the value just stored. A call that repeats an equal non-null Divergencia
	    // fires no event.
	    changeSupport.firePropertyChange("divergencia", oldValue, divergencia);
	}
	
	public Empresa getEmpresa() {
	    return this.empresa;
	}
	
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
	    this.empresa = empresa;
	    changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	
	/**
	 * Equal only when both ids are non-null and equal, so rows not yet given an id equal only
	 * themselves.
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof DivergenciaEmpresa))
			return false;
		DivergenciaEmpresa castedObj = (DivergenciaEmpresa) o;
	    if (idDivergenciaEmpresa != null && castedObj.getIdDivergenciaEmpresa() != null) {
	    	 return((idDivergenciaEmpresa).equals(castedObj.getIdDivergenciaEmpresa()));
	    }
	    else {
	         return false;
	    }
	}

	/**
	 * Leaves out divergencia and empresa, so printing a row never calls their toString.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
	    buffer.append("[DivergenciaEmpresa:");
	    buffer.append(" idDivergenciaEmpresa: " + idDivergenciaEmpresa);
	    buffer.append(" nmDivergenciaEmpresa: " + nmDivergenciaEmpresa);
	    buffer.append(" dataStamp: " + dataStamp);
	    buffer.append(" usuarioStamp: " + usuarioStamp);
	    buffer.append("]");
	    return buffer.toString();
	}

	/**
	 * Combines the class name with the id, in line with equals.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), idDivergenciaEmpresa);
	}
}
