/*
 * Runs the import service on the XML from RecebimentoTestCase, checks the note it builds, then
 * saves and releases it. The first test reads the product's stock balance for today before the
 * import and again after the release; the difference must be exactly 250 units worth 1000. The
 * second test changes only the note total in the XML and checks that the goods value still comes
 * from the product total.
 */
package com.belrifen.antara.materiais.recebimento.bo;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.materiais.recebimento.RecebimentoTestCase;
import com.belrifen.antara.materiais.recebimento.domain.GeraNotaFornecedorViaXMLFilter;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;

import java.nio.charset.StandardCharsets;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.junit.Test;

/**
 * Receiving: a supplier's NF-e XML becomes a supplier invoice (the import screen's service), the
 * invoice is saved and released, and its item enters stock at the invoice value.
 */
public class NotaFornecedorIT extends RecebimentoTestCase {

	/**
	 * Injected by bean name; the stock balance is read through this DAO both before and after.
	 */
	@Resource(name = "saldoProdutoDAOImpl")
	private SaldoProdutoDAO saldoProdutoDAO;

	@Test
	public void notaImportadaDoXmlELiberadaEntraNoEstoque() throws Exception {
		// At 4.0 per unit, the 250-unit item is worth 1000.00 in the XML.
		GeraNotaFornecedorViaXMLFilter filtro = filtro("4711", 4d);
		// The balance is read before the import, so the assertions compare differences and still
		// hold when the product already has stock.
		SaldoProdutoDTO antes = saldoProdutoDAO.getSaldoProduto(empresa, produto, new LocalDate(), indice, null, null);

		NotaFornecedor nota = geraNotaFornecedorViaXMLService.criaNota(filtro);
		assertEquals("4711", nota.getNrNotaFiscalFornecedor());
		assertEquals(fornecedor.getCdPessoa(), nota.getEmitente().getCdPessoa());
		ItemNotaFornecedor item = nota.getItensNotasFornecedores().get(0);
		assertEquals(250d, item.getQtItem(), 0.0001);
		assertEquals(1000d, item.getVlItem().doubleValue(), 0.001);
		assertEquals(250d, item.getEstoquesItensNotasFornecedores().get(0).getQtEstoque(), 0.0001);

		Integer idNota = salvaELibera(nota);

		// The note is read back by id after salvaELibera cleared the session, so this is the
		// stored flag.
		assertEquals("S", dao.get(NotaFornecedor.class, idNota).getDmNotaLiberada());
		SaldoProdutoDTO depois = saldoProdutoDAO.getSaldoProduto(empresa, produto, new LocalDate(), indice, null, null);
		assertEquals(250d, depois.getQtEstoque() - antes.getQtEstoque(), 0.0001);
		assertEquals(1000d, depois.getVlEstoque() - antes.getVlEstoque(), 0.001);
	}

	@Test
	public void valorMercadoriasEhOTotalDosProdutosNaoODaNota() throws Exception {
		GeraNotaFornecedorViaXMLFilter filtro = filtro("4712", 4d);
		String xml = new String(filtro.getXmlNFe(), StandardCharsets.UTF_8);
		// Only vNF changes, from 1000.00 to 1050.00; both vProd values stay at 1000.00. The
		// replace relies on the exact two-decimal text that xml produces.
		filtro.setXmlNFe(xml.replace("<vNF>1000.00</vNF>", "<vNF>1050.00</vNF>").getBytes(StandardCharsets.UTF_8));

		NotaFornecedor nota = geraNotaFornecedorViaXMLService.criaNota(filtro);
		assertEquals(1000d, nota.getVlMercadorias(), 0.001);
	}
}
