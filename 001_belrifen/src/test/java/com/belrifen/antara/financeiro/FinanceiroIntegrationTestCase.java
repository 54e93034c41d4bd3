/*
 * Builds a chain of reference rows once and gives each test fresh copies of them. The first setup
 * call finds the static id array empty and runs criaDadosFinanceiros. That method saves each row
 * after the rows it points to (currency, country, state, city, then company; the cash-flow account
 * before the events that use it) and records nine generated keys. Every setup call then flushes,
 * clears the session and reads each field back by key; the company, the financial parameters and
 * the Portador are read by their own fixed keys. Tests that post accounting call
 * criaParametroContabil themselves, and it reuses the rows if an earlier call made them.
 */
package com.belrifen.antara.financeiro;

import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.TipoPlano;
import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.financeiro.domain.Agencia;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ContaFluxo;
import com.belrifen.antara.financeiro.tesouraria.domain.TipoOperacaoBanco;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Moeda;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.industrial.custo.domain.ParametroCusto;
import com.belrifen.antara.system.test.IntegrationTestCase;

import java.util.ArrayList;

import org.joda.time.LocalDate;
import org.junit.Before;

/**
 * Test data the financial jobs share: company 1 in a country with its currency index (rate 1 for
 * the 40 days around today), the company's indexer, the financial parameters, a person, a bank
 * account, a cash-flow account and the events for opening and settling titles. The server runs
 * all methods of a test class in one rolled-back transaction, so the data is created once per
 * class and reloaded from a clear session before each test, as a call from the client meets it.
 */
public abstract class FinanceiroIntegrationTestCase extends IntegrationTestCase {

	/**
	 * Set when each test instance is built, and JUnit 4 builds one per test method; the index
	 * rates and closing dates count from the value it had when the data was created.
	 */
	protected final LocalDate hoje = new LocalDate();
	/**
	 * These fields are overwritten before every test with rows read from a cleared session, so
	 * changes one test makes to these objects do not carry into the next.
	 */
	protected IndiceEconomico real;
	protected ParametroIndexador indexador;
	protected ParametroFinanceiro parametroFinanceiro;
	protected Pessoa pessoa;
	protected Portador portador;
	protected ContaCorrente contaCorrente;
	protected ContaFluxo contaFluxo;
	protected TipoOperacaoBanco saida;
	/** An event with no bank operation (opening a title). */
	protected EventoFinanceiro eventoAbertura;
	/** An event that moves the bank account (settling a title). */
	protected EventoFinanceiro eventoLiquidacao;
	/**
	 * Null until criaParametroContabil runs in the current test instance; that method sets it
	 * whether it creates the plan or finds an existing one.
	 */
	protected TipoPlano tipoPlano;
	/** An accounting suggestion that posts nothing. */
	protected SugestaoContabil semContabilidade;

	/**
	 * Static, so it outlives the per-test instances; null until the first setup creates the data.
	 * Its order is fixed: 0 index, 1 indexer, 2 person, 3 account, 4 cash-flow account, 5 bank
	 * operation, 6 opening event, 7 settling event, 8 accounting suggestion.
	 */
	private static Integer[] ids;

	@Before
	public void carregaDadosFinanceiros() {
		// Only the first setup creates rows; after that the ids alone are enough to reload them.
		if (ids == null) {
			criaDadosFinanceiros();
			// Keys are read after the saves, which assign them; their positions must match the
			// reads below.
			ids = new Integer[] { real.getIdIndiceEconomico(), indexador.getIdParametroIndexador(), pessoa.getCdPessoa(),
					contaCorrente.getIdContaCorrente(), contaFluxo.getIdContaFluxo(), saida.getIdTipoOperacaoBco(),
					eventoAbertura.getIdEventoFinanceiro(), eventoLiquidacao.getIdEventoFinanceiro(),
					semContabilidade.getIdSugestaoContabil() };
		}
		// Flush first so pending inserts and a test's changes reach the database, then clear so
		// each get below returns a new instance loaded from it instead of a cached object.
		dao.flush();
		dao.clearSession();
		empresa = dao.get(Empresa.class, empresa.getCdEmpresa());
		// The financial parameters are keyed by the company code, as set in criaDadosFinanceiros.
		parametroFinanceiro = dao.get(ParametroFinanceiro.class, empresa.getCdEmpresa());
		// The Portador is inserted with the assigned code 999 rather than a generated key, so it
		// is read back by that code and is not kept in ids.
		portador = dao.get(Portador.class, 999);
		real = dao.get(IndiceEconomico.class, ids[0]);
		indexador = dao.get(ParametroIndexador.class, ids[1]);
		pessoa = dao.get(Pessoa.class, ids[2]);
		contaCorrente = dao.get(ContaCorrente.class, ids[3]);
		contaFluxo = dao.get(ContaFluxo.class, ids[4]);
		saida = dao.get(TipoOperacaoBanco.class, ids[5]);
		eventoAbertura = dao.get(EventoFinanceiro.class, ids[6]);
		eventoLiquidacao = dao.get(EventoFinanceiro.class, ids[7]);
		semContabilidade = dao.get(SugestaoContabil.class, ids[8]);
	}

