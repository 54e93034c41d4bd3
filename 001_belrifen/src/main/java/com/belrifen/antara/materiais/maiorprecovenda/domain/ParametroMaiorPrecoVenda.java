/*
 * Holds one price parameter record: an id, an Empresa, a MaiorPrecoVendaOpcaoEnum option, audit
 * stamps and a list of MaiorPrecoVendaCaracteristica entries. Each setter stores its value and
 * then fires a PropertyChangeEvent under the field's name, carrying old and new values, to
 * listeners registered here. The characteristics list is created on first read, so reading it
 * never returns null. Changes made inside that list, rather than by replacing it, fire no event
 * here, and they do not set the back-reference on each entry.
 */
package com.belrifen.antara.materiais.maiorprecovenda.domain;

import com.belrifen.antara.enums.MaiorPrecoVendaOpcaoEnum;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ParametroMaiorPrecoVenda implements Serializable {

	/**
	 * Serialized along with the bean because it is not transient. Only listeners that are
	 * themselves Serializable are written out with it.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	private Integer idMaiorPreco;

	private Empresa empresa;

	private Date dataStamp;

	private String usuarioStamp;

	private MaiorPrecoVendaOpcaoEnum dmOpcao;

	private List<MaiorPrecoVendaCaracteristica> detalhesCaracteristicas;

	public ParametroMaiorPrecoVenda() {}


	public Integer getIdMaiorPreco() {
		return this.idMaiorPreco;
	}

	public void setIdMaiorPreco(Integer idMaiorPreco) {
		Object oldValue = this.idMaiorPreco;
		this.idMaiorPreco = idMaiorPreco;
		changeSupport.firePropertyChange("idMaiorPreco",
				oldValue, idMaiorPreco);
	}


	public Empresa getEmpresa() {
		return this.empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa",
				oldValue, empresa);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp",
				oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp",
				oldValue, usuarioStamp);
	}


	// Lazily creates the list on first access
	public List<MaiorPrecoVendaCaracteristica> getDetalhesCaracteristicas() {
		// The new empty list is created without firing an event. The getter returns the live list,
		// so callers who add or remove entries change this object directly, and listeners are not
		// notified.
		if (this.detalhesCaracteristicas == null) {
			this.detalhesCaracteristicas = new ArrayList<>();
		}

		return this.detalhesCaracteristicas;
	}

	/**
	 * Null is accepted here. The next call to getDetalhesCaracteristicas then quietly replaces it
	 * with a fresh empty list.
	 */
	public void setDetalhesCaracteristicas(List<MaiorPrecoVendaCaracteristica> detalhesCaracteristicas) {
		Object oldValue = this.detalhesCaracteristicas;
		this.detalhesCaracteristicas = detalhesCaracteristicas;
		// PropertyChangeSupport compares the two lists with equals. Replacing list A with a
		// different list B that holds the same entries in the same order therefore fires no event.
		// Replacing null with an empty list does fire one, because the old value is null.
		changeSupport.firePropertyChange("detalhesCaracteristicas",
				oldValue, detalhesCaracteristicas);
	}

	/**
	 * @return the dmOpcao
	 */
	public MaiorPrecoVendaOpcaoEnum getDmOpcao() {
		return dmOpcao;
	}

	/**
	 * @param dmOpcao the dmOpcao to set
	 */
	public void setDmOpcao(MaiorPrecoVendaOpcaoEnum dmOpcao) {
		// Enum constants are singletons, so setting the same option twice fires no second event.
		Object oldValue = this.dmOpcao;
		this.dmOpcao = dmOpcao;
		changeSupport.firePropertyChange("dmOpcao",
				oldValue, dmOpcao);
	}
}
