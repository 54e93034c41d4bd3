/*
 * Produces the item list of an export invoice from that invoice.
 */
package com.belrifen.antara.venda.exportacao.domain;

import java.util.List;

public interface InvoiceExportacaoItemFactory {
	
	public List<InvoiceExportacaoItem> createItens(InvoiceExportacao invoiceExportacao);
	
}
