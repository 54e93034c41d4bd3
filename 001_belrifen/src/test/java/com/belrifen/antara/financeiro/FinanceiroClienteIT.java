/*
 * A single @BeforeClass step first picks the lowest company code from 2 upward that does not exist
 * yet. It then saves a finance setup for that company through the generic save and keeps it in
 * static fields that all three tests share. The setup covers currency, an index quoted at 1, an
 * indexer, a bank holder, a partner, an account, a cash-flow account, an accounting suggestion,
 * two events and the finance parameters. The first test opens a receivable, sends one installment
 * in a CNAB 400 remittance, and settles it from a return file built by hand. The second test
 * settles one payable installment and checks the supplier balance. The third posts a transfer
 * between accounts, saves it again, checks both balances, and expects a zero amount to be refused.
 */
package com.belrifen.antara.financeiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemSistema;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.LayoutCobEscritural;
import com.belrifen.antara.enums.OrigemContabilEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SimNaoTerceiros;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.financeiro.bo.MovimentoBancarioBO;
import com.belrifen.antara.financeiro.domain.Agencia;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ContaFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.EstruturaContaFluxo;
import com.belrifen.antara.financeiro.pagar.MovimentoFornecedorLiquidacaoFacade;
import com.belrifen.antara.financeiro.pagar.TituloPagarAberturaService;
import com.belrifen.antara.financeiro.pagar.TituloParcelaPagarBuilder;
import com.belrifen.antara.financeiro.pagar.bo.TituloPagarBO;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorIdx;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorLiquidacao;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagarIdx;
import com.belrifen.antara.financeiro.receber.TituloParcelaReceberBuilder;
import com.belrifen.antara.financeiro.receber.TituloReceberAberturaService;
import com.belrifen.antara.financeiro.receber.bo.TituloReceberBO;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.CobrancaEscrituralService;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.RemessaTituloReceberService;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.CarteiraCobranca;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RetornoRemessaCobranca400;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.service.RetornoRemessaCobrancaFacade;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaRecebIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancarioIdx;
import com.belrifen.antara.financeiro.tesouraria.domain.TipoOperacaoBanco;
import com.belrifen.antara.financeiro.tesouraria.dto.MovimentoBancarioDto;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.bo.PortadorBO;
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
import com.belrifen.system.ServerFacade;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Finance jobs called as the desktop client calls them (ServerFacade over Hessian), on data the
 * client saves first. What the client saves stays in the database, so it lives in a company of its
 * own, apart from the data of the tests that run on the server.
 */
public class FinanceiroClienteIT {

	/**
	 * Today is fixed once when the class loads, so every date the setup and the tests derive uses
	 * the same day.
	 */
	private static final LocalDate hoje = new LocalDate();
	private static EmpresaBO empresaBO;
	private static Empresa empresa;
	private static IndiceEconomico real;
	private static Pessoa pessoa;
	private static Portador banrisul;
	private static ContaFluxo contaFluxo;
	private static EventoFinanceiro abertura;
	private static EventoFinanceiro liquidacao;
	private static SugestaoContabil semContabilidade;
	private static ContaCorrente conta;
	private static ParametroFinanceiro parametroFinanceiro;

