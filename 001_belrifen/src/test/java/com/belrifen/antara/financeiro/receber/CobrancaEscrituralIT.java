/*
 * Drives a receivable from opening, through a CNAB 400 remittance and a return file, to its
 * settlement, and separately queries title histories by command. The first test adds what the path
 * needs on top of the base data: the accounting parameters, an origin for receivables with a
 * suggestion that posts nothing, and an account at bank 237. The remittance service numbers the
 * batch, the file service writes header, detail and trailer, and the return facade turns a
 * hand-built return file into occurrences. The test then converts and settles those occurrences
 * itself and checks the installment from a clear session.
 */
package com.belrifen.antara.financeiro.receber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemSistema;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.LayoutCobEscritural;
import com.belrifen.antara.enums.OrigemContabilEnum;
import com.belrifen.antara.enums.OpcaoDataEnum;
import com.belrifen.antara.financeiro.FinanceiroIntegrationTestCase;
import com.belrifen.antara.financeiro.bo.HistoricoTituloDao;
import com.belrifen.antara.financeiro.domain.Agencia;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.domain.HistoricoTituloFilter;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.CobrancaEscrituralService;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.RemessaTituloReceberService;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.TituloParcelaReceberConversor;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.Comando;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RetornoRemessaCobranca400;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.service.RetornoRemessaCobrancaFacade;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteLiquidacao;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.geral.domain.Portador;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.format.DateTimeFormat;
import org.junit.Test;

/**
 * Receivables: a receivable title is opened, sent to the bank in a CNAB 400 remittance file, and
 * the bank's return file settles it.
 */
public class CobrancaEscrituralIT extends FinanceiroIntegrationTestCase {

	@Resource(name = "TituloReceberAberturaService")
	private TituloReceberAberturaService aberturaService;
	@Resource(name = "TituloParcelaReceberBuilder")
	private TituloParcelaReceberBuilder parcelaBuilder;
	@Resource
	private RemessaTituloReceberService remessaTituloReceberService;
	@Resource(name = "CobrancaEscrituralService")
	private CobrancaEscrituralService cobrancaEscrituralService;
	@Resource
	private RetornoRemessaCobrancaFacade retornoRemessaCobrancaFacade;
	@Resource(name = "TituloParcelaReceberConversor")
	private TituloParcelaReceberConversor conversor;
	@Resource(name = "movimentoClienteLiquidacaoEmLoteFacade")
	private MovimentoClienteLiquidacaoEmLoteFacade liquidacaoEmLoteFacade;
	@Resource(name = "historicoTituloDaoImpl")
	private HistoricoTituloDao historicoTituloDao;

