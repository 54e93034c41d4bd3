/*
 * Represents a purchase order type record, holding an id, a name, a situation code and an audit
 * stamp of date and user. It is a JavaBean whose setters each store the value and fire a change
 * event named after the property through one PropertyChangeSupport. It defines no equals or
 * hashCode, so two instances with the same id are equal only when they are the same object.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class TipoPedidoCompra implements Serializable{

	/**
	 * Both lookup annotations set a maxLenght limit, spelled as the annotations declare it: 6 for
	 * this id and 100 for the name below.
	 */
	@LookupFilter(maxLenght = 6)
	private Integer idTipoPedidoCompra;
	/**
	 * This annotation applies to nmTipoPedidoCompra, the next declaration, even though a blank
	 * line comes before it.
	 */
	@LookupProperty(maxLenght = 100)

	private String nmTipoPedidoCompra;
	private String dmSituacao;
	/**
	 * The audit date is a mutable java.util.Date stored by reference, so changing it in place
	 * afterwards fires no event.
	 */
	private Date dataStamp;
	private String usuarioStamp;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdTipoPedidoCompra() {
		return idTipoPedidoCompra;
	}

	public void setIdTipoPedidoCompra(Integer idTipoPedidoCompra) {
		Object oldValue = this.idTipoPedidoCompra;
		this.idTipoPedidoCompra = idTipoPedidoCompra;
		changeSupport.firePropertyChange("idTipoPedidoCompra", oldValue, idTipoPedidoCompra);
	}

	public String getNmTipoPedidoCompra() {
		return nmTipoPedidoCompra;
	}

	public void setNmTipoPedidoCompra(String nmTipoPedidoCompra) {
		Object oldValue = this.nmTipoPedidoCompra;
		this.nmTipoPedidoCompra = nmTipoPedidoCompra;
		changeSupport.firePropertyChange("nmTipoPedidoCompra", oldValue, nmTipoPedidoCompra);
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	
}