	@BeforeClass
	public static void criaDados() throws Exception {
		empresaBO = ServerFacade.getBo("EmpresaBO", EmpresaBO.class);
		// Codes are tried from 2 upward until empresaBO.get returns null. Each run therefore gets
		// a company no earlier run has used. For example, with companies 2 and 3 already present,
		// the loop settles on 4.
		Integer cdEmpresa = 2;
		while (empresaBO.get(cdEmpresa) != null) {
			cdEmpresa++;
		}
		Moeda moeda = new Moeda();
		moeda.setNmMoeda("REAL");
		moeda.setNmSiglaMoeda("R$");
		Pais pais = new Pais();
		pais.setNmPais("BRASIL");
		// Each save result is assigned back, and the returned object, not the local one, is what
		// later rows reference.
		pais.setMoeda(moeda = save(moeda));
		UnidadeFederativa uf = new UnidadeFederativa();
		uf.setCdUnidadeFederativa("RS");
		uf.setPais(pais = save(pais));
		Cidade cidade = new Cidade();
		cidade.setNmCidade("PORTO ALEGRE");
		cidade.setUnidadeFederativa(save(uf));
		cidade = save(cidade);
		empresa = new Empresa();
		empresa.setCdEmpresa(cdEmpresa);
		empresa.setNmRazaoSocial("CURTUME DO CLIENTE " + cdEmpresa);
		empresa.setNmFantasia("CLIENTE " + cdEmpresa);
		empresa.setDmSituacao("A");
		empresa.setTimeZone("America/Sao_Paulo");
		empresa.setCidade(cidade);
		empresa = save(empresa);
		real = new IndiceEconomico();
		real.setNmIndiceEconomico("REAL");
		real.setMoeda(moeda);
		real.setPais(pais);
		real = save(real);
		// Saves 81 daily quotes, all at 1, from 40 days before today to 40 days after.
		for (int dia = -40; dia <= 40; dia++) {
			ValorIndiceEconomico cotacao = new ValorIndiceEconomico();
			cotacao.setIdIndiceEconomico(real.getIdIndiceEconomico());
			cotacao.setDtValorIndEconomico(hoje.plusDays(dia));
			cotacao.setVlIndEconomico(1D);
			save(cotacao);
		}
		ParametroIndexador indexador = new ParametroIndexador();
		indexador.setEmpresa(empresa);
		indexador.setIndiceEconomico(real);
		indexador.setDmSituacao("A");
		save(indexador);

		// The holder with code 41 is reused when it exists and created only when the lookup
		// returns null.
		banrisul = ServerFacade.getBo("PortadorBO", PortadorBO.class).getPortadorByCd(41);
		if (banrisul == null) {
			banrisul = new Portador();
			banrisul.setCdPortador(41);
			banrisul.setNmRazaoSocial("BANCO DO ESTADO DO RIO GRANDE DO SUL SA");
			banrisul.setNmFantasia("BANRISUL");
			banrisul.setDmSituacao("A");
			banrisul = save(banrisul);
		}
		pessoa = new Pessoa();
		pessoa.setNmRazaoSocial("CURTUME PARCEIRO LTDA");
		pessoa.setNmFantasia("PARCEIRO");
		pessoa.setCidade(cidade);
		pessoa.setPortador(banrisul);
		pessoa = save(pessoa);
		Agencia agencia = new Agencia();
		agencia.setCdAgencia("0100");
		agencia.setPortador(banrisul);
		agencia.setCidade(cidade);
		agencia.setDmSituacao(AtivoInativo.ATIVO);
		conta = new ContaCorrente();
		conta.setAgencia(save(agencia));
		conta.setNrContaCorrente("0654321-0");
		conta.setIndiceEconomico(real);
		conta.setDmSituacao(AtivoInativo.ATIVO);
		// The account is flagged "S" for escritural collection, which the remittance in the first
		// test uses.
		conta.setDmCobrEscritural("S");
		conta = save(conta);

		contaFluxo = new ContaFluxo();
		contaFluxo.setNmContaFluxo("CLIENTES E FORNECEDORES");
		contaFluxo.setCdEstruturaFluxo("1");
		contaFluxo.setNrNivel("1");
		contaFluxo.setDmAnaliticaSintetica("A");
		contaFluxo.setDmSituacao("A");
		contaFluxo = save(contaFluxo);
		semContabilidade = new SugestaoContabil();
		semContabilidade.setNmSugestao("SEM CONTABILIZACAO");
		// This suggestion has "N" as its launch-accounting flag. The remittance and the bank
		// movements reference it.
		semContabilidade.setDmLancaContabilidade("N");
		semContabilidade.setDmSituacao("A");
		OrigemSistema tesouraria = new OrigemSistema();
		tesouraria.setNmOrigemSistema("TESOURARIA");
		tesouraria.setOrigemContabil(OrigemContabilEnum.TESOURARIA_9);
		semContabilidade.setOrigemSistema(save(tesouraria));
		semContabilidade = save(semContabilidade);
		TipoOperacaoBanco operacao = new TipoOperacaoBanco();
		operacao.setNmTipoOperacaoBanco("COBRANCA E PAGAMENTO");
		operacao.setDmDebitoCredito("D");
		operacao.setNrDiasCompensacao(0);
		// The opening event carries no bank operation. The settlement event carries the debit
		// operation, which has 0 compensation days.
		abertura = evento("01", "ABERTURA DE TITULO", null);
		liquidacao = evento("02", "LIQUIDACAO", save(operacao));

		ParametroFinanceiro parametro = new ParametroFinanceiro();
		parametro.setCdEmpresa(cdEmpresa);
		parametro.setEmpresa(empresa);
		// Every finance closing date is set one year back, so postings dated today fall after all
		// of them.
		LocalDate encerrado = hoje.minusYears(1);
		parametro.setDtEncerraContasPagar(encerrado);
		parametro.setDtEncerraContasReceber(encerrado);
		parametro.setDtEncerraTesouraria(encerrado);
		parametro.setDtEncerraFluxoCaixa(encerrado);
		parametro.setDtEncerraCobrancaEscritural(encerrado);
		parametro.setDmAceiteAutomatico("S");
		parametro.setDmVariCambValoFlux(SimNao.NAO);
		parametro.setPortador(banrisul);
		// Return files are placed in the JVM's temporary directory.
		parametro.setTxDiretorioArqRet(System.getProperty("java.io.tmpdir"));
		parametroFinanceiro = save(parametro);
	}

