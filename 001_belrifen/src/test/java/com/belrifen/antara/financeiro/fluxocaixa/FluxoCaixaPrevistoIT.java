/*
 * Runs the weekly cash-flow projection against rows made inside the test. The first test books a
 * 150 debit on the Friday before the current week through MovimentoBancarioBO and checks that it
 * is effective with a flow value. It then opens a 400 payable due Tuesday of the following week
 * and asks the facade for three weeks starting this Monday: the debit must show only in the
 * opening balance, and the payable in its Tuesday column. The second test only checks that the
 * receivables query accepts a client list. The third reads the opening balance, adds a
 * non-effective movement before that period, and reads it again.
 */
package com.belrifen.antara.financeiro.fluxocaixa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.belrifen.antara.enums.SituacaoMovimentoBancarioEnum;
import com.belrifen.antara.financeiro.FinanceiroIntegrationTestCase;
import com.belrifen.antara.financeiro.bo.MovimentoBancarioBO;
import com.belrifen.antara.financeiro.fluxocaixa.bo.FluxoCaixaReportBO;
import com.belrifen.antara.financeiro.fluxocaixa.bo.FluxoPrevistoSemanalFacade;
import com.belrifen.antara.financeiro.fluxocaixa.bo.ResumoFluxoCaixaSemanalDAO;
import com.belrifen.antara.financeiro.fluxocaixa.domain.EstruturaContaFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.FluxoPrevistoSemanalFilter;
import com.belrifen.antara.financeiro.fluxocaixa.domain.FluxoPrevistoSemanalReportViewer;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ResumoFluxoCaixaSemanalFilter;
import com.belrifen.antara.financeiro.pagar.TituloPagarAberturaService;
import com.belrifen.antara.financeiro.pagar.TituloParcelaPagarBuilder;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancarioIdx;
import com.belrifen.antara.financeiro.tesouraria.dto.MovimentoBancarioDto;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.junit.Test;

/**
 * Treasury and cash flow: a bank payment is booked with its realized cash-flow value, a payable
 * installment is open for next week, and the weekly cash-flow projection shows both.
 */
public class FluxoCaixaPrevistoIT extends FinanceiroIntegrationTestCase {

	@Resource
	private MovimentoBancarioBO movimentoBancarioBO;
	@Resource
	private FluxoPrevistoSemanalFacade fluxoPrevistoSemanalFacade;
	@Resource(name = "TituloPagarAberturaService")
	private TituloPagarAberturaService aberturaService;
	@Resource(name = "TituloParcelaPagarBuilder")
	private TituloParcelaPagarBuilder parcelaBuilder;
	@Resource(name = "FluxoCaixaReportBO")
	private FluxoCaixaReportBO fluxoCaixaReportBO;
	@Resource
	private ResumoFluxoCaixaSemanalDAO resumoFluxoCaixaSemanalDAO;

