/*
 * Integration tests for saving a customer invoice through NotaClienteFacade. The first test stores
 * the reference data the note refers to, then builds the note with its indexed totals and one
 * item. It calls TituloReceberGeneratorService.buildTitulo on the note and passes the note and its
 * getTituloReceber to saveNotaCliente inside a NotaClienteCapsule. Finally it reads the stored
 * installments back with HQL and checks their numbers, dates and values. The second test expects
 * the save to be refused with a business rule message when a billing item has no receivable.
 */
package com.belrifen.antara.venda.faturamento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Moeda;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ParcelaCondicaoPagto;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.PessoaRepresentante;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscal;
import com.belrifen.antara.system.test.IntegrationTestCase;
import com.belrifen.antara.venda.faturamento.bo.TituloReceberGeneratorService;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.antara.venda.faturamento.domain.SerieNotaFiscal;
import com.belrifen.antara.venda.faturamento.domain.TituloNotaCliente;
import com.belrifen.antara.venda.faturamento.service.NotaClienteCapsule;
import com.belrifen.antara.venda.faturamento.service.NotaClienteFacade;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.junit.Test;

/** A customer invoice is entered, its receivable (two duplicates from the payment terms) generated and the whole saved. */
public class NotaClienteIT extends IntegrationTestCase {

	/**
	 * Injected by type; its buildTitulo is the step run on the note just before the facade saves
	 * it.
	 */
	@Resource
	private TituloReceberGeneratorService tituloReceberGeneratorService;

	@Resource
	private NotaClienteFacade notaClienteFacade;