	@Test
	public void abreTituloEmDuasParcelasEnviaAoBancoELiquidaPeloRetorno() throws Throwable {
		TituloReceber titulo = new TituloReceber();
		titulo.setEmpresa(empresa);
		titulo.setCliente(pessoa);
		titulo.setNrTituloReceber(4513);
		titulo.setDtEmissao(hoje);
		titulo.setIndiceEconomico(real);
		titulo.setDmLancamentoEfetivado("S");
		titulo.setUsuarioStamp("admin");
		// The receivable has two installments, of 600 and 250. abertura returns the saved title,
		// and the assertions use that returned title.
		titulo.setTitulosParcelasReceber(List.of(parcela(titulo, "1", 600D), parcela(titulo, "2", 250D)));
		titulo = ServerFacade.getBo("TituloReceberAberturaService", TituloReceberAberturaService.class).abertura(titulo, empresa);
		TituloParcelaReceber primeira = titulo.getTitulosParcelasReceber().get(0);

		ParametroCobrancaEscritural parametro = new ParametroCobrancaEscritural();
		parametro.setEmpresa(empresa);
		parametro.setContaCorrente(conta);
		parametro.setLayoutCob(LayoutCobEscritural.CNAB_400);
		// The remittance counter starts at 7. The assertion below expects the generated remittance
		// to carry 8.
		parametro.setNrRemessa(7);
		parametro.setNrConvenioDetalhe("4242");
		parametro.setEventoFinanceiroBaixa(liquidacao);
		CarteiraCobranca carteira = new CarteiraCobranca();
		carteira.setCdCarteiraCobranca("1");
		carteira.setNmCarteiraCobranca("SIMPLES");
		carteira.setDmSituacao("A");
		parametro.setCarteiraCobranca(save(carteira));
		RemessaCobranca remessa = new RemessaCobranca();
		remessa.setContaCorrente(conta);
		remessa.setParametroCobrancaEscritural(save(parametro));
		remessa.setDtRemessa(hoje);
		// The remittance value of 600 equals the first installment alone, the only one sent.
		remessa.setVlRemessa(600D);
		remessa.setEventoFinanceiroBaixa(liquidacao);
		remessa.setSugestaoContabilBaixa(semContabilidade);
		remessa.setUsuarioStamp("admin");
		remessa = ServerFacade.getBo("remessaTituloReceberService", RemessaTituloReceberService.class)
				.gerarRemessaTitulos(List.of(primeira), remessa, real).get(0).getRemessaCobranca();
		assertEquals(Integer.valueOf(8), remessa.getNrRemessa());
		CobrancaEscrituralService cobranca = ServerFacade.getBo("CobrancaEscrituralService", CobrancaEscrituralService.class);
		// Splitting the remittance text on CRLF must give three lines: header, one detail and
		// trailer. The detail line must be exactly 400 characters long.
		String[] remessaLinhas = cobranca.criaTxtAtualizandoEstadoRemessa(remessa, empresa.getCdEmpresa(), real, List.of(primeira)).split("\r\n");
		assertEquals(3, remessaLinhas.length);
		String detalhe = remessaLinhas[1];
		assertEquals(400, detalhe.length());

		// Dates in the return record use the ddMMyy pattern.
		String data = DateTimeFormat.forPattern("ddMMyy").print(hoje);
		// Each record is built with linha, using 0-based start columns. Record "0" is the header
		// and record "9" the trailer. Each ends with its sequence number at column 394. The detail
		// record "1" copies columns 37–61 (25 characters) from the remittance's own detail, so the
		// return refers to the same installment. In the block at column 240, the middle 13-digit
		// field reads 600.00 with two implied decimals, which matches the 600 asserted as
		// received.
		String[] retorno = { linha("0", 76, "041BANRISUL", 394, "000001"),
				linha("1", 37, detalhe.substring(37, 62), 108, "06" + data, 126, "00000000000000000042", 175,
						"00000000000000000000000000", 240, "0000000000000" + "0000000060000" + "0000000000000", 382,
						"0000000000", 394, "000002"),
				linha("9", 394, "000003") };
		List<RetornoRemessaCobranca400> ocorrencias = ServerFacade.getBo("retornoRemessaCobrancaFacade", RetornoRemessaCobrancaFacade.class)
				.criaRetornoRemessa(retorno, empresa);
		ocorrencias = cobranca.processaRetornoCobrancaEscritural400(ocorrencias, empresa, "admin", real, false);
		// The occurrence must carry no settlement exception.
		assertEquals(null, ocorrencias.get(0).getExcecaoSistemaLiquidacao());

		TituloParcelaReceber paga = ServerFacade.getBo("TituloReceberBO", TituloReceberBO.class).getTituloParcelaReceber(primeira.getIdTituloParcelaReceber());
		// After the return is processed, the reloaded installment is in state "2" with 600
		// received.
		assertEquals("2", paga.getDmSituacao());
		assertEquals(600D, paga.getVlRecebido(), 0.001);
	}

