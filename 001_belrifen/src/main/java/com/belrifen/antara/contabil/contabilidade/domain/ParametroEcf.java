/*
 * Holds an id and the user and date stamps of an ECF parameter record; each setter stores the new
 * value and then fires a java.beans change event carrying the old one.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * ECF (fiscal accounting bookkeeping) parameters of a SPED parameter set.
 */
public class ParametroEcf implements Serializable {

	private Integer idParametroEcf;
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * Built with the object and never replaced; not transient, so it is serialized with the
	 * object, and java.beans writes only the listeners that are themselves serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }

	public Integer getIdParametroEcf() {
		return idParametroEcf;
	}

	public void setIdParametroEcf(Integer idParametroEcf) {
		Integer oldValue = this.idParametroEcf;
		this.idParametroEcf = idParametroEcf;
		// The old value is read before the assignment; read afterwards it would equal the new one
		// and suppress the event.
		changeSupport.firePropertyChange("idParametroEcf", oldValue, idParametroEcf);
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
}
