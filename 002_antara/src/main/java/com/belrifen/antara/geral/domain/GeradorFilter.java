/*
 * Collects filter values: the configurator, the ItemPedidoLoteExpediente entries, the supplier
 * note number and series, and the user with a user stamp. The configurator, the list and both note
 * fields fire property change events when set; usuarioStamp and usuarioAntara are plain
 * assignments that notify no listener.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GeradorFilter implements Serializable{
	
	private ConfiguradorFacilitador configuradorFacilitador;
	private List<ItemPedidoLoteExpediente> itensPedidosLotesExpedientes;
	/**
	 * Listeners registered here are notified only from the setters that call firePropertyChange.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	private String usuarioStamp;
	private UsuarioAntara usuarioAntara;
	
	private String nrNotaFornecedor;
	private String nrSerieNotaFornecedor;
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
	
	public ConfiguradorFacilitador getConfiguradorFacilitador() {
		return configuradorFacilitador;
	}
	
	public void setConfiguradorFacilitador(
			ConfiguradorFacilitador configuradorFacilitador) {
		Object oldValue = this.configuradorFacilitador;
		this.configuradorFacilitador = configuradorFacilitador;
		changeSupport.firePropertyChange("configuradorFacilitador", oldValue, configuradorFacilitador);
	}
	/**
	 * Lazily creates an empty ArrayList on first read so callers can add to it directly; that
	 * creation fires no event, and later adds go straight into the shared list.
	 */
	public List<ItemPedidoLoteExpediente> getItensPedidosLotesExpedientes() {
		if(itensPedidosLotesExpedientes == null){
			itensPedidosLotesExpedientes = new ArrayList<ItemPedidoLoteExpediente>();
		}
		return itensPedidosLotesExpedientes;
	}
	/**
	 * Passing null clears the field, but the next getItensPedidosLotesExpedientes call replaces it
	 * with a new empty list.
	 */
	public void setItensPedidosLotesExpedientes(
			List<ItemPedidoLoteExpediente> itensPedidosLotesExpedientes) {
		Object oldValue = this.itensPedidosLotesExpedientes;
		this.itensPedidosLotesExpedientes = itensPedidosLotesExpedientes;
		changeSupport.firePropertyChange("itensPedidosLotesExpedientes", oldValue, itensPedidosLotesExpedientes);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * This setter fires no event, so bound listeners do not see changes to usuarioStamp.
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}
	
	public UsuarioAntara getUsuarioAntara() {
		return usuarioAntara;
	}

	public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
		this.usuarioAntara = usuarioAntara;
	}
	public String getNrNotaFornecedor() {
		return nrNotaFornecedor;
	}
	public void setNrNotaFornecedor(String nrNotaFornecedor) {
		Object oldValue = this.nrNotaFornecedor;
		this.nrNotaFornecedor = nrNotaFornecedor;
		changeSupport.firePropertyChange("nrNotaFornecedor", oldValue, nrNotaFornecedor);
	}
	
	public void setNrSerieNotaFornecedor(String nrSerieNotaFornecedor) {
		Object oldValue = this.nrSerieNotaFornecedor;
		this.nrSerieNotaFornecedor = nrSerieNotaFornecedor;
		changeSupport.firePropertyChange("nrSerieNotaFornecedor", oldValue, nrSerieNotaFornecedor);
	}
	public String getNrSerieNotaFornecedor() {
		return nrSerieNotaFornecedor;
	}
	
	

}
