/*
 * Holds a record with an id, a short code, a name, a situation value and audit stamps, and
 * announces every change through PropertyChangeSupport. Each setter saves the old value, assigns
 * the new one, then fires an event named after the field, so listeners added with
 * addPropertyChangeListener follow each edit as it happens. equals and hashCode use only
 * idMotivoCancelamento. The code and name fields carry lookup annotations that declare length
 * limits.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.io.Serializable;

public class MotivoCancelamento implements Serializable {

	/**
	 * Registered listeners get events from all six setters. A call whose old and new values are
	 * equal and non-null produces no event.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	private java.lang.Integer idMotivoCancelamento;

	/**
	 * The code gets LookupFilter with a limit of 3, while the name below gets LookupProperty with
	 * 255. The attribute is written maxLenght, and it must keep that spelling to match the
	 * annotation element.
	 */
	@LookupFilter(maxLenght = 3)
	private java.lang.String cdMotivoCancelamento;

	@LookupProperty(maxLenght = 255)
	private java.lang.String nmMotivoCancelamento;

	private java.lang.String usuarioStamp;
	private java.lang.String dmSituacao;
	private java.util.Date dataStamp;

	/**
	 * Created at construction with this bean as the event source, so it exists before any setter
	 * can fire through it.
	 */
	private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

	public java.lang.String getNmMotivoCancelamento() {
		return this.nmMotivoCancelamento;
	}

	public void setNmMotivoCancelamento(java.lang.String nmMotivoCancelamento) {
		// The old value is read before assignment so the event carries both values. Reading it
		// afterwards would pass the new value twice, and PropertyChangeSupport would then drop the
		// event.
		java.lang.String oldValue = this.nmMotivoCancelamento;
		this.nmMotivoCancelamento = nmMotivoCancelamento;
		changeSupport.firePropertyChange("nmMotivoCancelamento", oldValue, nmMotivoCancelamento);
	}

	public java.lang.String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(java.lang.String usuarioStamp) {
		java.lang.String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public java.lang.String getDmSituacao() {
		return this.dmSituacao;
	}

	public void setDmSituacao(java.lang.String dmSituacao) {
		java.lang.String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public java.util.Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(java.util.Date dataStamp) {
		java.util.Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public java.lang.String getCdMotivoCancelamento() {
		return this.cdMotivoCancelamento;
	}

	public void setCdMotivoCancelamento(java.lang.String cdMotivoCancelamento) {
		java.lang.String oldValue = this.cdMotivoCancelamento;
		this.cdMotivoCancelamento = cdMotivoCancelamento;
		changeSupport.firePropertyChange("cdMotivoCancelamento", oldValue, cdMotivoCancelamento);
	}

	public java.lang.Integer getIdMotivoCancelamento() {
		return this.idMotivoCancelamento;
	}

	public void setIdMotivoCancelamento(java.lang.Integer idMotivoCancelamento) {
		java.lang.Integer oldValue = this.idMotivoCancelamento;
		this.idMotivoCancelamento = idMotivoCancelamento;
		changeSupport.firePropertyChange("idMotivoCancelamento", oldValue, idMotivoCancelamento);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof MotivoCancelamento))
			return false;
		MotivoCancelamento castedObj = (MotivoCancelamento) o;
		// Equality needs both ids to be non-null. Two unsaved records with the same code and name
		// are unequal, and an unsaved record equals only itself.
		if ((this.idMotivoCancelamento != null) && (castedObj.getIdMotivoCancelamento() != null)) {
			return this.idMotivoCancelamento.equals(castedObj.getIdMotivoCancelamento());
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Uses the class name and the id that equals compares, so records that are equal by id
		// hash alike.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idMotivoCancelamento);
	}

	@Override
	public String toString() {
		// Prints every field, including dataStamp, with the id last. None of the fields refers to
		// another entity.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[MotivoCancelamento:");
		buffer.append(" nmMotivoCancelamento: ");
		buffer.append(this.nmMotivoCancelamento);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dmSituacao: ");
		buffer.append(this.dmSituacao);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" cdMotivoCancelamento: ");
		buffer.append(this.cdMotivoCancelamento);
		buffer.append(" idMotivoCancelamento: ");
		buffer.append(this.idMotivoCancelamento);
		buffer.append("]");
		return buffer.toString();
	}

}