	@Test
	public void projetaSaldoBancarioETituloAPagar() throws Exception {
		empresa.setCdClienteSh(1);
		contaFluxo.setDmIdentificacaoSistema("P");
		// The structure names the person and uses the same opening and settling events for both
		// revenue and expense flows.
		EstruturaContaFluxo estrutura = new EstruturaContaFluxo();
		estrutura.setEmpresa(empresa);
		estrutura.setPessoaGeracaoFluxo(pessoa);
		estrutura.setEventoAberturaFluxoReceita(eventoAbertura);
		estrutura.setEventoLiquidacaoFluxoReceita(eventoLiquidacao);
		estrutura.setEventoAberturaFluxoDespesa(eventoAbertura);
		estrutura.setEventoLiquidacaoFluxoDespesa(eventoLiquidacao);
		dao.save(estrutura);
		// Joda's day 1 is Monday, so any day of the week gives that week's Monday.
		LocalDate segunda = hoje.withDayOfWeek(1);

		MovimentoBancario tarifa = new MovimentoBancario();
		tarifa.setEmpresa(empresa);
		tarifa.setContaCorrente(contaCorrente);
		tarifa.setTipoOperacaoBanco(saida);
		tarifa.setEventoFinanceiro(eventoLiquidacao);
		tarifa.setSugestaoContabil(semContabilidade);
		tarifa.setIndiceEconomico(real);
		// Three days before Monday is the previous Friday, before the projection period, so the
		// 150 counts only in the opening balance.
		tarifa.setDtMovimentoBancario(segunda.minusDays(3));
		tarifa.setTxDocumento("TAR-01");
		tarifa.setTxHistorico("TARIFA BANCARIA");
		tarifa.setDmTipoMoeda("N");
		tarifa.setDmLancamentoExtornado("N");
		tarifa.setDmConfirmaExportacao("N");
		tarifa.setUsuarioStamp(usuarioStamp);
		// The BO builds the index entries for the company and date; each one gets the same 150, a
		// back-reference to the movement and the user stamp before being attached.
		List<MovimentoBancarioIdx> idxs = movimentoBancarioBO.createMovimentoBancarioIdx(empresa, tarifa.getDtMovimentoBancario());
		for (MovimentoBancarioIdx idx : idxs) {
			idx.setVlMovimento(150D);
			idx.setMovimentoBancario(tarifa);
			idx.setUsuarioStamp(usuarioStamp);
		}
		tarifa.setMovimentosBancariosIdx(idxs);
		// Saved with contaFluxo as the flow account; the asserts that follow check that the save
		// set the situation, summed the value and linked a flow value on the same object.
		movimentoBancarioBO.saveMovimentoBancarioCriandoOrigemPreLancamento(
				MovimentoBancarioDto.create(empresa, tarifa, null, contaFluxo, null));
		assertEquals(SituacaoMovimentoBancarioEnum.EFETIVADO_0, tarifa.getDmSituacao());
		assertEquals(150D, tarifa.getVlMovimentoBancario(), 0.001);
		assertNotNull(tarifa.getValorFluxo());

		// Monday plus eight days is Tuesday of the next week, inside the projected three weeks.
		LocalDate terca = segunda.plusDays(8);
		TituloPagar titulo = new TituloPagar();
		titulo.setEmpresa(empresa);
		titulo.setFornecedor(pessoa);
		titulo.setCredor(pessoa);
		titulo.setNrTituloFornecedor("NF-815");
		titulo.setDtEmissao(hoje);
		titulo.setIndiceEconomico(real);
		titulo.setDmLancamentoEfetivado("S");
		titulo.setDmNotaLiberada("S");
		titulo.setUsuarioStamp(usuarioStamp);
		TituloParcelaPagar parcela = new TituloParcelaPagar();
		parcela.setNrParcela("1");
		parcela.setPortador(portador);
		parcela.setEventoFinanceiro(eventoAbertura);
		parcela.setContaFluxo(contaFluxo);
		parcela.setDtEntrada(hoje);
		parcela.setDtVencimento(terca);
		parcela.setDtPrevistaPagamento(terca);
		parcela.setVlTitulo(400D);
		parcela.setVlDescontoAcrescimo(0D);
		parcela.setVlPago(0D);
		parcela.setVlImposto(0D);
		parcela.setVlRetencao(0D);
		parcela.setUsuarioStamp(usuarioStamp);
		// The index entries are built from the installment itself, so this call comes after its
		// values are set.
		parcela.setTitulosParcelasPagarIdx(parcelaBuilder.alimentaIdx(parcela, empresa, real));
		titulo.addParcela(parcela);
		aberturaService.abertura(titulo);
		// Flushed so the projection query sees the title and the movement.
		dao.flush();

		FluxoPrevistoSemanalFilter filtro = new FluxoPrevistoSemanalFilter();
		filtro.setEmpresaLogada(empresa);
		filtro.setListaEmpresas(Collections.singletonList(empresa));
		filtro.setDtPeriodoInicial(segunda);
		// Three weeks from Monday less one day ends on the third Sunday: 21 days in all.
		filtro.setDtPeriodoFinal(segunda.plusWeeks(3).minusDays(1));
		filtro.setDtAtual(hoje);
		filtro.setIndiceEconomico(real);
		filtro.setIndiceEconomicoEmpresa(real);
		// The account filter is a string of ids, here a single account.
		filtro.setIdsContasCorrentes(contaCorrente.getIdContaCorrente().toString());
		Map<String, Object> projecao = fluxoPrevistoSemanalFacade.queryFluxoPrevistoSemanal(filtro);

		// The only movement on this account before the period is the 150 debit, so the opening
		// balance is minus 150; the third test's movement falls after this period.
		assertEquals(-150D, (Double) projecao.get("SALDO_CONTA"), 0.001);
		Double aPagar = null;
		// The payable's row is the one for contaFluxo whose Tuesday column, held as text, equals
		// terca in the short date format; if none matches, aPagar stays null and the check below
		// cannot pass.
		for (FluxoPrevistoSemanalReportViewer semana : (List<FluxoPrevistoSemanalReportViewer>) projecao.get("LISTA_FLUXOS")) {
			if (contaFluxo.getIdContaFluxo().equals(semana.getIdContaFluxo())
					&& DateTimeFormat.shortDate().print(terca).equals(semana.getTerca())) {
				aPagar = semana.getVlTerca();
			}
		}
		assertEquals(400D, aPagar, 0.001);
	}

