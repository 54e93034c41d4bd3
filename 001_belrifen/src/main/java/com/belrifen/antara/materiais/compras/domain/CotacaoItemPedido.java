/*
 * Links one Cotacao to one ItemPedidoCompra as a bean with its own integer id and the dataStamp
 * and usuarioStamp audit fields. Every setter fires a PropertyChangeEvent named after its field.
 * equals and hashCode depend on idCotacaoItemPedido alone, so two links to the same Cotacao and
 * item that carry different ids are unequal.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class CotacaoItemPedido implements Serializable {

	private Cotacao cotacao;

	private ItemPedidoCompra itemPedidoCompra;

	private java.lang.Integer idCotacaoItemPedido;

	private Date dataStamp;

	private String usuarioStamp;

	/**
	 * The add and remove methods delegate straight to this object. PropertyChangeSupport keeps
	 * duplicates, so a listener added twice is notified twice per change.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(final PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(final PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Cotacao getCotacao() {
		return this.cotacao;
	}

	public void setCotacao(final Cotacao cotacao) {
		final Cotacao oldValue = this.cotacao;
		this.cotacao = cotacao;
		this.changeSupport.firePropertyChange("cotacao", oldValue, cotacao);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(final Date dataStamp) {
		final Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * PK
	 */
	public java.lang.Integer getIdCotacaoItemPedido() {
		return this.idCotacaoItemPedido;
	}

	public void setIdCotacaoItemPedido(
			final java.lang.Integer idCotacaoItemPedido) {
		final Integer oldValue = this.idCotacaoItemPedido;
		this.idCotacaoItemPedido = idCotacaoItemPedido;
		this.changeSupport.firePropertyChange("idCotacaoItemPedido", oldValue,
				idCotacaoItemPedido);
	}

	public ItemPedidoCompra getItemPedidoCompra() {
		return this.itemPedidoCompra;
	}

	public void setItemPedidoCompra(final ItemPedidoCompra itemPedidoCompra) {
		final ItemPedidoCompra oldValue = this.itemPedidoCompra;
		this.itemPedidoCompra = itemPedidoCompra;
		this.changeSupport.firePropertyChange("itemPedidoCompra", oldValue,
				itemPedidoCompra);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(final String usuarioStamp) {
		final String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue,
				usuarioStamp);
	}

	/**
	 * Compares two Beans as equal if they are of the same class and have
	 * the same value for idCotacaoItemPedido
	 */
	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}

		if (!(o instanceof CotacaoItemPedido)) {
			return false;
		}

		final CotacaoItemPedido castedObj = (CotacaoItemPedido) o;
		// An instance whose id is still null equals only itself, so links that have no id yet
		// cannot be matched against each other by value.
		if ((this.idCotacaoItemPedido != null)
				&& (castedObj.getIdCotacaoItemPedido() != null)) {
			return this.idCotacaoItemPedido.equals(castedObj
					.getIdCotacaoItemPedido());
		} else {
			return false;
		}

	}

	@Override
	public String toString() {
		// Prints only the id and the two stamps. The linked Cotacao and ItemPedidoCompra are left
		// out, so printing does not read either association.
		final StringBuffer buffer = new StringBuffer();

		buffer.append("[CotacaoItemPedido:");
		buffer.append(" idCotacaoItemPedido: ");
		buffer.append(this.idCotacaoItemPedido);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");

		return buffer.toString();
	}

	/**
	 * Uses the class name and idCotacaoItemPedido, the same field equals compares. The hash
	 * therefore changes once the id is assigned.
	 */
	@Override
	public int hashCode() {

		return BeanUtils.calculateHashcode(this.getClass().getName(),
				this.idCotacaoItemPedido);

	}
}
