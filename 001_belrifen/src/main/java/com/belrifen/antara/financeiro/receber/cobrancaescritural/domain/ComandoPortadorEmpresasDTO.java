/*
 * Bundles a Comando, a Portador and a list of Empresa chosen together, and expands them into one
 * PortadorComando per Empresa. getAsPortadoresComandos walks the list and builds each link from
 * the shared comando and portador, copying the comando's usuarioStamp. Its setters fire property
 * change events in the same way as the domain beans.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Portador;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ComandoPortadorEmpresasDTO implements Serializable{
	
	private List<Empresa> empresas;
	private Portador portador;
	private Comando comando;
	
	
	/**
	 * Always returns a new list, which is empty when empresas is null or empty. For example, three
	 * empresas give three PortadorComando objects that share the same Comando and Portador
	 * instances.
	 */
	public List<PortadorComando> getAsPortadoresComandos() {
		List<PortadorComando> portadoresComandos = new ArrayList<PortadorComando>();
		if (this.empresas != null && this.empresas.size() > 0) {
			for (Empresa empresa : this.empresas) {
				portadoresComandos.add(this.criaPortadorComando(empresa));
			}
		}
		return portadoresComandos;
	}

	/**
	 * comando must be set first, because its usuarioStamp is read and a null comando throws
	 * NullPointerException.
	 */
	private PortadorComando criaPortadorComando(Empresa empresa) {
		PortadorComando portadorComando = new PortadorComando();
		portadorComando.setComando(this.comando);
		portadorComando.setEmpresa(empresa);
		portadorComando.setPortador(this.portador);
		portadorComando.setUsuarioStamp(this.comando.getUsuarioStamp());
		return portadorComando;
	}
	/**
	 * Field initialisers run at construction whatever their position, so this exists before any
	 * setter is called.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public List<Empresa> getEmpresas() {
		return empresas;
	}
	public void setEmpresas(List<Empresa> empresas) {
		List<Empresa> oldValue = this.empresas;
		this.empresas = empresas;
		changeSupport.firePropertyChange("empresas", oldValue, empresas);
	}

	public Portador getPortador() {
		return portador;
	}
	public void setPortador(Portador portador) {
		Portador oldValue = this.portador;
		this.portador = portador;
		changeSupport.firePropertyChange("portador", oldValue, portador);
	}

	public Comando getComando() {
		return comando;
	}
	
	public void setComando(Comando comando) {
		Comando oldValue = this.comando;
		this.comando = comando;
		changeSupport.firePropertyChange("comando", oldValue, comando);
	}

	
}
