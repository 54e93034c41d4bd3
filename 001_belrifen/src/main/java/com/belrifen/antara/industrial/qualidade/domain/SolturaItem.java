/*
 * Represents one numbered grade inside a leather-release inspection: a sequence number, a value,
 * audit stamps and a reference back to the owning SolturaCouro. Every setter goes through a
 * private PropertyChangeSupport, so registered listeners are told of each field change.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class SolturaItem implements Serializable {

	private Integer idSolturaItem;
	private SolturaCouro solturaCouro;
	
	/**
	 * sqNota and vlNota together make up the reading. Both are wrapper types and may be null.
	 */
	private Integer sqNota;
	private Double vlNota;

	private String usuarioStamp;
	private Date dataStamp;	
	/**
	 * Created per instance, with this bean as the event source. PropertyChangeSupport skips the
	 * event when the old and new values are equal and both non-null. So setVlNota(2.5) on a value
	 * that is already 2.5 notifies nobody, while setting null over null still fires.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
       changeSupport.addPropertyChangeListener(l);
	}
	
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
       changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdSolturaItem() {
		return idSolturaItem;
	}

	public void setIdSolturaItem(Integer idSolturaItem) {
		Object oldValue = this.idSolturaItem;
		this.idSolturaItem = idSolturaItem;
		changeSupport.firePropertyChange("idSolturaItem", oldValue, idSolturaItem);
	}

	public SolturaCouro getSolturaCouro() {
		return solturaCouro;
	}

	/**
	 * Changing the parent here does not touch either inspection's solturasItens list. The caller
	 * updates both sides.
	 */
	public void setSolturaCouro(SolturaCouro solturaCouro) {
		Object oldValue = this.solturaCouro;
		this.solturaCouro = solturaCouro;
		changeSupport.firePropertyChange("solturaCouro", oldValue, solturaCouro);
	}

	public Integer getSqNota() {
		return sqNota;
	}

	public void setSqNota(Integer sqNota) {
		Object oldValue = this.sqNota;
		this.sqNota = sqNota;
		changeSupport.firePropertyChange("sqNota", oldValue, sqNota);
	}

	public Double getVlNota() {
		return vlNota;
	}

	public void setVlNota(Double vlNota) {
		Object oldValue = this.vlNota;
		this.vlNota = vlNota;
		changeSupport.firePropertyChange("vlNota", oldValue, vlNota);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}	


	/**
	 * Leaves out solturaCouro, so printing an item never includes the parent's text.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[SolturaItem:");
		buffer.append(" idSolturaItem: ");
		buffer.append(idSolturaItem);
		buffer.append(" sqNota: ");
		buffer.append(sqNota);
		buffer.append(" vlNota: ");
		buffer.append(vlNota);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append("]");
		return buffer.toString();
	}	

}
