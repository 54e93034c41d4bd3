/*
 * Holds a named group with its own id, a single Empresa reference, and audit user and date fields.
 * Every setter saves the previous value, assigns the new one and then fires a bound property
 * event, so listeners see the change after it has taken effect. Equality and hashing use only
 * idGrupoEmpresa, so two groups with the same description but different ids are distinct.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Objeto de dominio que representa a junção de um conjunto de empresas agrupadas por algum conceito.
 */
public class GrupoEmpresa implements Serializable {

	private java.lang.String usuarioStamp;

	private java.lang.String nmDescricao;

	private java.util.Date dataStamp;

	private Empresa empresa;

	private java.lang.Integer idGrupoEmpresa;
	
	/**
	 * Protected, so a subclass can fire its own events on the same registry that these setters
	 * notify and that the add and remove methods manage.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public GrupoEmpresa() {
		super();
	}

	public java.lang.String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(java.lang.String usuarioStamp) {
		// Reading the old value first lets the event report the real transition; with the same
		// non-null value on both sides, PropertyChangeSupport sends nothing.
		java.lang.String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public java.lang.String getNmDescricao() {
		return this.nmDescricao;
	}

	public void setNmDescricao(java.lang.String nmDescricao) {
		java.lang.String oldValue = this.nmDescricao;
		this.nmDescricao = nmDescricao;
		this.changeSupport.firePropertyChange("nmDescricao", oldValue, nmDescricao);
	}

	public java.util.Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(java.util.Date dataStamp) {
		java.util.Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Empresa getEmpresa() {
		return this.empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		// The event fires after the field is set, so a listener that reads getEmpresa() gets the
		// new reference.
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public java.lang.Integer getIdGrupoEmpresa() {
		return this.idGrupoEmpresa;
	}

	public void setIdGrupoEmpresa(java.lang.Integer idGrupoEmpresa) {
		java.lang.Integer oldValue = this.idGrupoEmpresa;
		this.idGrupoEmpresa = idGrupoEmpresa;
		this.changeSupport.firePropertyChange("idGrupoEmpresa", oldValue, idGrupoEmpresa);
	}

	
	@Override
	public boolean equals(Object o) {

		if (this == o) {
			return true;
		}

		if (o == null) {
			return false;
		}

		if (!(o instanceof GrupoEmpresa)) {
			return false;
		}

		GrupoEmpresa castedObj = (GrupoEmpresa) o;

		// Compares ids only when both are present. Distinct groups that both lack an id are
		// unequal even when every other field matches.
		if (idGrupoEmpresa != null && castedObj.getIdGrupoEmpresa() != null) {
			return idGrupoEmpresa.equals(castedObj.getIdGrupoEmpresa());
		}

		return false;
	}

	@Override
	public int hashCode() {
		// Takes the class name and idGrupoEmpresa, the same key that equals checks.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idGrupoEmpresa);
	}

	@Override
	public String toString() {

		StringBuffer buffer = new StringBuffer();

		// Leaves out empresa. For id 4 and description "Norte", the text begins "[GrupoEmpresa:
		// idGrupoEmpresa: 4 nmDescricao: Norte".
		buffer.append("[GrupoEmpresa:");
		buffer.append(" idGrupoEmpresa: ");
		buffer.append(this.idGrupoEmpresa);
		buffer.append(" nmDescricao: ");
		buffer.append(this.nmDescricao);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

}
