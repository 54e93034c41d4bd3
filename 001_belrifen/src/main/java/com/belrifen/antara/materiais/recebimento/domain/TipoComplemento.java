/*
 * A serializable bean pairing an Integer id with a String name and a user/date stamp, where each
 * setter stores the value and then fires a property change event through one
 * PropertyChangeSupport. Equality and hashing depend only on the id.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class TipoComplemento implements Serializable {

	private Integer idTipoComplemento;
	private String nmTipoComplemento;
	private String usuarioStamp;
	private Date dataStamp;
	/**
	 * Created in the constructor; every setter needs it to notify listeners.
	 */
	private PropertyChangeSupport changeSupport;

	public TipoComplemento() {
		changeSupport = new PropertyChangeSupport(this);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdTipoComplemento() {
		return idTipoComplemento;
	}

	public void setIdTipoComplemento(Integer idTipoComplemento) {
		Integer oldValue = this.idTipoComplemento;
		this.idTipoComplemento = idTipoComplemento;
		// Listeners get the event after the field is updated, and none is sent when the value is
		// unchanged and non-null.
		changeSupport.firePropertyChange("idTipoComplemento", oldValue,
				idTipoComplemento);
	}

	public String getNmTipoComplemento() {
		return nmTipoComplemento;
	}

	public void setNmTipoComplemento(String nmTipoComplemento) {
		String oldValue = this.nmTipoComplemento;
		this.nmTipoComplemento = nmTipoComplemento;
		changeSupport.firePropertyChange("nmTipoComplemento", oldValue,
				nmTipoComplemento);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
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

	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof TipoComplemento))
			return false;

		TipoComplemento castedObj = (TipoComplemento) o;

		// A null id on either side gives false, so beans without an id are equal only to
		// themselves.
		if (idTipoComplemento != null
				&& castedObj.getIdTipoComplemento() != null)
			return idTipoComplemento
					.equals(castedObj.getIdTipoComplemento());
		else {
			return false;
		}
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[TipoComplemento:");
		// Each value is appended in its own call, so a null field appears as the text null.
		buffer.append(" idTipoComplemento: ");
		buffer.append(this.idTipoComplemento);
		buffer.append(" nmTipoComplemento: ");
		buffer.append(this.nmTipoComplemento);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

	public int hashCode() {
		// Uses the same single field as equals, keeping hash and equality consistent.
		return BeanUtils.calculateHashcode(getClass().getName(), idTipoComplemento);
	}

}
