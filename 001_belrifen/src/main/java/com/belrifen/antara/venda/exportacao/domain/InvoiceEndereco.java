package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.geral.domain.EnderecoExportacaoBase;
import com.belrifen.antara.geral.domain.Pessoa;

/**
 * Export address of an invoice, copied from the addresses of the order when the invoice is created.
 */
public class InvoiceEndereco extends EnderecoExportacaoBase {

	private Invoice invoice;
	private Pessoa pessoa;

	public Invoice getInvoice() {
		return invoice;
	}

	public void setInvoice(Invoice invoice) {
		// The old value is read first and the event fires after assignment, so listeners reading
		// getInvoice see the new invoice.
		final Invoice oldValue = this.invoice;
		this.invoice = invoice;
		changeSupport.firePropertyChange("invoice", oldValue, this.invoice);
	}

	public Pessoa getPessoa() {
		return pessoa;
	}

	public void setPessoa(Pessoa pessoa) {
		final Pessoa oldValue = this.pessoa;
		this.pessoa = pessoa;
		// Fires on the support inherited from EnderecoExportacaoBase, with the property name as
		// event name.
		changeSupport.firePropertyChange("pessoa", oldValue, this.pessoa);
	}
}
