/*
 * Extension record for a TipoPedido, holding its id and the TipoPedido itself, with a property
 * change event fired on each setter. Identity rests only on idTipoPedido: equals needs the exact
 * same runtime class and a non-null id, and hashCode combines the class name with that id.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Entidade representa a extensao do tipo do pedido
 */
public class DefaultTipoPedidoExtension implements TipoPedidoExtension {

	private Integer idTipoPedido;
	private TipoPedido tipoPedido;
	/**
	 * Protected, so subclasses can fire their own property events through the same support.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public DefaultTipoPedidoExtension() {
		super();
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdTipoPedido() {
		return this.idTipoPedido;
	}

	public TipoPedido getTipoPedido() {
		return this.tipoPedido;
	}

	public void setTipoPedido(TipoPedido tipoPedido) {
		Object oldValue = this.tipoPedido;
		this.tipoPedido = tipoPedido;
		changeSupport.firePropertyChange("tipoPedido", oldValue, tipoPedido);
	}

	public void setIdTipoPedido(Integer idTipoPedido) {
		Object oldValue = this.idTipoPedido;
		this.idTipoPedido = idTipoPedido;
		changeSupport.firePropertyChange("idTipoPedido", oldValue, idTipoPedido);
	}

	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), idTipoPedido);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// getClass is compared instead of using instanceof, so a subclass instance never equals a
		// DefaultTipoPedidoExtension, even with the same id.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		final DefaultTipoPedidoExtension other = (DefaultTipoPedidoExtension) obj;
		// With a null id, an instance equals no other object; only the this == obj check above
		// matches it.
		if (idTipoPedido == null) {
			return false;
		}
		return idTipoPedido.equals(other.idTipoPedido);
	}

	@Override
	public String toString() {
		return "[DefaultTipoPedidoExtension idTipoPedito=" + idTipoPedido + "]";
	}

}
