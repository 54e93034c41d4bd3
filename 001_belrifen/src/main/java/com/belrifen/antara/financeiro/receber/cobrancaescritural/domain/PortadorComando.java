/*
 * Links a Portador, a Comando and an Empresa under its own id, with audit stamps. Each setter
 * assigns its field and then notifies listeners registered through addPropertyChangeListener,
 * using the field name as the property name. equals, hashCode and toString are not overridden, so
 * instances compare by identity.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Portador;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class PortadorComando implements Serializable {
	private Integer idPortadorComando;
	private Portador portador;
	private Comando comando;
	private Empresa empresa;
	private String usuarioStamp;
	private Date dataStamp;
	/**
	 * Created per instance, so every bean fires events with itself as the source.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public PortadorComando() {
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdPortadorComando() {
		return this.idPortadorComando;
	}

	public void setIdPortadorComando(Integer idPortadorComando) {
		// The old value is read before the assignment so the event carries the previous id.
		// Repeating an equal non-null id fires no event.
		Integer oldValue = this.idPortadorComando;
		this.idPortadorComando = idPortadorComando;
		this.changeSupport.firePropertyChange("idPortadorComando", oldValue, idPortadorComando);
	}

	public Portador getPortador() {
		return this.portador;
	}

	public void setPortador(Portador portador) {
		Portador oldValue = this.portador;
		this.portador = portador;
		this.changeSupport.firePropertyChange("portador", oldValue, portador);
	}

	public Comando getComando() {
		return this.comando;
	}

	/**
	 * Replacing the Comando reference is reported, but changes made inside the referenced Comando
	 * are not.
	 */
	public void setComando(Comando comando) {
		Comando oldValue = this.comando;
		this.comando = comando;
		this.changeSupport.firePropertyChange("comando", oldValue, comando);
	}

	public Empresa getEmpresa() {
		return this.empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

}
