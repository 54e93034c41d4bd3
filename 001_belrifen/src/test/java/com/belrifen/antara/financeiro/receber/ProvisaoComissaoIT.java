/*
 * Runs a receivable title through opening, the commission provision report and a batch receipt
 * against the real services and database. Setup writes financial parameters, a receivables origin,
 * an accounting suggestion and a representative, and then the title of two installments is opened.
 * Each check is preceded by flush and clearSession, so it reads persisted rows rather than session
 * objects. The report is queried twice with one filter, before and after the first installment is
 * liquidated. The test checks how its released and blocked amounts change between the two queries.
 */
package com.belrifen.antara.financeiro.receber;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemSistema;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.enums.OrigemContabilEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoPagamentoComissao;
import com.belrifen.antara.financeiro.FinanceiroIntegrationTestCase;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.antara.financeiro.receber.bo.TituloReceberBO;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteIdx;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteLiquidacao;
import com.belrifen.antara.financeiro.receber.domain.ProvisaoComissaoView;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceberComissao;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.financeiro.receber.report.ProvisaoComissaoFilter;
import com.belrifen.antara.geral.domain.Pessoa;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * A receivable title of two installments with a 5% commission paid on receipt: opening it projects
 * each commission into the cash flow; the provision report shows what each installment owes, and
 * receiving the first installment releases its commission.
 */
public class ProvisaoComissaoIT extends FinanceiroIntegrationTestCase {

	@Resource(name = "TituloReceberAberturaService")
	private TituloReceberAberturaService aberturaService;
	@Resource(name = "TituloParcelaReceberBuilder")
	private TituloParcelaReceberBuilder parcelaBuilder;
	@Resource
	private ProvisaoComissaoFacade provisaoComissaoFacade;
	@Resource(name = "movimentoClienteLiquidacaoEmLoteFacade")
	private MovimentoClienteLiquidacaoEmLoteFacade liquidacaoEmLoteFacade;
	@Resource(name = "TituloReceberBO")
	private TituloReceberBO tituloReceberBO;

