/*
 * Models one line of an export invoice, tied to its parent Invoice and to the order item it comes
 * from, with its units, texts, counts, quantities, weights, values and a record stamp. Every
 * setter stores the value and then fires a PropertyChangeEvent through the single changeSupport
 * instance, so listeners added with addPropertyChangeListener see each edit after it has been
 * applied. Identity rests only on idInvoiceItem: equals and hashCode ignore every other field.
 * toString prints the scalar fields but none of the related objects.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Objeto de dominio que representa o item da invoice
 */
public class InvoiceItem implements Serializable {

	/**
	 * Identity key for equals and hashCode. While it is null, the item is equal only to itself.
	 */
	private Integer idInvoiceItem;

	/**
	 * Back reference to the owning invoice. setInvoice only assigns it and fires an event; it
	 * changes nothing on the Invoice side.
	 */
	private Invoice invoice;

	private Double qtAreaTotal;

	private UnidadeMedida unidadeMedida;

	private ItemPedido itemPedido;

	/**
	 * Sequence value kept apart from idInvoiceItem. It plays no part in equals or hashCode, so two
	 * items with the same sequence but different ids are distinct.
	 */
	private Integer sqInvoiceItem;

	private String txDescricao;

	private String txMarks;

	private String nmTipoPacote;

	private Integer nrPacotes;

	private Double qtAreaCubicaCaixas;

	private Integer qtPeles;

	/**
	 * Second unit of measure, with its accessors at the end of the class. Like the other related
	 * objects, toString leaves it out.
	 */
	private UnidadeMedida unidadeMedidaGer;

	private Double qtPesoLiquido;

	private Double qtPesoBruto;

	private Double vlUnitario;

	private Double vlTotal;

	/**
	 * dataStamp and usuarioStamp are plain properties. Nothing in this class fills them, so the
	 * caller has to set them before the item is recorded.
	 */
	private Date dataStamp;

	private String usuarioStamp;

	/** Handler especial para os eventos */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	// Listeners

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	// Setters && Getters

	public Integer getIdInvoiceItem() {
		return idInvoiceItem;
	}

	public void setIdInvoiceItem(final Integer aIdInvoiceItem) {
		// The old value is read before the assignment so the event carries both values. An event
		// is not sent when the old and new values are equal and non-null, but a call from null to
		// null still fires. Every setter below follows the same order.
		Object oldValue = this.idInvoiceItem;
		this.idInvoiceItem = aIdInvoiceItem;
		changeSupport.firePropertyChange("idInvoiceItem", oldValue, aIdInvoiceItem);
	}

	public Invoice getInvoice() {
		return invoice;
	}

	public void setInvoice(final Invoice aInvoice) {
		// Only the reference changes here. Keeping the invoice and its items consistent is left to
		// the caller.
		Object oldValue = this.invoice;
		this.invoice = aInvoice;
		changeSupport.firePropertyChange("invoice", oldValue, aInvoice);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(final UnidadeMedida aUnidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = aUnidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, aUnidadeMedida);
	}

	public ItemPedido getItemPedido() {
		return itemPedido;
	}

	public void setItemPedido(final ItemPedido aItemPedido) {
		Object oldValue = this.itemPedido;
		this.itemPedido = aItemPedido;
		changeSupport.firePropertyChange("itemPedido", oldValue, aItemPedido);
	}

	public Integer getSqInvoiceItem() {
		return sqInvoiceItem;
	}

	public void setSqInvoiceItem(final Integer aSqInvoiceItem) {
		Object oldValue = this.sqInvoiceItem;
		this.sqInvoiceItem = aSqInvoiceItem;
		changeSupport.firePropertyChange("sqInvoiceItem", oldValue, aSqInvoiceItem);
	}

	public String getTxDescricao() {
		return txDescricao;
	}

	public void setTxDescricao(final String aTxDescricao) {
		Object oldValue = this.txDescricao;
		this.txDescricao = aTxDescricao;
		changeSupport.firePropertyChange("txDescricao", oldValue, aTxDescricao);
	}

	public String getTxMarks() {
		return txMarks;
	}

	public void setTxMarks(final String aTxMarks) {
		Object oldValue = this.txMarks;
		this.txMarks = aTxMarks;
		changeSupport.firePropertyChange("txMarks", oldValue, aTxMarks);
	}

	public String getNmTipoPacote() {
		return nmTipoPacote;
	}

	public void setNmTipoPacote(final String aNmTipoPacote) {
		Object oldValue = this.nmTipoPacote;
		this.nmTipoPacote = aNmTipoPacote;
		changeSupport.firePropertyChange("nmTipoPacote", oldValue, aNmTipoPacote);
	}

	public Integer getNrPacotes() {
		return nrPacotes;
	}

	public void setNrPacotes(final Integer aNrPacotes) {
		Object oldValue = this.nrPacotes;
		this.nrPacotes = aNrPacotes;
		changeSupport.firePropertyChange("nrPacotes", oldValue, aNrPacotes);
	}

	public Double getQtAreaCubicaCaixas() {
		return qtAreaCubicaCaixas;
	}

