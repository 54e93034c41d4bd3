/*
 * Links an export invoice to one customer note and keeps the user and date stamp of that link.
 * Each setter stores its value and notifies registered PropertyChangeSupport listeners with the
 * old and new values. InvoiceExportacaoItemDefaultFactory walks these links and takes the note's
 * id to reload the full note before building lines.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class InvoiceExportacaoNotaFiscal implements Serializable {

	private Integer idInvoiceExportacaoNotaFiscal;
	private InvoiceExportacao invoiceExportacao;
	private NotaCliente notaCliente;
	private String usuarioStamp;
	private Date dataStamp;
	
	/**
	 * One support object per link, shared by every setter, so a listener added without a property
	 * name hears all changes.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener );
	}

	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(propertyName, listener);
	}
	
	public Integer getIdInvoiceExportacaoNotaFiscal() {
		return this.idInvoiceExportacaoNotaFiscal;
	}
	
	public void setIdInvoiceExportacaoNotaFiscal(Integer idInvoiceExportacaoNotaFiscal) {
		// The old value is read before the assignment in the third argument replaces it. No event
		// fires when old and new are equal and non-null. The other setters follow the same
		// pattern.
		changeSupport.firePropertyChange("idInvoiceExportacaoNotaFiscal", this.idInvoiceExportacaoNotaFiscal, this.idInvoiceExportacaoNotaFiscal = idInvoiceExportacaoNotaFiscal);
	}

	public InvoiceExportacao getInvoiceExportacao() {
		return this.invoiceExportacao;
	}
	
	public void setInvoiceExportacao(InvoiceExportacao invoiceExportacao) {
		changeSupport.firePropertyChange("invoiceExportacao", this.invoiceExportacao, this.invoiceExportacao = invoiceExportacao);
	}
	
	public NotaCliente getNotaCliente() {
		return this.notaCliente;
	}
	
	public void setNotaCliente(NotaCliente notaCliente) {
		// The factory reads only the id of this note, so a note holding just its id is enough for
		// item creation.
		changeSupport.firePropertyChange("notaCliente", this.notaCliente, this.notaCliente = notaCliente);
	}
	
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}
	
	public void setUsuarioStamp(String usuarioStamp) {
		changeSupport.firePropertyChange("usuarioStamp", this.usuarioStamp, this.usuarioStamp = usuarioStamp);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}
	
	public void setDataStamp(Date dataStamp) {
		changeSupport.firePropertyChange("dataStamp", this.dataStamp, this.dataStamp = dataStamp);
	}

}