	@Test
	public void enviaTituloAoBancoELiquidaPeloRetorno() throws Exception {
		// The receivables settlement and the origin below need the company's accounting and cost
		// parameters.
		criaParametroContabil();
		// Return files go under the system temp directory.
		parametroFinanceiro.setTxDiretorioArqRet(System.getProperty("java.io.tmpdir"));
		// The origin is set both on the financial parameters and on the suggestion used to settle
		// the collected title.
		OrigemSistema contasAReceber = new OrigemSistema();
		contasAReceber.setNmOrigemSistema("CONTAS A RECEBER");
		contasAReceber.setOrigemContabil(OrigemContabilEnum.CONTAS_A_RECEBER_8);
		dao.save(contasAReceber);
		parametroFinanceiro.setOrigemSistemaReceber(contasAReceber);
		SugestaoContabil baixaSemContabilidade = new SugestaoContabil();
		baixaSemContabilidade.setNmSugestao("BAIXA POR COBRANCA");
		baixaSemContabilidade.setOrigemSistema(contasAReceber);
		baixaSemContabilidade.setDmLancaContabilidade("N");
		baixaSemContabilidade.setDmSituacao("A");
		baixaSemContabilidade.setSugestoesContabeisContas(new ArrayList<>());
		dao.save(baixaSemContabilidade);
		ContaCorrente contaBradesco = contaBradesco();

		TituloReceber titulo = new TituloReceber();
		titulo.setEmpresa(empresa);
		titulo.setCliente(pessoa);
		titulo.setNrTituloReceber(4512);
		titulo.setDtEmissao(hoje);
		titulo.setIndiceEconomico(real);
		titulo.setDmLancamentoEfetivado("S");
		titulo.setUsuarioStamp(usuarioStamp);
		TituloParcelaReceber parcela = new TituloParcelaReceber();
		parcela.setTituloReceber(titulo);
		parcela.setNrParcelaReceber("1");
		parcela.setPortador(portador);
		parcela.setEventoFinanceiro(eventoAbertura);
		parcela.setContaFluxo(contaFluxo);
		parcela.setDtCadastro(hoje);
		parcela.setDtVencimento(hoje.plusDays(30));
		parcela.setDtPrevistaPagamento(hoje.plusDays(30));
		parcela.setVlTitulo(600D);
		parcela.setVlRecebido(0D);
		parcela.setVlDesconto(0D);
		parcela.setDmSituacao("0");
		parcela.setUsuarioStamp(usuarioStamp);
		parcela.setTitulosParcelasRecebIdx(parcelaBuilder.alimentaIdx(parcela, empresa, real));
		titulo.setTitulosParcelasReceber(new ArrayList<>(List.of(parcela)));
		// Opening takes the company along with the title.
		aberturaService.abertura(titulo, empresa);

		// CNAB 400 layout on the bank 237 account, last remittance number 7.
		ParametroCobrancaEscritural parametro = new ParametroCobrancaEscritural();
		parametro.setEmpresa(empresa);
		parametro.setContaCorrente(contaBradesco);
		parametro.setLayoutCob(LayoutCobEscritural.CNAB_400);
		parametro.setNrRemessa(7);
		parametro.setNrConvenioDetalhe("4242");
		parametro.setEventoFinanceiroBaixa(eventoLiquidacao);
		dao.save(parametro);
		RemessaCobranca remessa = new RemessaCobranca();
		remessa.setContaCorrente(contaBradesco);
		remessa.setParametroCobrancaEscritural(parametro);
		remessa.setDtRemessa(hoje);
		remessa.setVlRemessa(600D);
		remessa.setEventoFinanceiroBaixa(eventoLiquidacao);
		remessa.setSugestaoContabilBaixa(baixaSemContabilidade);
		remessa.setUsuarioStamp(usuarioStamp);
		// Generating the remittance takes the next number: 7 plus 1 gives 8.
		remessaTituloReceberService.gerarRemessaTitulos(List.of(parcela), remessa, real);
		assertEquals(Integer.valueOf(8), remessa.getNrRemessa());

		// The 11-digit document is set on the person before the file is written, since the payer
		// fields of the detail come from it.
		pessoa.setDmCnpjCpf("12345678909");
		String arquivo = cobrancaEscrituralService.criaTxtAtualizandoEstadoRemessa(remessa, empresa.getCdEmpresa(), real, List.of(parcela));
		// Records are separated by CR LF: header, one detail and trailer, three in all.
		String[] remessaLinhas = arquivo.split("\r\n");
		assertEquals(3, remessaLinhas.length);
		String detalhe = remessaLinhas[1];
		assertEquals(400, detalhe.length());
		assertTrue(detalhe.startsWith("1"));
		// Zero-based offsets 126 to 138 hold the value as 13 digits with two implied decimals: 600
		// becomes 0000000060000.
		assertEquals("0000000060000", detalhe.substring(126, 139));
		// A payer with an 11-digit CPF is registered as type 01, not as a company (02).
		assertEquals("0100012345678909", detalhe.substring(218, 234));

		// Today's date as six digits: day, month and two-digit year.
		String data = DateTimeFormat.forPattern("ddMMyy").print(hoje);
		// A header, one detail and a trailer with sequence numbers 1 to 3 at offset 394. The
		// detail copies offsets 37 to 61 of the sent detail so it points back at the sent title.
		// It carries the number ending in 42 at offset 126, and 60000, that is 600, in the middle
		// of three 13-digit fields starting at offset 240.
		String[] retorno = {
				linha("0", 76, "237BRADESCO", 394, "000001"),
				linha("1", 37, detalhe.substring(37, 62), 108, "06" + data, 126, "00000000000000000042",
						175, "0000000000000", 240, "0000000000000" + "0000000060000" + "0000000000000",
						318, "0000000000", 394, "000002"),
				linha("9", 394, "000003") };
		// One detail gives one occurrence.
		List<RetornoRemessaCobranca400> ocorrencias = retornoRemessaCobrancaFacade.criaRetornoRemessa(retorno, empresa);
		assertEquals(1, ocorrencias.size());
		// The return processing settles each group in a transaction of its own
		// (liquidarEmNovaTransacao), which cannot see this test's uncommitted rows; so its two
		// steps run here inside the test's transaction.
		List<MovimentoClienteLiquidacao> liquidacoes = conversor.converteTitulosParaLiquidacao(usuarioStamp, ocorrencias, real, empresa);
		// No exception is recorded on the occurrence while it is converted.
		assertNull(ocorrencias.get(0).getExcecaoSistemaLiquidacao());
		assertEquals(1, liquidacoes.size());
		// The settlement keeps the id of the remittance it came from.
		assertEquals(remessa.getIdRemessaCobranca(), liquidacoes.get(0).getIdRemessaCobranca());
		// Settling the batch returns the bank credit: 600 on the bank 237 account.
		MovimentoBancario credito = liquidacaoEmLoteFacade.liquidar(liquidacoes, empresa, parametroFinanceiro);
		assertEquals(600D, credito.getVlMovimentoBancario(), 0.001);
		assertEquals(contaBradesco.getIdContaCorrente(), credito.getContaCorrente().getIdContaCorrente());
		dao.flush();
		dao.clearSession();

		TituloParcelaReceber paga = dao.get(TituloParcelaReceber.class, parcela.getIdTituloParcelaReceber());
		// After the flush and clear, the installment carries the number the return file gave at
		// offset 126, situation 2 and 600 received.
		assertEquals("00000000000000000042", paga.getTxNossoNumero());
		assertEquals("2", paga.getDmSituacao());
		assertEquals(600D, paga.getVlRecebido(), 0.001);
	}

