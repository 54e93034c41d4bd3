/*
 * Holds one Comando: its id, Portador, TipoComando, code, name, audit stamps and the list of
 * PortadorComando links. Every setter fires a PropertyChangeEvent with the old and new value
 * through one PropertyChangeSupport. It defines no equals, hashCode or toString, so two Comando
 * objects are equal only when they are the same reference.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain;

import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Comando implements Serializable {

	private Integer idComando;
	private Portador portador;
	private TipoComando tipoComando;
	/**
	 * The lookup annotations set maxLenght to 10 for cdComando and 30 for nmComando.
	 */
	@LookupFilter(maxLenght = 10)
	private String cdComando;
	@LookupProperty(maxLenght = 30)
	private String nmComando;
	private Date dataStamp;
	private String usuarioStamp;

	/**
	 * The list is stored and returned as given, not copied. Adding or removing elements fires no
	 * event; only replacing the whole list through setPortadoresComandos does.
	 */
	private List<PortadorComando> portadoresComandos;

	/**
	 * Shared by all setters. Listeners registered through addPropertyChangeListener get one event
	 * for each changed property.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdComando() {
		return idComando;
	}

	public void setIdComando(Integer idComando) {
		// The previous value is kept before the assignment so that listeners receive both values
		// in the event.
		Integer oldValue = this.idComando;
		this.idComando = idComando;
		changeSupport.firePropertyChange("idComando", oldValue, idComando);
	}

	public Portador getPortador() {
		return portador;
	}

	public void setPortador(Portador portador) {
		Portador oldValue = this.portador;
		this.portador = portador;
		changeSupport.firePropertyChange("portador", oldValue, portador);
	}

	public TipoComando getTipoComando() {
		return tipoComando;
	}

	public void setTipoComando(TipoComando tipoComando) {
		TipoComando oldValue = this.tipoComando;
		this.tipoComando = tipoComando;
		changeSupport.firePropertyChange("tipoComando", oldValue,
				tipoComando);
	}

	public String getCdComando() {
		return cdComando;
	}

	public void setCdComando(String cdComando) {
		String oldValue = this.cdComando;
		this.cdComando = cdComando;
		changeSupport.firePropertyChange("cdComando", oldValue, cdComando);
	}

	public String getNmComando() {
		return nmComando;
	}

	public void setNmComando(String nmComando) {
		String oldValue = this.nmComando;
		this.nmComando = nmComando;
		changeSupport.firePropertyChange("nmComando", oldValue, nmComando);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue,
				usuarioStamp);
	}

	/**
	 * An event fires only if the new list is not equal to the old one. List.equals compares
	 * contents, so setting a different list with the same elements fires nothing.
	 */
	public void setPortadoresComandos(List<PortadorComando> portadoresComandos) {
		List<PortadorComando> oldValue = this.portadoresComandos;
		this.portadoresComandos = portadoresComandos;
		changeSupport.firePropertyChange("portadoresComandos", oldValue,
				portadoresComandos);
	}

	public List<PortadorComando> getPortadoresComandos() {
		return portadoresComandos;
	}

}
