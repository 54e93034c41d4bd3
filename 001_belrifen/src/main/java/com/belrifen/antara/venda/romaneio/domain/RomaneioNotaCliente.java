/*
 * Persistent bean that ties a NotaCliente to a Romaneio, with the user and date stamp of the
 * record. Each setter stores the new value and then reports the old and new values through the
 * shared PropertyChangeSupport, so registered listeners see every real change made through the
 * setters.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class RomaneioNotaCliente implements Serializable {
    private Integer idRomaneioNotaCliente;
	private NotaCliente notaCliente;
	private Romaneio romaneio;
	private String usuarioStamp;
	private Date dataStamp;
	/**
	 * Created with this bean as the event source; listeners added here receive every property this
	 * class fires.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public void setNotaCliente(NotaCliente notaCliente) {
		// The old value is read before the assignment so the event can carry both values;
		// PropertyChangeSupport sends nothing when the old and new values are equal and not null.
		final NotaCliente oldValue = this.notaCliente;
		this.notaCliente = notaCliente;
		changeSupport.firePropertyChange("notaCliente", oldValue, notaCliente);
	}

	public NotaCliente getNotaCliente() {
		return notaCliente;
	}

	public void setRomaneio(Romaneio romaneio) {
		final Romaneio oldValue = this.romaneio;
		this.romaneio = romaneio;
		changeSupport.firePropertyChange("romaneio", oldValue, romaneio);
	}

	public Romaneio getRomaneio() {
		return romaneio;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		final String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setDataStamp(Date dataStamp) {
		final Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setIdRomaneioNotaCliente(Integer idRomaneioNotaCliente) {
		final Integer oldValue = this.idRomaneioNotaCliente;
		this.idRomaneioNotaCliente = idRomaneioNotaCliente;
		changeSupport.firePropertyChange("idRomaneioNotaCliente", oldValue, idRomaneioNotaCliente);
	}

	public Integer getIdRomaneioNotaCliente() {
		return idRomaneioNotaCliente;
	}

}