	@Test
	public void consultaDeHistoricosFiltraPeloComando() throws Exception {
		TituloReceber titulo = new TituloReceber();
		titulo.setEmpresa(empresa);
		titulo.setCliente(pessoa);
		titulo.setNrTituloReceber(4514);
		titulo.setDtEmissao(hoje);
		titulo.setIndiceEconomico(real);
		titulo.setDmLancamentoEfetivado("S");
		titulo.setUsuarioStamp(usuarioStamp);
		TituloParcelaReceber parcela = new TituloParcelaReceber();
		parcela.setTituloReceber(titulo);
		parcela.setNrParcelaReceber("1");
		parcela.setPortador(portador);
		parcela.setEventoFinanceiro(eventoAbertura);
		parcela.setContaFluxo(contaFluxo);
		parcela.setDtCadastro(hoje);
		parcela.setDtVencimento(hoje.plusDays(30));
		parcela.setDtPrevistaPagamento(hoje.plusDays(30));
		parcela.setVlTitulo(300D);
		parcela.setVlRecebido(0D);
		parcela.setVlDesconto(0D);
		parcela.setDmSituacao("0");
		parcela.setUsuarioStamp(usuarioStamp);
		parcela.setTitulosParcelasRecebIdx(parcelaBuilder.alimentaIdx(parcela, empresa, real));
		titulo.setTitulosParcelasReceber(new ArrayList<>(List.of(parcela)));
		aberturaService.abertura(titulo, empresa);
		dao.flush();
		dao.clearSession();

		// Emission date from today to today and title number 4514 find just the installment opened
		// above.
		HistoricoTituloFilter filter = new HistoricoTituloFilter();
		filter.setEmpresaLogada(empresa);
		filter.setTipoData(OpcaoDataEnum.EMISSAO);
		filter.setDtInicial(hoje);
		filter.setDtFinal(hoje);
		filter.setNrTitulo("4514");
		List<TituloParcelaReceber> semHistorico = historicoTituloDao.queryReceber(filter);
		assertEquals(1, semHistorico.size());
		assertEquals(parcela.getIdTituloParcelaReceber(), semHistorico.get(0).getIdTituloParcelaReceber());

		// An installment with no history has no command either.
		Comando comando = new Comando();
		comando.setPortador(portador);
		comando.setCdComando("01");
		comando.setNmComando("REMESSA");
		// Saved under the base Portador so the filter can refer to it; with it set, the query
		// returns nothing.
		dao.save(comando);
		filter.setComando(comando);
		assertTrue(historicoTituloDao.queryReceber(filter).isEmpty());
	}

	/** A 400-column record: its first character, then pairs of start column and text. */
	private static String linha(String tipo, Object... campos) {
		// Every position starts as a space, and the type goes in position 0. Each text is copied
		// from its zero-based start, so linha with 9, 394 and 000003 fills positions 394 to 399. A
		// later pair overwrites an earlier one where they overlap, and a text running past 400
		// throws.
		char[] linha = new char[400];
		Arrays.fill(linha, ' ');
		linha[0] = tipo.charAt(0);
		for (int i = 0; i < campos.length; i += 2) {
			String texto = (String) campos[i + 1];
			texto.getChars(0, texto.length(), linha, (Integer) campos[i]);
		}
		return new String(linha);
	}

	/** An account at a branch of bank 237, whose code picks the CNAB layout. */
	private ContaCorrente contaBradesco() {
		// Inserted with the assigned code 237, as the base Portador is with 999, instead of a
		// generated key.
		Portador bradesco = new Portador();
		bradesco.setCdPortador(237);
		bradesco.setNmRazaoSocial("BANCO BRADESCO SA");
		bradesco.setNmFantasia("BRADESCO");
		bradesco.setDmSituacao("A");
		dao.insert(bradesco);
		Agencia agencia = new Agencia();
		agencia.setCdAgencia("1234");
		agencia.setPortador(bradesco);
		agencia.setDmSituacao(AtivoInativo.ATIVO);
		dao.save(agencia);
		ContaCorrente conta = new ContaCorrente();
		conta.setAgencia(agencia);
		conta.setNrContaCorrente("0076543-2");
		conta.setIndiceEconomico(real);
		conta.setDmSituacao(AtivoInativo.ATIVO);
		// The account is marked S for escritural collection; unlike the base agency, this one has
		// no city.
		conta.setDmCobrEscritural("S");
		dao.save(conta);
		return conta;
	}
}
