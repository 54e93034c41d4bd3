/*
 * Holds one link between a VisitaCliente and a Pedido, plus an id and the user and date stamps, as
 * a serializable bean. Every setter stores the new value and then fires a property change through
 * the shared changeSupport. Registered listeners therefore hear about each field change by its
 * field name.
 */
package com.belrifen.antara.venda.prospeccao.domain;

import com.belrifen.antara.venda.pedido.domain.Pedido;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class VisitaPedido implements Serializable {
	
	private java.lang.Integer idVisitaPedido;
	private VisitaCliente visitaCliente;
	private Pedido pedido;
	private String usuarioStamp;
	private java.util.Date dataStamp;
	
	/**
	 * Shared by all five setters, so one registered listener hears every field.
	 * PropertyChangeSupport sends no event when the old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l){
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l){
		changeSupport.removePropertyChangeListener(l);
	}

	public java.lang.Integer getIdVisitaPedido(){
		return idVisitaPedido;
	}
	
	public void setIdVisitaPedido(java.lang.Integer value){
		// The old value is read before the assignment. Reading it afterwards would report the new
		// value as both old and new, and the event would be dropped.
		Object oldValue = idVisitaPedido;
		this.idVisitaPedido = value;
		changeSupport.firePropertyChange("idVisitaPedido", oldValue, value);
	}

	public VisitaCliente getVisitaCliente(){
		return visitaCliente;
	}
	
	public void setVisitaCliente(VisitaCliente value){
		Object oldValue = visitaCliente;
		this.visitaCliente = value;
		changeSupport.firePropertyChange("visitaCliente", oldValue, value);
	}

	public Pedido getPedido(){
		return pedido;
	}
	
	public void setPedido(Pedido value){
		Object oldValue = pedido;
		this.pedido = value;
		changeSupport.firePropertyChange("pedido", oldValue, value);
	}

	public String getUsuarioStamp(){
		return usuarioStamp;
	}
	
	public void setUsuarioStamp(String value){
		Object oldValue = usuarioStamp;
		this.usuarioStamp = value;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, value);
	}

	public java.util.Date getDataStamp(){
		return dataStamp;
	}
	
	public void setDataStamp(java.util.Date value){
		Object oldValue = dataStamp;
		this.dataStamp = value;
		changeSupport.firePropertyChange("dataStamp", oldValue, value);
	}

}
