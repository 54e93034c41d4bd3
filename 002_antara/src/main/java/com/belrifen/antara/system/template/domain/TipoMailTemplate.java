/*
 * Serializable bean that binds a TipoMailEnum and an e-mail address to an Empresa, plus a stamp
 * date and user. Each setter stores the new value and then reports the old and new values to
 * listeners registered through addPropertyChangeListener. The event is named after the field.
 * PropertyChangeSupport sends no event when the old and new values are equal and non-null, so
 * setting the same value twice notifies only once.
 */
package com.belrifen.antara.system.template.domain;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class TipoMailTemplate implements Serializable {
	
	private Integer idTipoMailTemplate;
	private TipoMailEnum tipoMailEnum;
	private String email;
	private Empresa empresa;
	private Date dataStamp;
    private String usuarioStamp;
	
	
	/**
	 * Built with this bean as the event source, so listeners get the TipoMailTemplate itself from
	 * getSource().
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(final PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(final PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}
	
	public Integer getIdTipoMailTemplate() {
		return idTipoMailTemplate;
	}

	public void setIdTipoMailTemplate(final Integer idTipoMailTemplate) {
		// The old value is read before assignment so the event carries both sides; swapping these
		// two lines would report the new value as the old one.
		final Object oldValue = this.idTipoMailTemplate;
		this.idTipoMailTemplate = idTipoMailTemplate;
		// Fired after the assignment, so a listener that calls getIdTipoMailTemplate() during the
		// event already sees the new value.
		this.changeSupport.firePropertyChange("idTipoMailTemplate", oldValue, idTipoMailTemplate);
	}

	public TipoMailEnum getTipoMailEnum() {
		return tipoMailEnum;
	}

	public void setTipoMailEnum(final TipoMailEnum tipoMailEnum) {
		final Object oldValue = this.tipoMailEnum;
		this.tipoMailEnum = tipoMailEnum;
		this.changeSupport.firePropertyChange("tipoMailEnum", oldValue, tipoMailEnum);
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(final String email) {
		final Object oldValue = this.email;
		this.email = email;
		this.changeSupport.firePropertyChange("email", oldValue, email);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(final Empresa empresa) {
		final Object oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(final Date dataStamp) {
		final Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(final String usuarioStamp) {
		final Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
}
