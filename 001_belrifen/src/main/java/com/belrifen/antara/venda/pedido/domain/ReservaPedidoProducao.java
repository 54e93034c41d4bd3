/*
 * Bound entity that ties one ItemPedido to one ReservaItemProducao, with the quantity taken and
 * audit stamps. Every setter keeps the previous value, assigns the new one and fires a
 * PropertyChangeEvent named after the field, so listeners added through addPropertyChangeListener
 * see each change, the id assignment included.
 */
package com.belrifen.antara.venda.pedido.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Link between an order item and the production reservation item it consumes.
 */
public class ReservaPedidoProducao implements Serializable {

	/**
	 * Null until an id is assigned; setting it fires an event from null to the new id.
	 */
	private Integer idReservaPedidoProducao;
	private ItemPedido itemPedido;
	private ReservaItemProducao reservaItemProducao;
	/**
	 * Boxed and nullable; a null quantity fails with NullPointerException wherever it is unboxed.
	 */
	private Double qtPedidos;
	/**
	 * Both stamps are plain properties; nothing in this class fills them, so the caller sets them
	 * before saving if they are wanted.
	 */
	private Date dataStamp;
	private String usuarioStamp;

	/**
	 * Created with this entity as source; an event fired with equal non-null old and new values is
	 * suppressed by PropertyChangeSupport.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdReservaPedidoProducao() {
		return idReservaPedidoProducao;
	}

	public void setIdReservaPedidoProducao(Integer idReservaPedidoProducao) {
		Integer oldValue = this.idReservaPedidoProducao;
		this.idReservaPedidoProducao = idReservaPedidoProducao;
		// Example: changing the id from 5 to 5 sends no event, while 5 to 6 sends one with old 5
		// and new 6.
		changeSupport.firePropertyChange("idReservaPedidoProducao", oldValue, idReservaPedidoProducao);
	}

	public ItemPedido getItemPedido() {
		return itemPedido;
	}

	public void setItemPedido(ItemPedido itemPedido) {
		ItemPedido oldValue = this.itemPedido;
		this.itemPedido = itemPedido;
		// The old reference is passed, not a copy, so a listener sees the previous ItemPedido
		// object as it is now.
		changeSupport.firePropertyChange("itemPedido", oldValue, itemPedido);
	}

	public ReservaItemProducao getReservaItemProducao() {
		return reservaItemProducao;
	}

	public void setReservaItemProducao(ReservaItemProducao reservaItemProducao) {
		ReservaItemProducao oldValue = this.reservaItemProducao;
		this.reservaItemProducao = reservaItemProducao;
		// Replacing the reservation item only swaps the reference; the quantity in qtPedidos is
		// left as it was.
		changeSupport.firePropertyChange("reservaItemProducao", oldValue, reservaItemProducao);
	}

	public Double getQtPedidos() {
		return qtPedidos;
	}

	public void setQtPedidos(Double qtPedidos) {
		Double oldValue = this.qtPedidos;
		this.qtPedidos = qtPedidos;
		changeSupport.firePropertyChange("qtPedidos", oldValue, qtPedidos);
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
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
}