	@Test
	public void saldoDoFornecedorDescontaOQueFoiPago() throws Throwable {
		TituloPagar titulo = new TituloPagar();
		titulo.setEmpresa(empresa);
		titulo.setFornecedor(pessoa);
		titulo.setNrTituloFornecedor("NF-4713");
		titulo.setDtEmissao(hoje);
		titulo.setIndiceEconomico(real);
		titulo.setDmLancamentoEfetivado("S");
		titulo.setUsuarioStamp("admin");
		// The payable has two installments: 600 due in 30 days and 400 due in 60 days.
		titulo.addParcela(parcela("1", 600D, 30));
		titulo.addParcela(parcela("2", 400D, 60));
		titulo = ServerFacade.getBo("TituloPagarAberturaService", TituloPagarAberturaService.class).abertura(titulo);

		MovimentoFornecedorLiquidacao pagamento = new MovimentoFornecedorLiquidacao();
		pagamento.setTituloParcelaPagar(titulo.getTitulosParcelasPagar().get(0));
		pagamento.setEventoFinanceiro(liquidacao);
		pagamento.setIndiceEconomico(real);
		pagamento.setDtLancamento(hoje);
		pagamento.setContaCorrente(conta);
		pagamento.setUsuarioStamp("admin");
		MovimentoFornecedorIdx pago = new MovimentoFornecedorIdx();
		// The payment row uses the same indexer as the first installment's first index row.
		pago.setParametroIndexador(titulo.getTitulosParcelasPagar().get(0).getTitulosParcelasPagarIdx().get(0).getParametroIndexador());
		pago.setVlIndEconomico(1D);
		pago.setVlLancamento(600D);
		pago.setVlPago(600D);
		pago.setVlDesconto(0D);
		pago.setVlAcrescimo(0D);
		pago.setUsuarioStamp("admin");
		pagamento.setMovimentosFornecedoresIdx(new ArrayList<>(List.of(pago)));
		ServerFacade.getBo("movimentoFornecedorLiquidacaoFacade", MovimentoFornecedorLiquidacaoFacade.class).liquidar(pagamento, empresa, parametroFinanceiro);

		// The supplier and company are new on each run, so the balance is 600 + 400 − 600 paid =
		// 400.
		assertEquals(400D, ServerFacade.getBo("TituloPagarBO", TituloPagarBO.class).saldoTitulos(empresa, pessoa), 0.001);
	}

