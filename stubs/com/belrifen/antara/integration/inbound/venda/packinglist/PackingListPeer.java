package com.belrifen.antara.integration.inbound.venda.packinglist;

import com.belrifen.antara.integration.Result;
import com.belrifen.antara.integration.inbound.InboundRecords;

/* Stand-in peer of the partner's PackingListService: checks and keeps the invoices (with items, addresses and packing) sent to it. */
public class PackingListPeer implements PackingListService {

	@Override
	public Result save(InvoiceDTO invoice) {
		String erro = InboundRecords.missing("idInvoice", invoice.getIdInvoice(), "cdEmpresa", invoice.getCdEmpresa(),
				"cdPessoa", invoice.getCdPessoa(), "nrInvoice", invoice.getNrInvoice(), "action", invoice.getAction());
		for (InvoiceItemDTO item : invoice.getInvoicesItens()) {
			erro = erro != null ? erro : InboundRecords.missing("invoiceItem.action", item.getAction());
		}
		for (InvoiceEnderecoDTO endereco : invoice.getInvoicesEnderecosDTO()) {
			erro = erro != null ? erro : InboundRecords.missing("invoiceEndereco.action", endereco.getAction());
		}
		for (PackingItemDTO packingItem : invoice.getPackingItensDTO()) {
			erro = erro != null ? erro : InboundRecords.missing("packingItem.action", packingItem.getAction());
		}
		if (erro == null) {
			InboundRecords.apply("invoice", InboundRecords.key(invoice.getIdInvoice()), invoice.getAction().name(), invoice);
		}
		Result result = new Result();
		result.setSucceeded(erro == null);
		result.setErrorMessage(erro);
		return result;
	}
}
