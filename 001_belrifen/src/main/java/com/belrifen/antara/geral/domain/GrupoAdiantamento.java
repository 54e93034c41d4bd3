/*
 * Holds a record tied to one RamoAtividade, with its own id and audit user and date fields. Every
 * setter stores the value and then fires a property change event on a shared
 * PropertyChangeSupport, so registered listeners are called synchronously in the order of the
 * writes. equals and hashCode use idGrupoAdiantamento alone.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Classe de dominio
 */
public class GrupoAdiantamento implements Serializable {

	private java.lang.Integer idGrupoAdiantamento;

	private RamoAtividade ramoAtividade;

	private java.util.Date dataStamp;

	private java.lang.String usuarioStamp;

	/**
	 * Private, so listeners can be added or removed only through the two methods below. They run
	 * inside each setter call.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public java.lang.String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(java.lang.String usuarioStamp) {
		java.lang.String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue,
				usuarioStamp);
	}

	public java.util.Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(java.util.Date dataStamp) {
		java.util.Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public RamoAtividade getRamoAtividade() {
		return ramoAtividade;
	}

	public void setRamoAtividade(RamoAtividade ramoAtividade) {
		// The old value is captured before the assignment, and the event fires after it, so a
		// listener that calls getRamoAtividade() already sees the new value.
		RamoAtividade oldValue = this.ramoAtividade;
		this.ramoAtividade = ramoAtividade;
		this.changeSupport.firePropertyChange("ramoAtividade", oldValue,
				ramoAtividade);
	}

	public GrupoAdiantamento() {
	}

	public java.lang.Integer getIdGrupoAdiantamento() {
		return idGrupoAdiantamento;
	}

	public void setIdGrupoAdiantamento(java.lang.Integer idGrupoAdiantamento) {
		java.lang.Integer oldValue = this.idGrupoAdiantamento;
		this.idGrupoAdiantamento = idGrupoAdiantamento;
		this.changeSupport.firePropertyChange("idGrupoAdiantamento", oldValue,
				idGrupoAdiantamento);
	}

	@Override
	public boolean equals(Object o) {

		if (this == o) {
			return true;
		}

		if (o == null) {
			return false;
		}

		if (!(o instanceof GrupoAdiantamento)) {
			return false;
		}

		GrupoAdiantamento castedObj = (GrupoAdiantamento) o;

		// If either id is null, only the reference check at the top can make two objects equal;
		// distinct unsaved instances always compare unequal.
		if (idGrupoAdiantamento != null
				&& castedObj.getIdGrupoAdiantamento() != null) {
			return idGrupoAdiantamento.equals(castedObj.getIdGrupoAdiantamento());
		}

		return false;
	}

	@Override
	public int hashCode() {
		// Takes the class name and idGrupoAdiantamento, matching the single field that equals
		// compares.
		return BeanUtils.calculateHashcode(getClass().getName(),
				this.idGrupoAdiantamento);
	}

	@Override
	public String toString() {

		StringBuffer buffer = new StringBuffer();

		// The text leaves out ramoAtividade. It shows only the id and the two audit fields, so a
		// null id prints as "idGrupoAdiantamento: null".
		buffer.append("[GrupoAdiantamento:");
		buffer.append(" idGrupoAdiantamento: ");
		buffer.append(this.idGrupoAdiantamento);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

}
