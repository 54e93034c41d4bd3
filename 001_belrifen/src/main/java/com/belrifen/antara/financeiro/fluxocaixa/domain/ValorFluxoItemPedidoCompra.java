/*
 * Links a cash-flow value to one purchase-order item, with the user and date stamps of the link.
 * Each setter stores the new value and fires a property change event under the field's name to
 * registered listeners. The class has no equals or hashCode, so two instances are equal only when
 * they are the same object.
 */
package com.belrifen.antara.financeiro.fluxocaixa.domain;

import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ValorFluxoItemPedidoCompra implements Serializable {

	/** identifier field */
	private Integer idValorFluxoPedidoCompra;

	/**
	 * The link holds one ValorFluxo and one ItemPedidoCompra; neither setter rejects null.
	 */
	private ValorFluxo valorFluxo;

	private ItemPedidoCompra itemPedidoCompra;

	private Date dataStamp;

	private String usuarioStamp;

	/** This attribute provides property change support */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners added here are notified by all five setters. An event is skipped when the old and
	 * new values are equal and non-null, but a change from null to null is still sent.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}



	public Integer getIdValorFluxoPedidoCompra() {
		return this.idValorFluxoPedidoCompra;
	}

	public void setIdValorFluxoPedidoCompra(Integer idValorFluxoPedidoCompra) {
		Integer oldValue = this.idValorFluxoPedidoCompra;
		this.idValorFluxoPedidoCompra = idValorFluxoPedidoCompra;
		this.changeSupport.firePropertyChange("idValorFluxoPedidoCompra", oldValue, idValorFluxoPedidoCompra);
	}

	public ValorFluxo getValorFluxo() {
		return this.valorFluxo;
	}

	public void setValorFluxo(ValorFluxo valorFluxo) {
		ValorFluxo oldValue = this.valorFluxo;
		this.valorFluxo = valorFluxo;
		this.changeSupport.firePropertyChange("valorFluxo", oldValue, valorFluxo);
	}

	public ItemPedidoCompra getItemPedidoCompra() {
		return this.itemPedidoCompra;
	}

	public void setItemPedidoCompra(ItemPedidoCompra itemPedidoCompra) {
		ItemPedidoCompra oldValue = this.itemPedidoCompra;
		this.itemPedidoCompra = itemPedidoCompra;
		this.changeSupport.firePropertyChange("itemPedidoCompra", oldValue, itemPedidoCompra);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	/**
	 * usuarioStamp and dataStamp are filled only by callers; nothing in this class sets them
	 * itself.
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
}
