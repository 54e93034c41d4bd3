/*
 * Integration test of InvoiceBO's packing-list integration. It switches the integration on for the
 * company through ParametroIntegracao and saves an invoice with one item and two boxes through
 * InvoiceBO. It then calls integracaoPackingList and reads the received record from InboundRecords
 * under a key made from the invoice id. Last, it reloads the invoice in a fresh session, deletes
 * it through InvoiceBO and expects the record under that key to be gone.
 */
package com.belrifen.antara.venda.packinglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.geral.domain.ParametroIntegracao;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.integration.inbound.InboundRecords;
import com.belrifen.antara.integration.inbound.util.Action;
import com.belrifen.antara.integration.inbound.venda.packinglist.InvoiceDTO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.system.test.IntegrationTestCase;
import com.belrifen.antara.venda.exportacao.bo.InvoiceBO;
import com.belrifen.antara.venda.exportacao.domain.Invoice;
import com.belrifen.antara.venda.exportacao.domain.InvoiceItem;
import com.belrifen.antara.venda.exportacao.domain.PackingItem;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.junit.Test;

/**
 * With the packing-list integration switched on for the company, exporting an invoice sends it with
 * its items and boxes to the partner's PackingListService (the stand-in at /services); deleting the
 * invoice deletes it at the partner.
 */
public class IntegracaoPackingListIT extends IntegrationTestCase {

	@Resource(name = "InvoiceBO")
	private InvoiceBO invoiceBO;

	@Test
	public void invoiceExportadaChegaAoParceiro() throws Exception {
		// Saved before the invoice, so the company's ATIVO setting is in place when
		// integracaoPackingList runs.
		ParametroIntegracao parametro = new ParametroIntegracao();
		parametro.setCdEmpresa(empresa.getCdEmpresa());
		parametro.setDmPackingList(AtivoInativo.ATIVO);
		dao.save(parametro);

		UnidadeMedida unidade = new UnidadeMedida();
		unidade.setCdUnidadeMedida("M2IT");
		dao.save(unidade);
		Pessoa importador = new Pessoa();
		importador.setNmRazaoSocial("IMPORTADOR IT");
		dao.save(importador);

		Invoice invoice = new Invoice();
		invoice.setEmpresa(empresa);
		invoice.setPessoa(importador);
		invoice.setNrInvoice("INV-IT-7");
		invoice.setNrAno(2024);
		invoice.setDtEmissao(new LocalDate(2024, 5, 2));
		InvoiceItem item = new InvoiceItem();
		item.setInvoice(invoice);
		item.setSqInvoiceItem(1);
		item.setUnidadeMedida(unidade);
		item.setTxDescricao("WET BLUE");
		List<InvoiceItem> itens = new ArrayList<>();
		itens.add(item);
		invoice.setInvoicesItens(itens);
		List<PackingItem> caixas = new ArrayList<>();
		// Two boxes of 40 skins each, numbered 1 and 2.
		for (int caixa = 1; caixa <= 2; caixa++) {
			PackingItem packingItem = new PackingItem();
			packingItem.setInvoice(invoice);
			packingItem.setSqPackingItem(caixa);
			packingItem.setUnidadeMedida(unidade);
			packingItem.setNrCaixa(caixa);
			packingItem.setQtPeles(40);
			caixas.add(packingItem);
		}
		invoice.setPackingItens(caixas);
		invoiceBO.save(invoice);
		// Flushed so the saved rows are written before the integration call.
		dao.flush();

		invoiceBO.integracaoPackingList(invoice);

		// The record is looked up under the name "invoice" and the key built from the invoice id,
		// then cast to InvoiceDTO.
		InvoiceDTO recebida = (InvoiceDTO) InboundRecords.get("invoice", InboundRecords.key(invoice.getIdInvoice()));
		assertNotNull(recebida);
		assertEquals("INV-IT-7", recebida.getNrInvoice());
		// The importer is sent as its person code.
		assertEquals(importador.getCdPessoa(), recebida.getCdPessoa());
		assertEquals(Action.INSERT, recebida.getAction());
		assertEquals(1, recebida.getInvoicesItens().size());
		assertEquals(2, recebida.getPackingItensDTO().size());
		// Index 1 is the second box; it too is sent as an INSERT.
		assertEquals(Action.INSERT, recebida.getPackingItensDTO().get(1).getAction());

		dao.flush();
		// Clearing the session means delete receives a freshly loaded invoice.
		dao.clearSession();
		invoiceBO.delete(dao.get(Invoice.class, invoice.getIdInvoice()));
		// A null under the same key shows the delete reached the receiving side too.
		assertNull(InboundRecords.get("invoice", InboundRecords.key(invoice.getIdInvoice())));
	}
}