	@Test
	public void transferenciaEntreContasGeraOFluxoDeCaixaDeCadaLado() throws Throwable {
		// Two cash-flow accounts at level 2, one marked "P" and one "R", are created. They are
		// passed as the sent-side and received-side flow accounts.
		ContaFluxo enviadas = contaFluxo("9.1", "P");
		ContaFluxo recebidas = contaFluxo("9.2", "R");
		EstruturaContaFluxo estrutura = new EstruturaContaFluxo();
		estrutura.setEmpresa(empresa);
		estrutura.setPessoaGeracaoFluxo(pessoa);
		estrutura.setEventoAberturaFluxoReceita(abertura);
		estrutura.setEventoAberturaFluxoDespesa(abertura);
		estrutura.setEventoLiquidacaoFluxoReceita(liquidacao);
		estrutura.setEventoLiquidacaoFluxoDespesa(liquidacao);
		save(estrutura);
		TipoOperacaoBanco entrada = new TipoOperacaoBanco();
		entrada.setNmTipoOperacaoBanco("TRANSFERENCIA ENTRADA");
		entrada.setDmDebitoCredito("C");
		entrada.setNrDiasCompensacao(0);
		TipoOperacaoBanco transferencia = new TipoOperacaoBanco();
		transferencia.setNmTipoOperacaoBanco("TRANSFERENCIA SAIDA");
		transferencia.setDmDebitoCredito("D");
		transferencia.setNrDiasCompensacao(0);
		// The exit operation is flagged for a destination holder. It points at the credit
		// operation saved just before it, which serves as its destination operation.
		transferencia.setDmPortadorDestino(SimNaoTerceiros.SIM);
		transferencia.setTipoOperacaoBcoDestino(save(entrada));
		transferencia = save(transferencia);
		ContaCorrente origem = contaCorrente("1");
		ContaCorrente destino = contaCorrente("2");

		MovimentoBancarioBO bo = ServerFacade.getBo("MovimentoBancarioBO", MovimentoBancarioBO.class);
		MovimentoBancario saida = bo.saveMovimentoBancarioCriandoOrigemPreLancamento(
				MovimentoBancarioDto.create(empresa, movimento(bo, origem, destino, transferencia, 500D), null, enviadas, recebidas));
		MovimentoBancarioDto lido = bo.getWithMovimentoDestino(saida.getIdMovimentoBancario());
		// The destination side's generated flow records the full 500 as paid.
		assertEquals(500D, lido.getMovimentoBancarioTransferencia().getValorFluxo().getVlPago(), 0.001);
		// saved again as read, as the screen saves an edit: the generated flows are replaced
		lido.getMovimentoBancario().setTxHistorico("TRANSFERENCIA CORRIGIDA");
		bo.saveMovimentoBancarioCriandoOrigemPreLancamento(
				MovimentoBancarioDto.create(empresa, lido.getMovimentoBancario(), lido.getMovimentoBancarioTransferencia(), enviadas, recebidas));
		// Balances as of tomorrow show −500 on the origin account and +500 on the destination,
		// after two saves of the same transfer. The second save therefore did not add a second
		// transfer.
		assertEquals(Map.of(origem.getIdContaCorrente(), -500D, destino.getIdContaCorrente(), 500D),
				bo.buscaSaldoContasCorrentes(origem.getIdContaCorrente() + "," + destino.getIdContaCorrente(), hoje.plusDays(1)));

		try {
			// This uses the create overload without flow accounts, with every index row at 0. fail
			// is reached only if no business exception is thrown.
			bo.saveMovimentoBancarioCriandoOrigemPreLancamento(MovimentoBancarioDto.create(empresa, movimento(bo, origem, destino, transferencia, 0D)));
			fail("a movement of zero must be refused");
		} catch (BusinessRuntimeInternationalizedException expected) {
		}
	}