	/**
	 * Runs inside the test's transaction; each save comes after the rows it refers to, so the
	 * order of the blocks below matters.
	 */
	private void criaDadosFinanceiros() {
		Moeda moeda = new Moeda();
		moeda.setNmMoeda("REAL");
		moeda.setNmSiglaMoeda("R$");
		moeda.setCdMoeda("986");
		dao.save(moeda);
		Pais brasil = new Pais();
		brasil.setNmPais("BRASIL");
		brasil.setCdPais("1058");
		brasil.setMoeda(moeda);
		dao.save(brasil);
		UnidadeFederativa uf = new UnidadeFederativa();
		uf.setCdUnidadeFederativa("RS");
		uf.setNmUnidadeFederativa("RIO GRANDE DO SUL");
		uf.setPais(brasil);
		dao.save(uf);
		Cidade cidade = new Cidade();
		cidade.setNmCidade("PORTO ALEGRE");
		cidade.setUnidadeFederativa(uf);
		dao.save(cidade);
		// The company comes from the superclass; here it only gains the city and is saved again.
		empresa.setCidade(cidade);
		dao.save(empresa);

		real = new IndiceEconomico();
		real.setNmIndiceEconomico("REAL");
		real.setNmSiglaIndiceEconomico("R$");
		real.setMoeda(moeda);
		real.setPais(brasil);
		dao.save(real);
		// Eighty-one daily rates, from 40 days before to 40 days after today, each 1, so a value
		// converted between this index and itself keeps its amount: 150 stays 150. A date outside
		// that window has no rate here.
		for (int dia = -40; dia <= 40; dia++) {
			ValorIndiceEconomico cotacao = new ValorIndiceEconomico();
			// Both the key column and the association are set on the rate before the insert.
			cotacao.setIdIndiceEconomico(real.getIdIndiceEconomico());
			cotacao.setIndiceEconomico(real);
			cotacao.setDtValorIndEconomico(hoje.plusDays(dia));
			cotacao.setVlIndEconomico(1D);
			dao.insert(cotacao);
		}
		indexador = new ParametroIndexador();
		indexador.setEmpresa(empresa);
		indexador.setIndiceEconomico(real);
		indexador.setDmSituacao("A");
		dao.save(indexador);

		// Uses insert, not save, because the code 999 is assigned here instead of generated.
		portador = new Portador();
		portador.setCdPortador(999);
		portador.setNmRazaoSocial("BANCO TESTE");
		portador.setNmFantasia("BANCO TESTE");
		portador.setDmSituacao("A");
		dao.insert(portador);
		pessoa = new Pessoa();
		pessoa.setNmRazaoSocial("CURTUME PARCEIRO LTDA");
		pessoa.setNmFantasia("PARCEIRO");
		pessoa.setCidade(cidade);
		pessoa.setPortador(portador);
		dao.save(pessoa);

		// Agency and account hang off the same Portador and city; the account is kept in the index
		// created above.
		Agencia agencia = new Agencia();
		agencia.setCdAgencia("0001");
		agencia.setPortador(portador);
		agencia.setCidade(cidade);
		agencia.setDmSituacao(AtivoInativo.ATIVO);
		dao.save(agencia);
		contaCorrente = new ContaCorrente();
		contaCorrente.setAgencia(agencia);
		contaCorrente.setNrContaCorrente("12345-6");
		contaCorrente.setIndiceEconomico(real);
		contaCorrente.setDmSituacao(AtivoInativo.ATIVO);
		dao.save(contaCorrente);

		contaFluxo = new ContaFluxo();
		contaFluxo.setNmContaFluxo("FORNECEDORES");
		contaFluxo.setCdEstruturaFluxo("1");
		contaFluxo.setNrNivel("1");
		contaFluxo.setDmAnaliticaSintetica("A");
		contaFluxo.setDmSituacao("A");
		dao.save(contaFluxo);

		semContabilidade = new SugestaoContabil();
		semContabilidade.setNmSugestao("SEM CONTABILIZACAO");
		semContabilidade.setDmLancaContabilidade("N");
		semContabilidade.setDmSituacao("A");
		dao.save(semContabilidade);
		// A debit operation with no compensation days, used by the settling event and by the
		// tests' bank payments.
		saida = new TipoOperacaoBanco();
		saida.setNmTipoOperacaoBanco("PAGAMENTO");
		saida.setDmDebitoCredito("D");
		saida.setNrDiasCompensacao(0);
		dao.save(saida);
		// Both events point at contaFluxo, so they are created after it; the opening event carries
		// no bank operation and the settling one carries saida.
		eventoAbertura = evento("01", "ABERTURA DE TITULO", null);
		eventoLiquidacao = evento("02", "LIQUIDACAO", saida);

		parametroFinanceiro = new ParametroFinanceiro();
		// The parameters share the company's key and are inserted with it, which the reload by
		// company code relies on.
		parametroFinanceiro.setCdEmpresa(empresa.getCdEmpresa());
		parametroFinanceiro.setEmpresa(empresa);
		// All five closing dates lie a year back, before any date the tests post on.
		LocalDate encerrado = hoje.minusYears(1);
		parametroFinanceiro.setDtEncerraContasPagar(encerrado);
		parametroFinanceiro.setDtEncerraContasReceber(encerrado);
		parametroFinanceiro.setDtEncerraTesouraria(encerrado);
		parametroFinanceiro.setDtEncerraFluxoCaixa(encerrado);
		parametroFinanceiro.setDtEncerraCobrancaEscritural(encerrado);
		parametroFinanceiro.setDmAceiteAutomatico("S");
		parametroFinanceiro.setDmVariCambValoFlux(SimNao.NAO);
		parametroFinanceiro.setPortador(portador);
		dao.insert(parametroFinanceiro);
	}