	@Test
	public void salvaNotaComDuplicatas() {
		// The currency, country, state and city chain gives the company a location, and here the
		// company is saved again with it.
		Moeda moeda = new Moeda();
		moeda.setNmMoeda("REAL");
		moeda.setNmSiglaMoeda("R$");
		dao.save(moeda);
		Pais brasil = new Pais();
		brasil.setNmPais("BRASIL");
		brasil.setMoeda(moeda);
		dao.save(brasil);
		UnidadeFederativa rs = new UnidadeFederativa();
		rs.setCdUnidadeFederativa("RS");
		rs.setPais(brasil);
		dao.save(rs);
		Cidade cidade = new Cidade();
		cidade.setNmCidade("ESTANCIA VELHA");
		cidade.setUnidadeFederativa(rs);
		dao.save(cidade);
		empresa.setCidade(cidade);
		dao.save(empresa);
		// The REAL index and its indexer with situation "A" are what the note's totals and the
		// item's values point at; the indexer is tied to the company.
		IndiceEconomico real = new IndiceEconomico();
		real.setNmIndiceEconomico("REAL");
		real.setMoeda(moeda);
		real.setPais(brasil);
		dao.save(real);
		ParametroIndexador indexador = new ParametroIndexador();
		indexador.setEmpresa(empresa);
		indexador.setIndiceEconomico(real);
		indexador.setDmSituacao("A");
		dao.save(indexador);

		EspecieNotaFiscal especie = new EspecieNotaFiscal();
		especie.setNmAbreviatura("NF");
		dao.save(especie);
		// The sales parameters tie species NF to the company; the values "N" and "U" are stored as
		// given.
		ParametroVenda parametroVenda = new ParametroVenda();
		parametroVenda.setEspecieNotaFiscal(especie);
		parametroVenda.setCdEmpresa(empresa.getCdEmpresa());
		parametroVenda.setEmpresa(empresa);
		parametroVenda.setDmTipoParcela("N");
		parametroVenda.setNrParcelaUnica("U");
		dao.save(parametroVenda);
		ParametroFinanceiro parametroFinanceiro = new ParametroFinanceiro();
		parametroFinanceiro.setCdEmpresa(empresa.getCdEmpresa());
		parametroFinanceiro.setEmpresa(empresa);
		// Treasury closing on 31 January 2024 lies before the note's emission on 1 March and so
		// before both due dates.
		parametroFinanceiro.setDtEncerraTesouraria(new LocalDate(2024, 1, 31));
		dao.save(parametroFinanceiro);

		EventoFinanceiro venda = new EventoFinanceiro();
		venda.setNmEventoFinanceiro("VENDA");
		venda.setDmLancamentoDiarioAux("D");
		dao.save(venda);
		CondicaoPagamento condicao = new CondicaoPagamento();
		condicao.setNmCondicaoPagamento("30/60");
		condicao.setParcelasCondicoesPagtos(new ArrayList<ParcelaCondicaoPagto>());
		dao.save(condicao);
		// Two passes: sequence 1 at 30 days and sequence 2 at 60 days, each 50 percent. Each
		// installment is saved and also added to the term's list so the in-memory term holds both.
		for (int prazo = 30; prazo <= 60; prazo += 30) {
			ParcelaCondicaoPagto parcela = new ParcelaCondicaoPagto();
			parcela.setCondicaoPagamento(condicao);
			parcela.setSqParcela(prazo / 30);
			parcela.setNrPrazo(prazo);
			parcela.setPeParcela(50.0);
			dao.save(parcela);
			condicao.getParcelasCondicoesPagtos().add(parcela);
		}
		NaturezaOperacao natureza = new NaturezaOperacao();
		natureza.setCdNaturezaOperacao(5101);
		dao.save(natureza);
		ItemNatureza itemNatureza = new ItemNatureza();
		itemNatureza.setNaturezaOperacao(natureza);
		itemNatureza.setNmItemNatureza("VENDA DE COURO");
		// The billing flag "S" is the same one the second test uses to require a receivable.
		itemNatureza.setDmFaturamento("S");
		dao.save(itemNatureza);
		SerieNotaFiscal serie = new SerieNotaFiscal();
		serie.setEmpresa(empresa);
		serie.setEspecieNotaFiscal(especie);
		serie.setNrSerie("1");
		serie.setNrProximoNumero(1);
		dao.save(serie);

		Pessoa cliente = new Pessoa();
		cliente.setNmRazaoSocial("CLIENTE IT");
		dao.save(cliente);
		Pessoa representante = new Pessoa();
		representante.setNmRazaoSocial("REPRESENTANTE IT");
		dao.save(representante);
		PessoaRepresentante vinculo = new PessoaRepresentante();
		vinculo.setCliente(cliente);
		vinculo.setRepresentante(representante);
		dao.save(vinculo);
		Produto produto = new Produto();
		produto.setCdProduto("IT-COURO");
		produto.setNmProduto("COURO IT");
		dao.save(produto);
		// Flushed and cleared before the note is built, so the client and the payment term are
		// reloaded with dao.get. Serie, especie, venda and real stay the detached instances saved
		// above.
		dao.flush();
		dao.clearSession();

		NotaCliente nota = new NotaCliente();
		nota.setEmpresa(empresa);
		nota.setPessoa(dao.get(Pessoa.class, cliente.getCdPessoa()));
		nota.setSerieNotaFiscal(serie);
		nota.setEspecieNotaFiscal(especie);
		nota.setCondicaoPagamento(dao.get(CondicaoPagamento.class, condicao.getIdCondicaoPagamento()));
		nota.setEventoFinanceiro(venda);
		nota.setIndiceEconomico(real);
		nota.setVlIndEconomico(1.0);
		nota.setDtEmissao(new LocalDate(2024, 3, 1));
		nota.setDmSituacao("0");
		nota.setUsuarioStamp(usuarioStamp);
		// Product, note and billed value are all 1000.01 at index 1.0; the odd cent is what makes
		// the two installments differ below.
		NotaClienteIdx notaIdx = new NotaClienteIdx();
		notaIdx.setNotaCliente(nota);
		notaIdx.setParametroIndexador(indexador);
		notaIdx.setVlIndEconomico(1.0);
		notaIdx.setVlProduto(1000.01);
		notaIdx.setVlNota(1000.01);
		notaIdx.setVlFaturado(1000.01);
		List<NotaClienteIdx> notasIdx = new ArrayList<NotaClienteIdx>();
		notasIdx.add(notaIdx);
		nota.setNotasClientesIdx(notasIdx);
		// One item of 100 units at 10.0001, worth 1000.01, the same as the note total.
		ItemNotaCliente item = new ItemNotaCliente();
		item.setNotaCliente(nota);
		item.setSqItemNotaCliente(1);
		item.setProduto(produto);
		item.setItemNatureza(itemNatureza);
		item.setQtItem(100.0);
		ItemNotaClienteIdx itemIdx = new ItemNotaClienteIdx();
		itemIdx.setItemNotaCliente(item);
		itemIdx.setParametroIndexador(indexador);
		itemIdx.setVlIndEconomico(1.0);
		itemIdx.setVlUnitario(10.0001);
		itemIdx.setVlItem(1000.01);
		List<ItemNotaClienteIdx> itensIdx = new ArrayList<ItemNotaClienteIdx>();
		itensIdx.add(itemIdx);
		item.setItensNotasClientesIdx(itensIdx);
		List<ItemNotaCliente> itens = new ArrayList<ItemNotaCliente>();
		itens.add(item);
		nota.setItensNotasClientes(itens);

		// The capsule carries the note, the receivable read back from it and the index, with three
		// slots null and the flag false.
		tituloReceberGeneratorService.buildTitulo(nota);
		// The returned note is kept because its id drives the queries below.
		nota = notaClienteFacade.saveNotaCliente(new NotaClienteCapsule(nota, nota.getTituloReceber(), null, null, null, real, false));
		dao.flush();
		dao.clearSession();

		// The receivable is reached through the TituloNotaCliente link, so this also checks that
		// the link row was written.
		TituloReceber titulo = (TituloReceber) dao.uniqueResult(
				"select tnc.tituloReceber from TituloNotaCliente tnc where tnc.notaCliente.idNotaCliente = ?", nota.getIdNotaCliente());
		assertNotNull(titulo);
		// Ordered by installment number, so index 0 is the 30-day installment.
		List<TituloParcelaReceber> parcelas = dao.query(
				"from TituloParcelaReceber p where p.tituloReceber.idTituloReceber = ? order by p.nrParcelaReceber", titulo.getIdTituloReceber());
		assertEquals(2, parcelas.size());
		assertEquals("1", parcelas.get(0).getNrParcelaReceber());
		// 1 March plus 30 days is 31 March; plus 60 days is 30 April.
		assertEquals(new LocalDate(2024, 3, 31), parcelas.get(0).getDtVencimento());
		// due on a Sunday: expected on the next Monday
		assertEquals(new LocalDate(2024, 4, 1), parcelas.get(0).getDtPrevistaPagamento());
		// 1000.01 split 50/50 gives 500.005 each; the expected values put 500.00 on the first
		// installment and the remaining 500.01 on the second.
		assertEquals(500.0, parcelas.get(0).getVlTitulo(), 0.001);
		assertEquals(new LocalDate(2024, 4, 30), parcelas.get(1).getDtVencimento());
		assertEquals(500.01, parcelas.get(1).getVlTitulo(), 0.001);
	}

