/*
 * Stores one export sale: a company, an NCM on the finished product, a foreign client, an
 * operation nature 7101 with one item nature, a series, an NF-e with its access key, a note with
 * two items and a fiscal record with an export complement. It then queries the Reintegra items for
 * today's period through GeracaoReintegraDAO. Every returned item must carry the note number, NCM,
 * dispatch number and access key, and the sums of base and credit are checked against the expected
 * totals.
 */
package com.belrifen.antara.contabil.contabilidade.reintegra;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.contabil.contabilidade.reintegra.dao.GeracaoReintegraDAO;
import com.belrifen.antara.contabil.contabilidade.reintegra.domain.GeracaoReintegraFilter;
import com.belrifen.antara.contabil.contabilidade.reintegra.domain.ItemNotaGeracaoReintegra;
import com.belrifen.antara.fiscal.escritafiscal.domain.ComplementoExportacao;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaSaidaEscrita;
import com.belrifen.antara.fiscal.nota.NotaFiscalSaida;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.SerieNotaFiscal;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * Reintegra: the items of the period's export invoices, with the credit of 1% on the item value
 * plus freight, insurance and expenses.
 */
public class GeracaoReintegraIT extends IndustrialTestCase {

	/**
	 * The DAO under test is injected by the Spring test context of the base class.
	 */
	@Resource
	private GeracaoReintegraDAO geracaoReintegraDAO;

	@Test
	public void itensDasNotasDeExportacaoComOCredito() {
		// The company is made its own head office before the filter uses it.
		empresa.setEmpresaMatriz(empresa);
		empresa.setNrCnpjCpf("12345678000195");
		ClassificacaoFiscal ncm = new ClassificacaoFiscal();
		ncm.setNrNcm("41071210");
		dao.save(ncm);
		acabado.setClassificacaoFiscal(ncm);
		Pessoa cliente = new Pessoa();
		cliente.setNmRazaoSocial("LEATHER IMPORTS INC");
		dao.save(cliente);
		NaturezaOperacao natureza = new NaturezaOperacao();
		natureza.setCdNaturezaOperacao(7101);
		natureza.setNmNaturezaOperacao("EXPORTACAO");
		dao.save(natureza);
		ItemNatureza exportacao = new ItemNatureza();
		exportacao.setNaturezaOperacao(natureza);
		exportacao.setSqItemNatureza(1);
		exportacao.setNmItemNatureza("EXPORTACAO DE COURO");
		dao.save(exportacao);
		SerieNotaFiscal serie = new SerieNotaFiscal();
		serie.setEmpresa(empresa);
		serie.setNrSerie("1");
		dao.save(serie);
		NotaFiscalSaida nfe = new NotaFiscalSaida();
		nfe.setEmpresa(empresa);
		nfe.setChaveNFe("43261212345678000195550010000000101000000107");
		dao.save(nfe);
		NotaCliente nota = new NotaCliente();
		nota.setEmpresa(empresa);
		nota.setPessoa(cliente);
		nota.setSerieNotaFiscal(serie);
		nota.setNotaFiscalSaida(nfe);
		nota.setNrNotaFiscalCliente(10);
		nota.setDtEmissao(hoje);
		nota.setItensNotasClientes(new ArrayList<>());
		// Quantity 100, managerial quantity 200, item value 10000.004 and freight 500, so this
		// item's base carries both value and freight.
		item(nota, exportacao, 100, 200, 10000.004, 500);
		// No freight here, so the base is the item value alone.
		item(nota, exportacao, 50, 100, 4000, 0);
		dao.save(nota);
		NotaSaidaEscrita escrita = new NotaSaidaEscrita();
		escrita.setNotaCliente(nota);
		ComplementoExportacao complemento = new ComplementoExportacao();
		complemento.setNotaSaidaEscrita(escrita);
		// The registration number is stored but not asserted; the item takes its declaration from
		// the dispatch number set on the next line.
		complemento.setNrRegistroExportacao("261234567");
		complemento.setNrDespacho("2612345678");
		escrita.setComplementoExportacao(new ArrayList<>(List.of(complemento)));
		dao.save(escrita);
		// Flushing and clearing the session makes the query read the stored rows rather than the
		// objects still held in memory.
		dao.flush();
		dao.clearSession();

		GeracaoReintegraFilter filter = new GeracaoReintegraFilter();
		filter.setEmpresa(empresa);
		filter.setIndiceEconomico(real);
		filter.setDtInicial(hoje);
		filter.setDtFinal(hoje);
		// The nature codes go in as text, here the single code the nature above was saved with.
		filter.setCdsNaturezasOperacao("7101");
		List<ItemNotaGeracaoReintegra> itens = geracaoReintegraDAO.queryItensNotas(filter);

		// One result per item, not per note: the single note yields two.
		assertEquals(2, itens.size());
		double vlBase = 0, vlReintegra = 0;
		for (ItemNotaGeracaoReintegra item : itens) {
			assertEquals(Integer.valueOf(10), item.getNrNotaFiscal());
			assertEquals("41071210", item.getNrNcm());
			// The expected declaration is the dispatch number, not the export registration number.
			assertEquals("2612345678", item.getNrDeclaracaoExportacao());
			assertEquals(nfe.getChaveNFe(), item.getChaveNFe());
			vlBase += item.getVlBaseCalculoReintegra();
			vlReintegra += item.getVlReintegra();
		}
		// 10000.004 + 500 of freight and 4000: the bases 10500.00 and 4000.00, 1% of each
		assertEquals(14500D, vlBase, 0.001);
		// 1% of 10500.00 is 105 and 1% of 4000.00 is 40, together 145.
		assertEquals(145D, vlReintegra, 0.001);
	}

	/**
	 * Gives each item a single indexed value row; insurance and accessory expenses are zero, so
	 * only item value and freight reach the base.
	 */
	private void item(NotaCliente nota, ItemNatureza itemNatureza, double qt, double qtGer, double vlItem, double vlFrete) {
		ItemNotaCliente item = new ItemNotaCliente();
		item.setNotaCliente(nota);
		item.setProduto(acabado);
		item.setItemNatureza(itemNatureza);
		item.setQtItem(qt);
		item.setQtItemGer(qtGer);
		ItemNotaClienteIdx idx = new ItemNotaClienteIdx();
		idx.setItemNotaCliente(item);
		idx.setParametroIndexador(indexador);
		idx.setVlItem(vlItem);
		idx.setVlFrete(vlFrete);
		idx.setVlSeguro(0D);
		idx.setVlDespesasAcessorias(0D);
		item.setItensNotasClientesIdx(new ArrayList<>(List.of(idx)));
		nota.getItensNotasClientes().add(item);
	}
}