	public void setQtAreaCubicaCaixas(final Double aQtAreaCubicaCaixas) {
		Object oldValue = this.qtAreaCubicaCaixas;
		this.qtAreaCubicaCaixas = aQtAreaCubicaCaixas;
		changeSupport.firePropertyChange("qtAreaCubicaCaixas", oldValue, aQtAreaCubicaCaixas);
	}

	public Integer getQtPeles() {
		return qtPeles;
	}

	public void setQtPeles(final Integer aQtPeles) {
		Object oldValue = this.qtPeles;
		this.qtPeles = aQtPeles;
		changeSupport.firePropertyChange("qtPeles", oldValue, aQtPeles);
	}

	public Double getQtAreaTotal() {
		return qtAreaTotal;
	}

	public void setQtAreaTotal(final Double aQtAreaTotal) {
		Object oldValue = this.qtAreaTotal;
		this.qtAreaTotal = aQtAreaTotal;
		changeSupport.firePropertyChange("qtAreaTotal", oldValue, aQtAreaTotal);
	}

	public Double getQtPesoLiquido() {
		return qtPesoLiquido;
	}

	public void setQtPesoLiquido(final Double aQtPesoLiquido) {
		Object oldValue = this.qtPesoLiquido;
		this.qtPesoLiquido = aQtPesoLiquido;
		changeSupport.firePropertyChange("qtPesoLiquido", oldValue, aQtPesoLiquido);
	}

	public Double getQtPesoBruto() {
		return qtPesoBruto;
	}

	public void setQtPesoBruto(final Double aQtPesoBruto) {
		Object oldValue = this.qtPesoBruto;
		this.qtPesoBruto = aQtPesoBruto;
		changeSupport.firePropertyChange("qtPesoBruto", oldValue, aQtPesoBruto);
	}

	public Double getVlUnitario() {
		return vlUnitario;
	}

	public void setVlUnitario(final Double aVlUnitario) {
		Object oldValue = this.vlUnitario;
		this.vlUnitario = aVlUnitario;
		changeSupport.firePropertyChange("vlUnitario", oldValue, aVlUnitario);
	}

	public Double getVlTotal() {
		return vlTotal;
	}

	public void setVlTotal(final Double aVlTotal) {
		Object oldValue = this.vlTotal;
		this.vlTotal = aVlTotal;
		changeSupport.firePropertyChange("vlTotal", oldValue, aVlTotal);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(final Date aDataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = aDataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, aDataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(final String aUsuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = aUsuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, aUsuarioStamp);
	}

	public int hashCode() {
		// Takes the class name and idInvoiceItem as its only inputs, so editing any other field
		// leaves the hash unchanged. For an unsaved item, the id passed in is null.
		return BeanUtils.calculateHashcode(this.getClass().getName(), idInvoiceItem);
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		// The test is instanceof rather than a class comparison, so subclass instances pass this
		// check as well.
		if (!(o instanceof InvoiceItem)) {
			return false;
		}
		InvoiceItem castedObj = (InvoiceItem) o;
		// Equal only when both ids are non-null and equal. If either id is null the result is
		// false, so two new items with identical content stay distinct unless they are the same
		// instance.
		if ((this.idInvoiceItem != null) && (castedObj.getIdInvoiceItem() != null)) {
			return this.idInvoiceItem.equals(castedObj.getIdInvoiceItem());
		}
		return false;
	}

	public String toString() {
		// Prints the id, the sequence and the scalar values in this fixed order. invoice,
		// itemPedido and both units are left out, so printing an item never prints its parent
		// invoice or order item.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[InvoiceItem:");
		buffer.append(" idInvoiceItem: ");
		buffer.append(this.idInvoiceItem);
		buffer.append(" sqInvoiceItem: ");
		buffer.append(this.sqInvoiceItem);
		buffer.append(" txDescricao: ");
		buffer.append(this.txDescricao);
		buffer.append(" txMarks: ");
		buffer.append(this.txMarks);
		buffer.append(" nmTipoPacote: ");
		buffer.append(this.nmTipoPacote);
		buffer.append(" nrPacotes: ");
		buffer.append(this.nrPacotes);
		buffer.append(" qtAreaCubicaCaixas: ");
		buffer.append(this.qtAreaCubicaCaixas);
		buffer.append(" qtPeles: ");
		buffer.append(this.qtPeles);
		buffer.append(" qtAreaTotal: ");
		buffer.append(this.qtAreaTotal);
		buffer.append(" qtPesoLiquido: ");
		buffer.append(this.qtPesoLiquido);
		buffer.append(" qtPesoBruto: ");
		buffer.append(this.qtPesoBruto);
		buffer.append(" vlUnitario: ");
		buffer.append(this.vlUnitario);
		buffer.append(" vlTotal: ");
		buffer.append(this.vlTotal);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * @param unidadeMedidaGer the unidadeMedidaGer to set
	 */
	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		// Fires under the field name unidadeMedidaGer, following the same rule as the other
		// setters: capture the old value, assign, then notify.
		Object oldValue = this.unidadeMedidaGer;
		this.unidadeMedidaGer = unidadeMedidaGer;
		changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
	}

	/**
	 * @return the unidadeMedidaGer
	 */
	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}

}