	/** An invoice whose item's nature bills the customer cannot be saved without its receivable. */
	@Test
	public void naturezaQueFaturaExigeTitulo() {
		// The item nature is built but not saved, and the capsule carries null for both the
		// receivable and the index.
		ItemNatureza venda = new ItemNatureza();
		venda.setDmFaturamento("S");
		NotaCliente nota = new NotaCliente();
		nota.setEmpresa(empresa);
		// The note starts with an empty list of receivable links.
		nota.setTitulosNotasClientes(new ArrayList<TituloNotaCliente>());
		ItemNotaCliente item = new ItemNotaCliente();
		item.setNotaCliente(nota);
		item.setItemNatureza(venda);
		List<ItemNotaCliente> itens = new ArrayList<ItemNotaCliente>();
		itens.add(item);
		nota.setItensNotasClientes(itens);
		try {
			notaClienteFacade.saveNotaCliente(new NotaClienteCapsule(nota, null, null, null, null, null, false));
			fail("saved a billing invoice without receivable");
		} catch (BusinessRuleException e) {
			// The message is compared with the text DefaultMessages gives for the key, so
			// rewording that text does not break the test.
			assertEquals(DefaultMessages.get("NATUREZA_OPERACAO_EXIGE_GERACAO_DE_TITULO"), e.getMessage());
		}
		// A null id shows the note was not stored before the rule fired.
		assertNull(nota.getIdNotaCliente());
	}
}
