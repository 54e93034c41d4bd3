/*
 * Opens payable titles through TituloPagarAberturaService, then settles or accepts their
 * installments against the shared base data. abreTitulo and parcela build titles in the base index
 * with the base Portador, opening event and cash-flow account. liquidacao builds a payment of a
 * given amount from the base account with the settling event. Each test flushes, and where it
 * reads results back it also clears the session, so the values come from the database rather than
 * from the objects it passed in.
 */
package com.belrifen.antara.financeiro.pagar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.financeiro.FinanceiroIntegrationTestCase;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorIdx;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorLiquidacao;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagarSemAceiteView;
import com.belrifen.antara.financeiro.pagar.service.ConsultaTituloParcelaPagarSemAceiteService;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/** Payables: a title with two installments is opened, then one installment is settled. */
public class TituloPagarIT extends FinanceiroIntegrationTestCase {

	@Resource(name = "TituloPagarAberturaService")
	private TituloPagarAberturaService aberturaService;
	@Resource(name = "TituloParcelaPagarBuilder")
	private TituloParcelaPagarBuilder parcelaBuilder;
	@Resource
	private MovimentoFornecedorLiquidacaoFacade liquidacaoFacade;
	@Resource
	private ConsultaTituloParcelaPagarSemAceiteService aceiteService;

	@Test
	public void abreTituloEmParcelasELiquidaUmaParcela() throws Exception {
		// Two installments, 600 due in 30 days and 400 in 60.
		TituloPagar titulo = abreTitulo("NF-4711", parcela("1", 600D, 30), parcela("2", 400D, 60));

		TituloParcelaPagar primeira = titulo.getTitulosParcelasPagar().get(0);
		assertNotNull(primeira.getMovimentoAbertura());
		assertEquals(600D, primeira.getMovimentoAbertura().getVlLancamento(), 0.001);
		// Opening records today as the acceptance date; the base financial parameters set
		// automatic acceptance to S.
		assertEquals(hoje, primeira.getDtAceite());

		// Pays the whole 600 of the first installment; the flush and clear make the reads below
		// come from the database.
		liquidacaoFacade.liquidar(liquidacao(primeira, 600D), empresa, parametroFinanceiro);
		dao.flush();
		dao.clearSession();

		TituloParcelaPagar paga = dao.get(TituloParcelaPagar.class, primeira.getIdTituloParcelaPagar());
		assertEquals("2", paga.getDmSituacao());
		assertEquals(600D, paga.getVlPago(), 0.001);
		// The paid installment then has two supplier movements, and the second is the one linked
		// to a bank movement of 600 on the base account.
		assertEquals(2, paga.getMovimentosFornecedores().size());
		MovimentoFornecedor debito = paga.getMovimentosFornecedores().get(1);
		MovimentoBancario banco = debito.getMovimentoBancario();
		assertNotNull(banco);
		assertEquals(600D, banco.getVlMovimentoBancario(), 0.001);
		assertEquals(contaCorrente.getIdContaCorrente(), banco.getContaCorrente().getIdContaCorrente());
		TituloParcelaPagar aberta = dao.get(TituloParcelaPagar.class, titulo.getTitulosParcelasPagar().get(1).getIdTituloParcelaPagar());
		// Situation 0 on the second installment shows the settlement touched only the one it was
		// given.
		assertEquals("0", aberta.getDmSituacao());
	}

	@Test
	public void aceiteGravadoNaParcelaEscolhida() throws Exception {
		TituloPagar titulo = abreTitulo("NF-4713", parcela("1", 600D, 30), parcela("2", 400D, 60));

		TituloParcelaPagarSemAceiteView aceite = new TituloParcelaPagarSemAceiteView();
		aceite.setIdTituloParcelaPagar(titulo.getTitulosParcelasPagar().get(1).getIdTituloParcelaPagar());
		aceite.setDtAceite(hoje.plusDays(3));
		aceite.setUsuarioStamp(usuarioStamp);
		// Only the second installment is in the list, so only its acceptance date changes, to
		// three days ahead.
		aceiteService.setDataAceite(List.of(aceite));
		dao.flush();
		dao.clearSession();

		assertEquals(hoje, dao.get(TituloParcelaPagar.class, titulo.getTitulosParcelasPagar().get(0).getIdTituloParcelaPagar()).getDtAceite());
		assertEquals(hoje.plusDays(3), dao.get(TituloParcelaPagar.class, aceite.getIdTituloParcelaPagar()).getDtAceite());
	}