	@Test
	public void aberturaProvisionaComissaoNoRecebimento() throws Exception {
		// Turns on cash-flow projection of commissions. The prefix CP, followed by title number
		// 1500 and installment number 1, gives the document number CP15001 asserted below.
		parametroFinanceiro.setDmGeraFluxoComissao(SimNao.SIM);
		parametroFinanceiro.setEventoFinancComissaoI(eventoAbertura);
		parametroFinanceiro.setTxPrefixoProjComissao("CP");
		criaParametroContabil();
		OrigemSistema contasAReceber = new OrigemSistema();
		contasAReceber.setNmOrigemSistema("CONTAS A RECEBER");
		contasAReceber.setOrigemContabil(OrigemContabilEnum.CONTAS_A_RECEBER_8);
		// Saved before use because the financial parameter and the suggestion below both refer to
		// it.
		dao.save(contasAReceber);
		parametroFinanceiro.setOrigemSistemaReceber(contasAReceber);
		SugestaoContabil baixaSemContabilidade = new SugestaoContabil();
		baixaSemContabilidade.setNmSugestao("BAIXA SEM CONTABILIZACAO");
		baixaSemContabilidade.setOrigemSistema(contasAReceber);
		// This suggestion, with its accounting flag set to N, is the one the receipt further down
		// carries.
		baixaSemContabilidade.setDmLancaContabilidade("N");
		baixaSemContabilidade.setDmSituacao("A");
		baixaSemContabilidade.setSugestoesContabeisContas(new ArrayList<>());
		dao.save(baixaSemContabilidade);
		Pessoa representante = new Pessoa();
		representante.setNmRazaoSocial("REPRESENTANTE COMISSAO IT");
		// Saved before the title because the projections are later looked up by this person.
		dao.save(representante);

		TituloReceber titulo = new TituloReceber();
		titulo.setEmpresa(empresa);
		titulo.setCliente(pessoa);
		titulo.setRepresentante(representante);
		titulo.setNrTituloReceber(1500);
		titulo.setDtEmissao(hoje);
		titulo.setIndiceEconomico(real);
		titulo.setDmLancamentoEfetivado("S");
		titulo.setUsuarioStamp(usuarioStamp);
		titulo.setTitulosParcelasReceber(new ArrayList<>());
		// Two installments are due in 10 and 20 days, for 600 and 400. At 5% their commissions are
		// 30 and 20, the projected and provisioned values checked later.
		for (int nr = 1; nr <= 2; nr++) {
			TituloParcelaReceber parcela = new TituloParcelaReceber();
			parcela.setTituloReceber(titulo);
			parcela.setNrParcelaReceber(String.valueOf(nr));
			parcela.setPortador(portador);
			parcela.setEventoFinanceiro(eventoAbertura);
			parcela.setContaFluxo(contaFluxo);
			parcela.setDtCadastro(hoje);
			parcela.setDtVencimento(hoje.plusDays(10 * nr));
			parcela.setDtPrevistaPagamento(hoje.plusDays(10 * nr));
			parcela.setVlTitulo(nr == 1 ? 600D : 400D);
			parcela.setVlRecebido(0D);
			parcela.setVlDesconto(0D);
			parcela.setDmSituacao("0");
			parcela.setUsuarioStamp(usuarioStamp);
			parcela.setTitulosParcelasRecebIdx(parcelaBuilder.alimentaIdx(parcela, empresa, real));
			TituloParcelaReceberComissao comissao = new TituloParcelaReceberComissao();
			comissao.setTituloParcelaReceber(parcela);
			comissao.setRepresentante(representante);
			comissao.setPeComissao(5D);
			comissao.setDmPagamentoComissao(TipoPagamentoComissao.RECEBIMENTO);
			comissao.setUsuarioStamp(usuarioStamp);
			// Wrapped in an ArrayList because a list from List.of alone cannot be added to or
			// removed from.
			parcela.setTitulosParcelasReceberComissoes(new ArrayList<>(List.of(comissao)));
			titulo.getTitulosParcelasReceber().add(parcela);
		}
		aberturaService.abertura(titulo, empresa);
		dao.flush();
		dao.clearSession();

		// Ordering by document number puts installment 1 (CP15001, 30) before installment 2 (20).
		List<ValorFluxo> projecoes = dao.query("from ValorFluxo v where v.pessoa = ? order by v.nrDocumento", representante);
		assertEquals(2, projecoes.size());
		assertEquals("CP15001", projecoes.get(0).getNrDocumento());
		assertEquals(30D, projecoes.get(0).getVlPrevisto(), 0.001);
		assertEquals(20D, projecoes.get(1).getVlPrevisto(), 0.001);

		ProvisaoComissaoFilter filtro = new ProvisaoComissaoFilter();
		filtro.setIndiceApresentacao(real);
		filtro.setDtInicial(hoje);
		// A 30-day window covers both due dates, 10 and 20 days out, so both installments are
		// reported.
		filtro.setDtFinal(hoje.plusDays(30));
		List<ProvisaoComissaoView> provisoes = provisaoComissaoFacade.reportQueryprovisaoComissao(filtro);
		assertEquals(2, provisoes.size());
		assertEquals("1", provisoes.get(0).getParcela());
		assertEquals(30D, provisoes.get(0).getProvisao(), 0.001);
		// Before any receipt, installment 1 has nothing released and installment 2's 20 is still
		// blocked.
		assertEquals(0D, provisoes.get(0).getLiberadas(), 0.001);
		assertEquals(20D, provisoes.get(1).getBloqueadas(), 0.001);

		// the receipt meets the shared data as a new call from the client does
		carregaDadosFinanceiros();
		// The session was cleared, so the first installment is loaded again by the id it received
		// when opening saved it.
		TituloParcelaReceber primeira = dao.get(TituloParcelaReceber.class, titulo.getTitulosParcelasReceber().get(0).getIdTituloParcelaReceber());
		MovimentoClienteLiquidacao recebimento = new MovimentoClienteLiquidacao();
		recebimento.setTituloParcelaReceber(primeira);
		recebimento.setEventoFinanceiro(eventoLiquidacao);
		recebimento.setSugestaoContabil(baixaSemContabilidade);
		recebimento.setDtLancamento(hoje);
		recebimento.setContaCorrente(contaCorrente);
		recebimento.setIndiceEconomico(real);
		// The movement's sequence is taken from the business object for this installment rather
		// than set by hand.
		recebimento.setSqMovimentoCliente(tituloReceberBO.getProximaSq(primeira));
		recebimento.setUsuarioStamp(usuarioStamp);
		MovimentoClienteIdx idx = new MovimentoClienteIdx();
		idx.setParametroIndexador(indexador);
		idx.setVlIndEconomico(1D);
		// 600 at index value 1 is the whole first installment, so the receipt settles it fully.
		idx.setVlLancamento(600D);
		idx.setVlRecebido(600D);
		// the amounts a plain receipt leaves at zero
		idx.setVlDesconto(0D);
		idx.setVlJuro(0D);
		idx.setVlOutrasDespesas(0D);
		idx.setVlImposto(0D);
		idx.setVlRetencao(0D);
		idx.setVlComissao(0D);
		idx.setVlEncargoFinanceiro(0D);
		idx.setVlJurosDevido(0D);
		idx.setVlComissaoRecebimento(0D);
		idx.setVlOutrasDespesasRecebimento(0D);
		idx.setVlDespesasCobranca(0D);
		idx.setVlVariacaoAtiva(0D);
		idx.setVlVariacaoPassiva(0D);
		idx.setUsuarioStamp(usuarioStamp);
		recebimento.setMovimentosClienteIdx(new ArrayList<>(List.of(idx)));
		// Liquidated through the batch facade with the company and the same financial parameters
		// set up above.
		liquidacaoEmLoteFacade.liquidar(List.of(recebimento), empresa, parametroFinanceiro);
		dao.flush();
		dao.clearSession();

		provisoes = provisaoComissaoFacade.reportQueryprovisaoComissao(filtro);
		// Settling installment 1 moves its 30 from blocked to released.
		assertEquals(30D, provisoes.get(0).getLiberadas(), 0.001);
		assertEquals(0D, provisoes.get(0).getBloqueadas(), 0.001);
	}
}
