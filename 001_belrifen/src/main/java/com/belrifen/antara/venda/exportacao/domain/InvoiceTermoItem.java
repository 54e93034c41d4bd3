/*
 * Models one detail line of an InvoiceTermoPagamento, with its position, its text and a record
 * stamp. Each setter assigns the value and then fires a PropertyChangeEvent through changeSupport,
 * so registered listeners observe edits after they take effect. equals and hashCode depend only on
 * idInvoiceTermoItem. toString prints the scalar fields but not the parent terms object.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Item dos termos de pagamento
 */
public class InvoiceTermoItem implements Serializable {

	/**
	 * Identity key for equals and hashCode. A null id makes the line equal only to itself.
	 */
	private Integer idInvoiceTermoItem;

	/**
	 * Parent reference. setInvoiceTermoPagamento only sets it and fires an event, with no change
	 * on the parent side.
	 */
	private InvoiceTermoPagamento invoiceTermoPagamento;

	private Integer sqDetalhe;

	private String nmDetalhe;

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

	public Integer getIdInvoiceTermoItem() {
		return idInvoiceTermoItem;
	}

	public void setIdInvoiceTermoItem(final Integer aIdInvoiceTermoItem) {
		// Every setter here uses the same pattern: capture the old value first, assign the field,
		// then send the event. Equal non-null values produce no event.
		Object oldValue = this.idInvoiceTermoItem;
		this.idInvoiceTermoItem = aIdInvoiceTermoItem;
		changeSupport.firePropertyChange("idInvoiceTermoItem", oldValue, aIdInvoiceTermoItem);
	}

	public InvoiceTermoPagamento getInvoiceTermoPagamento() {
		return invoiceTermoPagamento;
	}

	public void setInvoiceTermoPagamento(final InvoiceTermoPagamento aInvoiceTermoPagamento) {
		Object oldValue = this.invoiceTermoPagamento;
		this.invoiceTermoPagamento = aInvoiceTermoPagamento;
		changeSupport.firePropertyChange("invoiceTermoPagamento", oldValue, aInvoiceTermoPagamento);
	}

	public Integer getSqDetalhe() {
		return sqDetalhe;
	}

	public void setSqDetalhe(final Integer aSqDetalhe) {
		Object oldValue = this.sqDetalhe;
		this.sqDetalhe = aSqDetalhe;
		changeSupport.firePropertyChange("sqDetalhe", oldValue, aSqDetalhe);
	}

	public String getNmDetalhe() {
		return nmDetalhe;
	}

	public void setNmDetalhe(final String aNmDetalhe) {
		Object oldValue = this.nmDetalhe;
		this.nmDetalhe = aNmDetalhe;
		changeSupport.firePropertyChange("nmDetalhe", oldValue, aNmDetalhe);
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
		// The class name and the id are the only inputs, so edits to sqDetalhe, nmDetalhe or the
		// stamps never change the hash.
		return BeanUtils.calculateHashcode(this.getClass().getName(), idInvoiceTermoItem);
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof InvoiceTermoItem)) {
			return false;
		}
		InvoiceTermoItem castedObj = (InvoiceTermoItem) o;
		// Both ids must be present and equal. Two unsaved detail lines are never equal unless they
		// are the same object.
		if ((this.idInvoiceTermoItem != null) && (castedObj.getIdInvoiceTermoItem() != null)) {
			return this.idInvoiceTermoItem.equals(castedObj.getIdInvoiceTermoItem());
		}
		return false;
	}

	public String toString() {
		// Leaves out invoiceTermoPagamento, so printing a detail line does not print its parent.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[InvoiceTermoItem:");
		buffer.append(" idInvoiceTermoItem: ");
		buffer.append(this.idInvoiceTermoItem);
		buffer.append(" sqDetalhe: ");
		buffer.append(this.sqDetalhe);
		buffer.append(" nmDetalhe: ");
		buffer.append(this.nmDetalhe);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

}