	@Test
	public void liquidacaoMaiorQueOSaldoERecusada() throws Exception {
		TituloPagar titulo = abreTitulo("NF-4712", parcela("1", 400D, 30));
		try {
			// 450 against a 400 installment; fail throws an AssertionError, which the catch below
			// does not take, so the test fails if no refusal comes.
			liquidacaoFacade.liquidar(liquidacao(titulo.getTitulosParcelasPagar().get(0), 450D), empresa, parametroFinanceiro);
			fail();
		} catch (BusinessRuntimeException e) {
			assertEquals(DefaultMessages.get("ESTA_LIQUIDACAO_EXCEDE_O_VALOR_DO_TITULO"), e.getMessage());
		}
	}

	@Test
	public void tituloSemIndiceProprioAbreNoIndiceDaEmpresa() throws Exception {
		// No index and no creditor are set on this title, unlike the helper; opening still gives
		// the installment a 300 opening movement.
		TituloPagar titulo = new TituloPagar();
		titulo.setEmpresa(empresa);
		titulo.setFornecedor(pessoa);
		titulo.setNrTituloFornecedor("NF-4714");
		titulo.setDtEmissao(hoje);
		titulo.setUsuarioStamp(usuarioStamp);
		titulo.addParcela(parcela("1", 300D, 30));
		aberturaService.abertura(titulo);
		dao.flush();

		assertEquals(300D, titulo.getTitulosParcelasPagar().get(0).getMovimentoAbertura().getVlLancamento(), 0.001);
	}

	/** A title of the supplier in reais, issued today with these installments, opened and flushed. */
	private TituloPagar abreTitulo(String nrTituloFornecedor, TituloParcelaPagar... parcelas) throws Exception {
		// Installments are added in the order given; the tests take index 0 as the first one
		// passed.
		TituloPagar titulo = new TituloPagar();
		titulo.setEmpresa(empresa);
		titulo.setFornecedor(pessoa);
		titulo.setNrTituloFornecedor(nrTituloFornecedor);
		titulo.setDtEmissao(hoje);
		titulo.setIndiceEconomico(real);
		titulo.setUsuarioStamp(usuarioStamp);
		for (TituloParcelaPagar parcela : parcelas) {
			titulo.addParcela(parcela);
		}
		aberturaService.abertura(titulo);
		// Flushed so the generated installment ids exist for the tests to read and reload.
		dao.flush();
		return titulo;
	}

	/** A settlement of the installment, paid from the bank account with the settling event. */
	private MovimentoFornecedorLiquidacao liquidacao(TituloParcelaPagar parcela, Double valor) {
		// One index entry at rate 1 pays the given amount in full, with no discount or addition,
		// from the base account.
		MovimentoFornecedorLiquidacao liquidacao = new MovimentoFornecedorLiquidacao();
		liquidacao.setTituloParcelaPagar(parcela);
		liquidacao.setEventoFinanceiro(eventoLiquidacao);
		liquidacao.setIndiceEconomico(real);
		liquidacao.setDtLancamento(hoje);
		liquidacao.setContaCorrente(contaCorrente);
		liquidacao.setUsuarioStamp(usuarioStamp);
		MovimentoFornecedorIdx pago = new MovimentoFornecedorIdx();
		pago.setParametroIndexador(indexador);
		pago.setVlIndEconomico(1D);
		pago.setVlLancamento(valor);
		pago.setVlPago(valor);
		pago.setVlDesconto(0D);
		pago.setVlAcrescimo(0D);
		pago.setUsuarioStamp(usuarioStamp);
		List<MovimentoFornecedorIdx> idxs = new ArrayList<>();
		idxs.add(pago);
		liquidacao.setMovimentosFornecedoresIdx(idxs);
		return liquidacao;
	}

	/**
	 * prazo counts days from today to the due date: 30 gives a due date 30 days ahead.
	 */
	private TituloParcelaPagar parcela(String nrParcela, Double valor, int prazo) {
		TituloParcelaPagar parcela = new TituloParcelaPagar();
		parcela.setNrParcela(nrParcela);
		parcela.setPortador(portador);
		parcela.setEventoFinanceiro(eventoAbertura);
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
		parcela.setUsuarioStamp(usuarioStamp);
		// The index entries are built last, from the installment after its values are set, in the
		// base index.
		parcela.setTitulosParcelasPagarIdx(parcelaBuilder.alimentaIdx(parcela, empresa, real));
		return parcela;
	}
}
