/*
 * Represents a link between one GrupoPressuposto and one Empresa, with its own Integer key, a
 * name, and audit fields for the last change date and user. Every setter follows one pattern: it
 * keeps the old value, assigns the new one, then fires a PropertyChangeEvent through the shared
 * changeSupport so bound listeners see both values. Identity depends only on
 * idGrupoPressupostoEmpresa, which both equals and hashCode read while ignoring every other field.
 */
package com.belrifen.antara.contabil.pressuposto.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class GrupoPressupostoEmpresa implements Serializable {

	private Integer idGrupoPressupostoEmpresa;
	
	private String nmGrupoPressupostoEmpresa;
	
	private GrupoPressuposto grupoPressuposto;
	
	private Empresa empresa;
   	
	private Date dataStamp;

	private String usuarioStamp;
	
	/**
	 * All six setters share this object, which uses this bean as the event source. By the
	 * java.beans rules, no event fires when the old and new values are equal and non-null, so
	 * setting the same value twice notifies only once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		// The old value is read before the assignment so the event can report the change; read
		// afterwards, both values would be the same and no event would fire.
		String oldValue = this.usuarioStamp;

		this.usuarioStamp = usuarioStamp;

		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;

		this.dataStamp = dataStamp;

		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public GrupoPressuposto getGrupoPressuposto() {
		return grupoPressuposto;
	}

	public void setGrupoPressuposto(GrupoPressuposto grupoPressuposto) {
		GrupoPressuposto oldValue = this.grupoPressuposto;

		this.grupoPressuposto = grupoPressuposto;

		changeSupport.firePropertyChange("grupoPressuposto", oldValue,
				grupoPressuposto);
	}
	
	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;

		this.empresa = empresa;

		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Integer getIdGrupoPressupostoEmpresa() {
		return idGrupoPressupostoEmpresa;
	}

	public void setIdGrupoPressupostoEmpresa(Integer idGrupoPressupostoEmpresa) {
		Integer oldValue = this.idGrupoPressupostoEmpresa;

		this.idGrupoPressupostoEmpresa = idGrupoPressupostoEmpresa;

		changeSupport.firePropertyChange("idGrupoPressupostoEmpresa", oldValue,
				idGrupoPressupostoEmpresa);
	}

	public String getNmGrupoPressupostoEmpresa() {
		return nmGrupoPressupostoEmpresa;
	}

	public void setNmGrupoPressupostoEmpresa(String nmGrupoPressupostoEmpresa) {
		String oldValue = this.nmGrupoPressupostoEmpresa;

		this.nmGrupoPressupostoEmpresa = nmGrupoPressupostoEmpresa;

		changeSupport.firePropertyChange("nmGrupoPressupostoEmpresa", oldValue,
				nmGrupoPressupostoEmpresa);
	}

	/**
	 * Compare keys values.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof GrupoPressupostoEmpresa)) {
			return false;
		}
		GrupoPressupostoEmpresa castedObj = (GrupoPressupostoEmpresa) o;
		// Both keys must be present. Two distinct instances where either id is null compare
		// unequal, while ids 7 and 7 match even if their names or stamps differ.
		if (this.idGrupoPressupostoEmpresa != null
				&& castedObj.getIdGrupoPressupostoEmpresa() != null) {
			return (this.idGrupoPressupostoEmpresa.equals(castedObj
					.getIdGrupoPressupostoEmpresa()));
		}
		return false;
	}

	/**
	 * Leaves out grupoPressuposto and empresa, so only the key, the name and the audit fields
	 * appear.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("[GrupoPressupostoEmpresa:");
		buffer.append(" idGrupoPressupostoEmpresa: ");
		buffer.append(idGrupoPressupostoEmpresa);
		buffer.append(" nmGrupoPressupostoEmpresa: ");
		buffer.append(nmGrupoPressupostoEmpresa);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append("]");

		return buffer.toString();
	}
	
	@Override
	public int hashCode()
	{
		// Reads the class name and the key only, matching equals. An instance stored in a
		// hash-based collection before its id is set will hash differently once the id is
		// assigned.
		return BeanUtils.calculateHashcode(getClass().getName(),
				 idGrupoPressupostoEmpresa);
	}
}
