/*
 * Holds one holiday record: its id, name, type code, date as a Joda LocalDate (a date with no time
 * or zone), audit user and date fields, and the owning Empresa. Each setter first saves the
 * previous value, then assigns the new one, then notifies listeners through a single per-instance
 * PropertyChangeSupport, so listeners already see the new value when they are called. Identity
 * rests on idFeriado alone: equals and hashCode ignore every other field.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Objeto de dominio em relação aos feriados.
 */
public class Feriado implements Serializable {

	private java.lang.Integer idFeriado;

	private java.lang.String nmFeriado;

	private java.lang.String dmTipoFeriado;

	private LocalDate dtFeriado;

	private java.lang.String usuarioStamp;

	private java.util.Date dataStamp;
	
	private Empresa empresa;
	
	/**
	 * Uses this object as the event source. Every setter below fires here under its own property
	 * name. PropertyChangeSupport sends no event when the old and new values are equal and
	 * non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}


	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		// The old value is read before the assignment so that listeners get the true before and
		// after pair; the same order is used in every setter of this class.
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Feriado() {
		super();
	}

	public java.lang.Integer getIdFeriado() {
		return idFeriado;
	}

	public void setIdFeriado(java.lang.Integer idFeriado) {
		java.lang.Integer oldValue = this.idFeriado;
		this.idFeriado = idFeriado;
		this.changeSupport.firePropertyChange("idFeriado", oldValue, idFeriado);
	}

	public java.lang.String getNmFeriado() {
		return nmFeriado;
	}

	public void setNmFeriado(java.lang.String nmFeriado) {
		java.lang.String oldValue = this.nmFeriado;
		this.nmFeriado = nmFeriado;
		this.changeSupport.firePropertyChange("nmFeriado", oldValue, nmFeriado);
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

	public java.lang.String getDmTipoFeriado() {
		return dmTipoFeriado;
	}

	public void setDmTipoFeriado(java.lang.String dmTipoFeriado) {
		java.lang.String oldValue = this.dmTipoFeriado;
		this.dmTipoFeriado = dmTipoFeriado;
		this.changeSupport.firePropertyChange("dmTipoFeriado", oldValue,
				dmTipoFeriado);
	}

	public LocalDate getDtFeriado() {
		return dtFeriado;
	}

	public void setDtFeriado(LocalDate dtFeriado) {
		LocalDate oldValue = this.dtFeriado;
		this.dtFeriado = dtFeriado;
		this.changeSupport.firePropertyChange("dtFeriado", oldValue, dtFeriado);
	}

	@Override
	public int hashCode() {
		// Takes only the runtime class name and idFeriado, the same id that equals compares.
		// Changing the id while the object is held in a hash-based set or map key changes what is
		// passed here.
		return BeanUtils.calculateHashcode(getClass().getName(), this.idFeriado);
	}

	@Override
	public boolean equals(Object o) {

		if (this == o) {
			return true;
		}

		if (o == null) {
			return false;
		}

		if (!(o instanceof Feriado)) {
			return false;
		}

		Feriado castedObj = (Feriado) o;

		// Both ids must be present. Two distinct instances without an id, such as two new holidays
		// with the same name and date, are never equal; only the reference check above can match
		// them.
		if (idFeriado != null && castedObj.getIdFeriado() != null) {
			return idFeriado.equals(castedObj.getIdFeriado());
		}

		return false;
	}

	@Override
	public String toString() {

		StringBuffer buffer = new StringBuffer();

		// The text lists the id and the plain fields but leaves out empresa, so printing a holiday
		// never calls into Empresa.
		buffer.append("[Feriado:");

		buffer.append("Feriado:");
		buffer.append(this.idFeriado);
		buffer.append(" nmFeriado: ");
		buffer.append(this.nmFeriado);
		buffer.append(" dmTipoFeriado: ");
		buffer.append(this.dmTipoFeriado);
		buffer.append(" dtFeriado: ");
		buffer.append(this.dtFeriado);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

}
