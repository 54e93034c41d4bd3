/*
 * Links a UsuarioAntara to an OperacaoEstoque as a serializable bean with an id and audit stamps.
 * Each setter fires a property-change event under its field's name with old and new values,
 * letting bound listeners track edits.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class UsuarioOperacaoEstoque implements Serializable {

	/**
	 * Own identifier of the link. equals and hashCode are not overridden here, so comparison stays
	 * the default object identity.
	 */
	private Integer idUsuarioOperacaoEstoque;
	private UsuarioAntara usuarioAntara;
	private OperacaoEstoque operacaoEstoque;
	private String usuarioStamp;
	private Date dataStamp;
	/**
	 * Each instance has one support object, shared by the five setters and the add and remove
	 * listener methods.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdUsuarioOperacaoEstoque() {
		return idUsuarioOperacaoEstoque;
	}

	public void setIdUsuarioOperacaoEstoque(Integer idUsuarioOperacaoEstoque) {
		Object oldValue = this.idUsuarioOperacaoEstoque;
		this.idUsuarioOperacaoEstoque = idUsuarioOperacaoEstoque;
		changeSupport.firePropertyChange("idUsuarioOperacaoEstoque", oldValue, idUsuarioOperacaoEstoque);
	}

	public UsuarioAntara getUsuarioAntara() {
		return usuarioAntara;
	}

	public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
		Object oldValue = this.usuarioAntara;
		this.usuarioAntara = usuarioAntara;
		changeSupport.firePropertyChange("usuarioAntara", oldValue, usuarioAntara);
	}

	public OperacaoEstoque getOperacaoEstoque() {
		return operacaoEstoque;
	}

	public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
		// Replacing the operation with an equal object fires no event, since PropertyChangeSupport
		// skips equal non-null old and new values.
		Object oldValue = this.operacaoEstoque;
		this.operacaoEstoque = operacaoEstoque;
		changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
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
