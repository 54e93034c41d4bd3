/*
 * Holds one characteristic entry that links a Caracteristica to a ParametroMaiorPrecoVenda,
 * together with its own id, a date stamp and a user stamp. Each setter first stores the new value
 * and then fires a PropertyChangeEvent named after the field, carrying the old and new values, to
 * listeners added through addPropertyChangeListener. PropertyChangeSupport sends no event when the
 * old and new values are equal and non-null.
 */
package com.belrifen.antara.materiais.maiorprecovenda.domain;

import com.belrifen.antara.materiais.estoque.domain.Caracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class MaiorPrecoVendaCaracteristica implements Serializable {

	/**
	 * Built once per instance with this as the event source. Because it is not transient, it is
	 * serialized with the bean, and PropertyChangeSupport writes out only those listeners that are
	 * themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	private Integer idPrecoVendaDetalheCaracteristica;

	private Caracteristica caracteristica;

	/**
	 * Points back to the parent parameter. ParametroMaiorPrecoVenda keeps these entries in
	 * detalhesCaracteristicas, but setting this field does not add the entry to that list, and
	 * adding to the list does not set this field.
	 */
	private ParametroMaiorPrecoVenda parametroMaiorPrecoVenda;

	private Date dataStamp;

	private String usuarioStamp;

	public MaiorPrecoVendaCaracteristica() {
	}


	public Integer getIdPrecoVendaDetalheCaracteristica() {
		return this.idPrecoVendaDetalheCaracteristica;
	}

	public void setIdPrecoVendaDetalheCaracteristica(Integer idPrecoVendaDetalheCaracteristica) {
		Object oldValue = this.idPrecoVendaDetalheCaracteristica;
		this.idPrecoVendaDetalheCaracteristica = idPrecoVendaDetalheCaracteristica;
		// The event fires after the assignment, so a listener that calls the getter already sees
		// the new value.
		changeSupport.firePropertyChange("idPrecoVendaDetalheCaracteristica",
				oldValue, idPrecoVendaDetalheCaracteristica);
	}


	public ParametroMaiorPrecoVenda getParametroMaiorPrecoVenda() {
		return this.parametroMaiorPrecoVenda;
	}

	public void setParametroMaiorPrecoVenda(ParametroMaiorPrecoVenda parametroMaiorPrecoVenda) {
		Object oldValue = this.parametroMaiorPrecoVenda;
		this.parametroMaiorPrecoVenda = parametroMaiorPrecoVenda;
		changeSupport.firePropertyChange("parametroMaiorPrecoVenda",
				oldValue, parametroMaiorPrecoVenda);
	}	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp",
				oldValue, dataStamp);
	}	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp",
				oldValue, usuarioStamp);
	}

	public Caracteristica getCaracteristica() {
		return this.caracteristica;
	}

	public void setCaracteristica(Caracteristica caracteristica) {
		Object oldValue = this.caracteristica;
		this.caracteristica = caracteristica;
		changeSupport.firePropertyChange("caracteristica",
				oldValue, caracteristica);
	}	
}
