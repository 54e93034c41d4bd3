/*
 * Represents a generic parameter identified by idParametroGenerico, carrying a code, a name and
 * free text plus a user and time stamp. Each setter captures the old value before assigning, then
 * fires a change event through changeSupport, so listeners receive both values. Equality and
 * hashing rest on the id alone, so a record only matches another once it has an id.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ParametroGenerico implements Serializable {

	/**
	 * Source of the events every setter fires. PropertyChangeSupport skips the event when old and
	 * new are equal, so re-setting an unchanged value, or null over null, notifies no one.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	@LookupFilter(maxLenght = 30)
	private String cdParametroGenerico;

	@LookupProperty(maxLenght = 50)
	private String nmParametroGenerico;

	private Integer idParametroGenerico;

	private String usuarioStamp;

	private String txParametroGenerico;

	private Date dataStamp;

	public String getCdParametroGenerico() {
		return cdParametroGenerico;
	}

	/**
	 * The field is read before it is overwritten so the event carries the previous code. Swapping
	 * the two lines would report the new value as both old and new, which PropertyChangeSupport
	 * treats as no change.
	 */
	public void setCdParametroGenerico(String cdParametroGenerico) {
		String oldValue = this.cdParametroGenerico;
		this.cdParametroGenerico = cdParametroGenerico;
		changeSupport.firePropertyChange("cdParametroGenerico", oldValue, cdParametroGenerico);
	}

	public String getNmParametroGenerico() {
		return nmParametroGenerico;
	}

	public void setNmParametroGenerico(String nmParametroGenerico) {
		String oldValue = this.nmParametroGenerico;
		this.nmParametroGenerico = nmParametroGenerico;
		changeSupport.firePropertyChange("nmParametroGenerico",
				oldValue, nmParametroGenerico);
	}

	public Integer getIdParametroGenerico() {
		return idParametroGenerico;
	}

	public void setIdParametroGenerico(Integer idParametroGenerico) {
		Integer oldValue = this.idParametroGenerico;
		this.idParametroGenerico = idParametroGenerico;
		changeSupport.firePropertyChange("idParametroGenerico",
				oldValue, idParametroGenerico);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public String getTxParametroGenerico() {
		return txParametroGenerico;
	}

	public void setTxParametroGenerico(String txParametroGenerico) {
		String oldValue = this.txParametroGenerico;
		this.txParametroGenerico = txParametroGenerico;
		changeSupport.firePropertyChange("txParametroGenerico",
				oldValue, txParametroGenerico);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	@Override
	public boolean equals(Object o) {
		// The identity check comes first, so an instance equals itself even while its id is still
		// null.
		if (this == o) {
			return true;
		}
		if ((o == null)) {
			return false;
		}
		if (!(o instanceof ParametroGenerico)) {
			return false;
		}
		ParametroGenerico castedObj = (ParametroGenerico) o;
		// Two distinct objects are never equal if either id is null. For example, two new
		// parameters with identical fields but no id compare unequal, while two instances with id
		// 7 compare equal whatever their other fields hold.
		if (idParametroGenerico == null
				|| castedObj.getIdParametroGenerico() == null) {
			return false;
		}
		return idParametroGenerico.equals(castedObj.getIdParametroGenerico());
	}

	@Override
	public int hashCode() {
		// Only the runtime class name and the id are passed in, so editing the name, code, text or
		// stamps does not enter the hash.
		return BeanUtils.calculateHashcode(this.getClass().getName(),
				idParametroGenerico);
	}

	@Override
	public String toString() {
		// Lists every field, including the text and the stamps; null fields print as the word
		// null.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ParametroGenerico:").append(
				" idParametroGenerico: ").append(idParametroGenerico).append(
				" nmParametroGenerico: ").append(nmParametroGenerico).append(
				" cdParametroGenerico: ").append(cdParametroGenerico).append(
				" txParametroGenerico: ").append(txParametroGenerico).append(
				" usuarioStamp: ").append(usuarioStamp).append(" dataStamp: ")
				.append(dataStamp).append("]");
		return buffer.toString();
	}

}