	private static MovimentoBancario movimento(MovimentoBancarioBO bo, ContaCorrente origem, ContaCorrente destino, TipoOperacaoBanco tipo, Double valor)
			throws Exception {
		MovimentoBancario movimento = new MovimentoBancario();
		movimento.setEmpresa(empresa);
		movimento.setContaCorrente(origem);
		movimento.setContaCorrenteDestino(destino);
		movimento.setTipoOperacaoBanco(tipo);
		movimento.setIndiceEconomico(real);
		movimento.setDtMovimentoBancario(hoje);
		movimento.setSugestaoContabil(semContabilidade);
		movimento.setTxHistorico("TRANSFERENCIA ENTRE CONTAS");
		movimento.setUsuarioStamp("admin");
		// The BO builds the index rows for the company and date. Every row gets the same amount
		// and is linked back to the movement.
		List<MovimentoBancarioIdx> idxs = bo.createMovimentoBancarioIdx(empresa, hoje);
		for (MovimentoBancarioIdx idx : idxs) {
			idx.setMovimentoBancario(movimento);
			idx.setVlMovimento(valor);
			idx.setUsuarioStamp("admin");
		}
		movimento.setMovimentosBancariosIdx(idxs);
		return movimento;
	}

	private static ContaCorrente contaCorrente(String digito) throws Exception {
		ContaCorrente conta = new ContaCorrente();
		conta.setAgencia(FinanceiroClienteIT.conta.getAgencia());
		// The account number is the company code plus a digit, so it differs on each run. For
		// company 4 and digit "2", it is "4-2".
		conta.setNrContaCorrente(empresa.getCdEmpresa() + "-" + digito);
		conta.setIndiceEconomico(real);
		conta.setDmSituacao(AtivoInativo.ATIVO);
		return save(conta);
	}

	private static ContaFluxo contaFluxo(String estrutura, String sistema) throws Exception {
		ContaFluxo conta = new ContaFluxo();
		conta.setNmContaFluxo("TRANSFERENCIAS " + estrutura);
		// The plain structure code drops the dots, and the edited form keeps them. For example,
		// "9.1" gives "91" and "9.1".
		conta.setCdEstruturaFluxo(estrutura.replace(".", ""));
		conta.setCdEstruturaEditado(estrutura);
		conta.setNrNivel("2");
		conta.setDmAnaliticaSintetica("A");
		conta.setDmSituacao("A");
		conta.setDmIdentificacaoSistema(sistema);
		return save(conta);
	}

