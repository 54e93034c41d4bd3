package com.belrifen.antara.venda.exportacao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Implementacao padrao de uma extensao do cabecalho de InvoiceExportacao
 */
public class DefaultInvoiceExportacaoExtension implements
		InvoiceExportacaoExtension {

	/**
	 * The id is held separately from the invoice reference, and neither setter keeps the two in
	 * step.
	 */
	private Integer idInvoiceExportacao;

	private InvoiceExportacao invoiceExportacao;

	/**
	 * Property Change Support
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	/**
	 * Adicionar listener na classe
	 * 
	 * @param l
	 *            listener
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		// The support is protected so subclasses can fire events for the extra fields they add,
		// using this same listener list.
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Remover referencia para o listener na classe
	 * 
	 * @param l
	 *            listener
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * @return Returns the idInvoiceExportacao.
	 */
	public Integer getIdInvoiceExportacao() {
		return idInvoiceExportacao;
	}

	/**
	 * @param idInvoiceExportacao
	 *            The idInvoiceExportacao to set.
	 */
	public void setIdInvoiceExportacao(Integer idInvoiceExportacao) {
		Integer oldValue = this.idInvoiceExportacao;
		this.idInvoiceExportacao = idInvoiceExportacao;
		changeSupport.firePropertyChange("idInvoiceExportacao", oldValue,
				idInvoiceExportacao);
	}

	/**
	 * @return Returns the invoiceExportacao.
	 */
	public InvoiceExportacao getInvoiceExportacao() {
		return invoiceExportacao;
	}

	/**
	 * @param invoiceExportacao
	 *            The invoiceExportacao to set.
	 */
	public void setInvoiceExportacao(InvoiceExportacao invoiceExportacao) {
		// Assigning the same invoice instance again fires no event, because PropertyChangeSupport
		// skips equal values.
		InvoiceExportacao oldValue = this.invoiceExportacao;
		this.invoiceExportacao = invoiceExportacao;
		changeSupport.firePropertyChange("invoiceExportacao", oldValue,
				invoiceExportacao);
	}

}
