/*
 * Links a UsuarioAntara to a Caracteristica as a serializable bean with its own id and audit
 * stamps. Every setter records the previous value, stores the new one and then fires a
 * property-change event named after the field. Listeners added through addPropertyChangeListener
 * therefore see each change with both values.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class UsuarioCaracteristica implements Serializable {

	private Integer idUsuarioCaracteristica;

	private UsuarioAntara usuarioAntara;

	private Caracteristica caracteristica;

	private String usuarioStamp;

	private Date dataStamp;

	/**
	 * Each instance has its own support object, and all five setters notify the listeners
	 * registered here.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdUsuarioCaracteristica() {
		return idUsuarioCaracteristica;
	}

	public void setIdUsuarioCaracteristica(Integer idUsuarioCaracteristica) {
		// The old value is captured before assignment so the event carries both values.
		// PropertyChangeSupport sends nothing when the two are equal and non-null, e.g. setting
		// the same id twice.
		Object oldValue = this.idUsuarioCaracteristica;
		this.idUsuarioCaracteristica = idUsuarioCaracteristica;
		changeSupport.firePropertyChange("idUsuarioCaracteristica", oldValue, idUsuarioCaracteristica);
	}

	public UsuarioAntara getUsuarioAntara() {
		return usuarioAntara;
	}

	public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
		// Events carry the object references, so a listener receives the previous and new
		// UsuarioAntara objects themselves.
		Object oldValue = this.usuarioAntara;
		this.usuarioAntara = usuarioAntara;
		changeSupport.firePropertyChange("usuarioAntara", oldValue, usuarioAntara);
	}

	public Caracteristica getCaracteristica() {
		return caracteristica;
	}

	public void setCaracteristica(Caracteristica caracteristica) {
		Object oldValue = this.caracteristica;
		this.caracteristica = caracteristica;
		changeSupport.firePropertyChange("caracteristica", oldValue, caracteristica);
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
}
