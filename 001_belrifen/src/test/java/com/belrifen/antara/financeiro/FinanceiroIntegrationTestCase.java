package com.belrifen.antara.financeiro;

import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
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

import org.joda.time.LocalDate;
import org.junit.Before;

/**
 * Test data the financial jobs share: company 1 in a country with its currency index (rate 1 for
 * the last days), the company's indexer, the financial parameters, a person, a bank account and
 * the events for opening and settling titles. All of it is rolled back after each test.
 */
public abstract class FinanceiroIntegrationTestCase extends IntegrationTestCase {

	protected final LocalDate hoje = new LocalDate();
	protected IndiceEconomico real;
	protected ParametroIndexador indexador;
	protected ParametroFinanceiro parametroFinanceiro;
	protected Pessoa pessoa;
	protected Portador portador;
	protected ContaCorrente contaCorrente;
	protected ContaFluxo contaFluxo;
	protected TipoOperacaoBanco saida;
	protected TipoOperacaoBanco entrada;
	/** An event with no bank operation (opening a title). */
	protected EventoFinanceiro eventoAbertura;
	/** An event that moves the bank account (settling a title). */
	protected EventoFinanceiro eventoLiquidacao;
	protected TipoPlano tipoPlano;

	@Before
	public void criaDadosFinanceiros() {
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
		empresa.setCidade(cidade);
		dao.save(empresa);

		real = new IndiceEconomico();
		real.setNmIndiceEconomico("REAL");
		real.setNmSiglaIndiceEconomico("R$");
		real.setMoeda(moeda);
		real.setPais(brasil);
		dao.save(real);
		for (int dia = -40; dia <= 40; dia++) {
			ValorIndiceEconomico cotacao = new ValorIndiceEconomico();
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

		saida = tipoOperacao("PAGAMENTO", "D");
		entrada = tipoOperacao("RECEBIMENTO", "C");
		eventoAbertura = evento("01", "ABERTURA DE TITULO", null);
		eventoLiquidacao = evento("02", "LIQUIDACAO", saida);

		parametroFinanceiro = new ParametroFinanceiro();
		parametroFinanceiro.setCdEmpresa(empresa.getCdEmpresa());
		parametroFinanceiro.setEmpresa(empresa);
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
		dao.flush();
	}

	/**
	 * The accounting parameters of company 1, with a chart of accounts in the company's currency,
	 * and the cost parameters that saving a pre-entry origin reads.
	 */
	protected ParametroContabil criaParametroContabil() {
		tipoPlano = new TipoPlano();
		tipoPlano.setDsTipoPlano("PLANO DE CONTAS");
		tipoPlano.setIndiceEconomicoFuncional(real);
		tipoPlano.setPlanosContas(new java.util.ArrayList<>());
		dao.save(tipoPlano);
		ParametroContabil parametro = new ParametroContabil();
		parametro.setCdEmpresa(empresa.getCdEmpresa());
		parametro.setEmpresa(empresa);
		parametro.setTipoPlano(tipoPlano);
		parametro.setDtPermiteMovimentacao(hoje.minusYears(1));
		parametro.setDtPermiteConsulta(hoje.minusYears(1));
		parametro.setDmDepreciacaoProporcionalNoPrimeiroMes(SimNao.NAO);
		parametro.setControlaLoteContabil(SimNao.NAO);
		dao.insert(parametro);
		ParametroCusto parametroCusto = new ParametroCusto();
		parametroCusto.setCdEmpresa(empresa.getCdEmpresa());
		parametroCusto.setEmpresa(empresa);
		dao.insert(parametroCusto);
		dao.flush();
		return parametro;
	}

	private TipoOperacaoBanco tipoOperacao(String nome, String debitoCredito) {
		TipoOperacaoBanco tipo = new TipoOperacaoBanco();
		tipo.setNmTipoOperacaoBanco(nome);
		tipo.setDmDebitoCredito(debitoCredito);
		tipo.setNrDiasCompensacao(0);
		dao.save(tipo);
		return tipo;
	}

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
