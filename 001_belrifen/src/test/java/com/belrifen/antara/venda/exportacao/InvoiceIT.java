/*
 * Integration tests for the export invoice business object. The first builds a country, state and
 * city chain, an importer and a unit of measure, then an invoice with items and boxes. It saves
 * the invoice through InvoiceBO, flushes and clears the session, and reads it back through
 * InvoiceBO's get, last-number, query-by-example and packing report. The second saves two bare
 * invoices straight through the inherited dao and checks which number counts as the last. Both use
 * the empresa and dao fields of IntegrationTestCase.
 */
package com.belrifen.antara.venda.exportacao;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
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

/** An export invoice with two items and two boxes is saved, loaded whole, found among those not yet exported and listed for its packing list. */
public class InvoiceIT extends IntegrationTestCase {

	/**
	 * Looked up by the bean name InvoiceBO, so the test runs whichever bean is registered under
	 * that name.
	 */
	@Resource(name = "InvoiceBO")
	private InvoiceBO invoiceBO;

	@Test
	public void invoiceComDoisItensEDuasCaixas() throws Exception {
		// Country, state and city are each saved before the next refers to it; the loaded invoice
		// later walks this chain back to the city name.
		Pais pais = new Pais();
		pais.setCdPais("0249");
		pais.setNmPais("ESTADOS UNIDOS");
		dao.save(pais);
		UnidadeFederativa uf = new UnidadeFederativa();
		uf.setCdUnidadeFederativa("EX");
		uf.setNmUnidadeFederativa("EXTERIOR");
		uf.setPais(pais);
		dao.save(uf);
		Cidade cidade = new Cidade();
		cidade.setCdCidade("9999999");
		cidade.setNmCidade("NEW YORK");
		cidade.setUnidadeFederativa(uf);
		dao.save(cidade);
		// The shared company gets the same city but is not saved again here.
		empresa.setCidade(cidade);
		Pessoa importador = new Pessoa();
		importador.setNmRazaoSocial("IMPORTADOR INVOICE IT");
		importador.setCidade(cidade);
		dao.save(importador);
		UnidadeMedida unidade = new UnidadeMedida();
		unidade.setCdUnidadeMedida("SFIT");
		dao.save(unidade);

		Invoice invoice = new Invoice();
		invoice.setEmpresa(empresa);
		invoice.setPessoa(importador);
		invoice.setNrInvoice("INV-IT-8");
		invoice.setNrAno(2024);
		invoice.setDtEmissao(new LocalDate(2024, 5, 2));
		// Items and boxes are never handed to dao, so the counts read back below depend on
		// invoiceBO.save storing them with the invoice.
		invoice.setInvoicesItens(new ArrayList<InvoiceItem>());
		invoice.setPackingItens(new ArrayList<PackingItem>());
		// Two passes give item 1 WET BLUE with area 1000 and total 2500, item 2 CRUST with 2000
		// and 5000, and boxes 1 and 2 with 41 and 42 skins, 83 in all.
		for (int sq = 1; sq <= 2; sq++) {
			InvoiceItem item = new InvoiceItem();
			item.setInvoice(invoice);
			item.setSqInvoiceItem(sq);
			item.setUnidadeMedida(unidade);
			item.setTxDescricao(sq == 1 ? "WET BLUE" : "CRUST");
			item.setQtAreaTotal(1000.0 * sq);
			item.setVlUnitario(2.5);
			item.setVlTotal(2500.0 * sq);
			invoice.getInvoicesItens().add(item);
			PackingItem caixa = new PackingItem();
			caixa.setInvoice(invoice);
			caixa.setSqPackingItem(sq);
			caixa.setUnidadeMedida(unidade);
			caixa.setNrCaixa(sq);
			caixa.setQtPeles(40 + sq);
			invoice.getPackingItens().add(caixa);
		}
		invoiceBO.save(invoice);
		// Flushing and clearing the session makes the get below load from the database instead of
		// returning the instance still in memory.
		dao.flush();
		dao.clearSession();

		Invoice lida = invoiceBO.get(invoice.getIdInvoice());
		assertEquals(2, lida.getInvoicesItens().size());
		assertEquals(2, lida.getPackingItens().size());
		assertEquals("NEW YORK", lida.getPessoa().getCidade().getNmCidade());
		assertEquals("INV-IT-8", invoiceBO.getLastNrInvoice(empresa.getCdEmpresa()));

		Invoice exemplo = new Invoice();
		exemplo.setNrInvoice("INV-IT-8");
		List<Invoice> naoExportadas = invoiceBO.queryByExample(exemplo, "S");
		assertEquals(1, naoExportadas.size());
		List<PackingItem> caixas = invoiceBO.reportPacking(exemplo);
		assertEquals(2, caixas.size());
		// 41 + 42 skins; summing keeps the check independent of the order of the two boxes.
		assertEquals(83, caixas.get(0).getQtPeles() + caixas.get(1).getQtPeles());
	}

	@Test
	public void ultimoNrInvoiceComMaisDigitos() throws Exception {
		// 9 and 10 are chosen because compared as text "9" sorts after "10", so the expected "10"
		// shows the last number is not taken by plain string order.
		for (String nrInvoice : new String[] {"9", "10"}) {
			Invoice invoice = new Invoice();
			invoice.setEmpresa(empresa);
			invoice.setNrInvoice(nrInvoice);
			invoice.setNrAno(2024);
			invoice.setDtEmissao(new LocalDate(2024, 5, 2));
			dao.save(invoice);
		}
		// Flushed so the query behind getLastNrInvoice sees both rows.
		dao.flush();
		assertEquals("10", invoiceBO.getLastNrInvoice(empresa.getCdEmpresa()));
	}
}