	/**
	 * The accounting parameters of company 1, with a chart of accounts in the company's currency,
	 * and the cost parameters that saving a pre-entry origin reads.
	 */
	protected ParametroContabil criaParametroContabil() {
		// A second call in the same transaction finds the row already there and returns it,
		// setting tipoPlano from it so the field is filled on either path.
		ParametroContabil existente = dao.get(ParametroContabil.class, empresa.getCdEmpresa());
		if (existente != null) {
			tipoPlano = existente.getTipoPlano();
			return existente;
		}
		tipoPlano = new TipoPlano();
		tipoPlano.setDsTipoPlano("PLANO DE CONTAS");
		tipoPlano.setIndiceEconomicoFuncional(real);
		// Starts with an empty list of account plans; the plan type takes the company's index as
		// its functional index.
		tipoPlano.setPlanosContas(new ArrayList<>());
		dao.save(tipoPlano);
		ParametroContabil parametro = new ParametroContabil();
		parametro.setCdEmpresa(empresa.getCdEmpresa());
		parametro.setEmpresa(empresa);
		parametro.setTipoPlano(tipoPlano);
		// Movement and query are both allowed from a year back, which covers today's postings.
		parametro.setDtPermiteMovimentacao(hoje.minusYears(1));
		parametro.setDtPermiteConsulta(hoje.minusYears(1));
		parametro.setDmDepreciacaoProporcionalNoPrimeiroMes(SimNao.NAO);
		parametro.setControlaLoteContabil(SimNao.NAO);
		dao.insert(parametro);
		ParametroCusto parametroCusto = new ParametroCusto();
		parametroCusto.setCdEmpresa(empresa.getCdEmpresa());
		parametroCusto.setEmpresa(empresa);
		dao.insert(parametroCusto);
		// Flushed so queries run after this call can see the three inserted rows.
		dao.flush();
		return parametro;
	}

	/**
	 * Saves an active event of movement type L with no exchange variation that obeys financial
	 * closing and sends its flow to contaFluxo, which must already exist; a null tipoOperacao
	 * gives an event that moves no bank account.
	 */
	private EventoFinanceiro evento(String codigo, String nome, TipoOperacaoBanco tipoOperacao) {
		EventoFinanceiro evento = new EventoFinanceiro();
		evento.setCdEventoFinanceiro(codigo);
		evento.setNmEventoFinanceiro(nome);
		evento.setDmTipoMovimento("L");
		evento.setDmVariacaoCambial("N");
		evento.setDmSituacao("A");
		evento.setDmObedeceEncerramentoFinanceiro(SimNao.SIM);
		evento.setTipoOperacaoBco(tipoOperacao);
		evento.setContaFluxoDestino(contaFluxo);
		dao.save(evento);
		return evento;
	}
}