	/** The weekly receivables can be filtered by a list of clients without a person group. */
	@Test
	public void fluxoAReceberSemanalFiltradoPorCliente() throws Exception {
		LocalDate segunda = hoje.withDayOfWeek(1);
		FluxoPrevistoSemanalFilter filtro = new FluxoPrevistoSemanalFilter();
		filtro.setEmpresaLogada(empresa);
		filtro.setListaEmpresas(Collections.singletonList(empresa));
		filtro.setDtPeriodoInicial(segunda);
		filtro.setDtPeriodoFinal(segunda.plusWeeks(3).minusDays(1));
		filtro.setDtAtual(hoje);
		filtro.setIndiceEconomico(real);
		filtro.setIndiceEconomicoEmpresa(real);
		filtro.setCliente(Collections.singletonList(pessoa));
		// The only check is that a result comes back; no receivable is created first.
		assertNotNull(fluxoCaixaReportBO.listFluxosReceberSemanal(filtro));
	}

	/** A bank movement in situation 3 (not effective) does not count toward the opening balance. */
	@Test
	public void saldoInicialSemanalIgnoraMovimentoNaoEfetivado() throws Exception {
		// Four weeks ahead, so the opening balance of the other tests' period does not see it.
		LocalDate segunda = hoje.withDayOfWeek(1).plusWeeks(4);
		ResumoFluxoCaixaSemanalFilter filtro = new ResumoFluxoCaixaSemanalFilter();
		filtro.setIndiceEconomico(real);
		filtro.setIndiceFiltro(real);
		filtro.setIndiceApresentacao(real);
		filtro.setIdsContasCorrentes(new HashSet<>(Collections.singletonList(contaCorrente.getIdContaCorrente())));
		filtro.setDtInicial(segunda);
		filtro.setDtFinal(segunda.plusWeeks(1));
		// Read before the new movement, so the comparison does not depend on what other tests in
		// the shared transaction left on the account.
		Double saldoAntes = resumoFluxoCaixaSemanalDAO.buscaSaldo(filtro);

		MovimentoBancario naoEfetivado = new MovimentoBancario();
		naoEfetivado.setEmpresa(empresa);
		naoEfetivado.setContaCorrente(contaCorrente);
		naoEfetivado.setTipoOperacaoBanco(saida);
		naoEfetivado.setIndiceEconomico(real);
		// Two days before Monday is Saturday, before dtInicial, so an effective movement on that
		// day would enter the opening balance.
		naoEfetivado.setDtMovimentoBancario(segunda.minusDays(2));
		naoEfetivado.setTxDocumento("TAR-02");
		naoEfetivado.setTxHistorico("TARIFA NAO EFETIVADA");
		naoEfetivado.setDmSituacao(SituacaoMovimentoBancarioEnum.NAO_EFETIVADO);
		naoEfetivado.setDmTipoMoeda("N");
		naoEfetivado.setDmLancamentoExtornado("N");
		naoEfetivado.setDmConfirmaExportacao("N");
		naoEfetivado.setUsuarioStamp(usuarioStamp);
		List<MovimentoBancarioIdx> idxs = movimentoBancarioBO.createMovimentoBancarioIdx(empresa, naoEfetivado.getDtMovimentoBancario());
		for (MovimentoBancarioIdx idx : idxs) {
			idx.setVlMovimento(70D);
			idx.setMovimentoBancario(naoEfetivado);
			idx.setUsuarioStamp(usuarioStamp);
		}
		naoEfetivado.setMovimentosBancariosIdx(idxs);
		// Saved straight through the DAO, not the BO, so the situation set above is the one
		// stored.
		dao.save(naoEfetivado);
		dao.flush();

		// Equal only if the 70 is left out; counting it would move the balance by 70.
		assertEquals(saldoAntes, resumoFluxoCaixaSemanalDAO.buscaSaldo(filtro), 0.001);
	}
}