	private static TituloParcelaPagar parcela(String nrParcela, Double valor, int prazo) throws Exception {
		TituloParcelaPagar parcela = new TituloParcelaPagar();
		parcela.setNrParcela(nrParcela);
		parcela.setPortador(banrisul);
		parcela.setEventoFinanceiro(abertura);
		parcela.setContaFluxo(contaFluxo);
		parcela.setDtEntrada(hoje);
		parcela.setDtProcessamento(hoje);
		parcela.setDtVencimento(hoje.plusDays(prazo));
		parcela.setVlTitulo(valor);
		parcela.setVlDescontoAcrescimo(0D);
		parcela.setVlPago(0D);
		parcela.setVlImposto(0D);
		parcela.setVlRetencao(0D);
		parcela.setDmSituacao("0");
		parcela.setDmBloqueado("N");
		parcela.setDmNotaDuplicata("D");
		parcela.setDmLancamentoEfetivado("S");
		parcela.setUsuarioStamp("admin");
		List<TituloParcelaPagarIdx> idxs = ServerFacade.getBo("TituloParcelaPagarBuilder", TituloParcelaPagarBuilder.class)
				.alimentaIdx(parcela, empresa, real);
		// The index rows are linked back to this local installment before being attached to it.
		idxs.forEach(idx -> idx.setTituloParcelaPagar(parcela));
		parcela.setTitulosParcelasPagarIdx(idxs);
		return parcela;
	}

	private static TituloParcelaReceber parcela(TituloReceber titulo, String nrParcela, Double valor) throws Exception {
		TituloParcelaReceber parcela = new TituloParcelaReceber();
		parcela.setTituloReceber(titulo);
		parcela.setNrParcelaReceber(nrParcela);
		parcela.setPortador(banrisul);
		parcela.setEventoFinanceiro(abertura);
		parcela.setContaFluxo(contaFluxo);
		parcela.setDtCadastro(hoje);
		parcela.setDtVencimento(hoje.plusDays(30));
		parcela.setDtPrevistaPagamento(hoje.plusDays(30));
		parcela.setVlTitulo(valor);
		parcela.setVlRecebido(0D);
		parcela.setVlDesconto(0D);
		parcela.setDmSituacao("0");
		parcela.setUsuarioStamp("admin");
		// the index entries come back from the server pointing at its copy of the installment
		List<TituloParcelaRecebIdx> idxs = ServerFacade.getBo("TituloParcelaReceberBuilder", TituloParcelaReceberBuilder.class)
				.alimentaIdx(parcela, empresa, real);
		idxs.forEach(idx -> idx.setTituloParcelaReceber(parcela));
		parcela.setTitulosParcelasRecebIdx(idxs);
		return parcela;
	}

	private static EventoFinanceiro evento(String codigo, String nome, TipoOperacaoBanco tipoOperacao) throws Exception {
		EventoFinanceiro evento = new EventoFinanceiro();
		evento.setCdEventoFinanceiro(codigo);
		evento.setNmEventoFinanceiro(nome);
		// Both events get movement type "L", no currency variation, and active state. They obey
		// the finance closing, and they send flows to the shared cash-flow account.
		evento.setDmTipoMovimento("L");
		evento.setDmVariacaoCambial("N");
		evento.setDmSituacao("A");
		evento.setDmObedeceEncerramentoFinanceiro(SimNao.SIM);
		evento.setTipoOperacaoBco(tipoOperacao);
		evento.setContaFluxoDestino(contaFluxo);
		return save(evento);
	}

	/** Saves through the generic save every BO has, as the client's cadastre screens do. */
	@SuppressWarnings("unchecked")
	private static <T> T save(T bean) throws Exception {
		// The unchecked cast takes whatever empresaBO.save returns to be of the same type as the
		// bean passed in.
		return (T) empresaBO.save(bean);
	}

	/** A 400-column record: its first character, then pairs of start column and text. */
	private static String linha(String tipo, Object... campos) {
		// The record starts as 400 spaces. Column 0 takes the type character, and each pair after
		// that writes its text starting at that 0-based column. A later pair overwrites an earlier
		// one where they overlap. Text that runs past column 399 makes getChars throw. For
		// example, linha("9", 394, "000003") gives '9', then spaces, then "000003" in columns
		// 394–399.
		char[] linha = new char[400];
		Arrays.fill(linha, ' ');
		linha[0] = tipo.charAt(0);
		for (int i = 0; i < campos.length; i += 2) {
			String texto = (String) campos[i + 1];
			texto.getChars(0, texto.length(), linha, (Integer) campos[i]);
		}
		return new String(linha);
	}
}
