/*
 * Assembles the consolidated investment report for a reference date. It loads CDB investments,
 * investment funds and bank availability for the filter. From these it derives the prior year-end
 * balance and the year's gross income and withheld tax, plus one row per investment with the
 * month's totals. Every helper reads the reference date from the stored filter. Sums go through
 * DecimalUtil.somar at scale 2 and travel in maps keyed by the four string constants.
 */
package com.belrifen.antara.financeiro.bo;

import com.belrifen.antara.financeiro.domain.AplicacaoFinanceiraCDBView;
import com.belrifen.antara.financeiro.domain.AplicacaoFinanceiraConsolidadaFilter;
import com.belrifen.antara.financeiro.domain.FundoInvestimentoView;
import com.belrifen.antara.financeiro.domain.MovimentoFundoInvestimentoView;
import com.belrifen.antara.financeiro.report.AplicCDBConsolidadaView;
import com.belrifen.antara.financeiro.report.AplicFinancConsolidadaView;
import com.belrifen.antara.financeiro.report.FundoInvestimentoConsolidadoView;
import com.belrifen.antara.financeiro.report.MonthValues;
import com.belrifen.antara.financeiro.service.AplicacaoFinanceiraCDBService;
import com.belrifen.antara.financeiro.service.FundoInvestimentoService;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancarioReport;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class AplicacaoFinanceiraConsolidadaService {
	@Resource
	private AplicacaoFinanceiraCDBService aplicacaoFinanceiraCDBService;
	@Resource
	private FundoInvestimentoService fundoInvestimentoService;
	@Resource
	private MovimentoBancarioBO movimentoBancarioBO;

	/**
	 * Keys of the sum maps. getValoresSomadosAno fills only IRF and REND, so reading APLIC or RESG
	 * from its result gives null.
	 */
	private final String APLIC = "aplic";
	private final String RESG = "resg";
	private final String IRF = "irf";
	private final String REND = "rend";
	private AplicacaoFinanceiraConsolidadaFilter filter;

	/**
	 * Stores the filter in a field that the helper methods read. This service therefore holds
	 * per-call state, so calls on the same instance run one at a time.
	 */
	public synchronized AplicFinancConsolidadaView getAplicToReport(AplicacaoFinanceiraConsolidadaFilter filter) {
		this.filter = filter;
		List<AplicacaoFinanceiraCDBView> aplicacoesView = aplicacaoFinanceiraCDBService.queryToReportConsolidado(filter);
		List<FundoInvestimentoView> fundosView = fundoInvestimentoService.queryToReportConsolidado(filter);
		List<MovimentoBancarioReport> disponibilidadeBancaria = movimentoBancarioBO.getDisponibilidadeBancariaPorBanco(filter
				.getMovimentoBancarioFilterInstace());
		// Each helper from here on reads this.filter, so the assignment at the top of the method
		// must stay first.
		Double vlSaldoTotalCDBAnoAnterior = getVlSaldoAnoAnterior(fundosView, aplicacoesView);
		HashMap<String, Double> valores = getValoresBrutosAno(fundosView, aplicacoesView);
		AplicFinancConsolidadaView aplicView = transform(aplicacoesView, fundosView);
		aplicView.setVlTotalAnoAnterior(vlSaldoTotalCDBAnoAnterior);
		aplicView.setMovimentosDisponibilidadeBancaria(disponibilidadeBancaria);
		aplicView.setPeCdiMes(filter.getPeCdiMes());
		aplicView.setPeIR(filter.getPeIR());
		aplicView.setVlRendaBrutaAno(valores.get(REND));
		aplicView.setVlIRFAno(valores.get(IRF));
		return aplicView;
	}

	/**
	 * Pools the monthly values of all CDB investments and all funds into one list. The yearly
	 * income and tax are therefore totals across both kinds of investment.
	 */
	private HashMap<String, Double> getValoresBrutosAno(List<FundoInvestimentoView> fundos,
			List<AplicacaoFinanceiraCDBView> aplicacoes) {
		List<MonthValues> movimentos = new ArrayList<MonthValues>();
		for (AplicacaoFinanceiraCDBView aplicacao : aplicacoes)
			movimentos.addAll(aplicacao.getMovimentosView());
		for (FundoInvestimentoView fundo : fundos)
			movimentos.addAll(fundo.getMovimentos());
		return getValoresSomadosAno(movimentos);
	}

	private Double getVlSaldoAnoAnterior(List<FundoInvestimentoView> fundos, List<AplicacaoFinanceiraCDBView> aplicacoes) {
		// Last day of the year before the reference date. For a reference in June of year Y,
		// minusYears(1) gives June of Y-1, and the maximum day of year gives 31 December of Y-1.
		LocalDate anoAnterior = filter.getDtConsolidado().minusYears(1).dayOfYear().withMaximumValue();
		Double vlSaldoTotal = 0.0;
		for (AplicacaoFinanceiraCDBView aplicacao : aplicacoes) {
			// An investment with no movement for that month adds zero. When a movement exists,
			// getMovimentoAtualMes is called twice.
			Double vlSaldoMov = aplicacao.getMovimentoAtualMes(anoAnterior) == null ? 0.0 : aplicacao.getMovimentoAtualMes(anoAnterior).getVlSaldoAtual()
					.doubleValue();
			vlSaldoTotal = DecimalUtil.somar(vlSaldoTotal, vlSaldoMov, 2);
		}
		for (FundoInvestimentoView fundo : fundos) {
			Double vlSaldoMov = fundo.getMovimentoAtualMes(anoAnterior) == null ? 0.0 : fundo.getMovimentoAtualMes(anoAnterior).getVlSaldoAtual()
					.doubleValue();
			vlSaldoTotal = DecimalUtil.somar(vlSaldoTotal, vlSaldoMov, 2);
		}
		return vlSaldoTotal;
	}

	/**
	 * Produces one row per CDB and one row per fund, each in the order the queries returned them.
	 */
	private AplicFinancConsolidadaView transform(List<AplicacaoFinanceiraCDBView> aplicacoes, List<FundoInvestimentoView> fundos) {
		AplicFinancConsolidadaView aplicView = new AplicFinancConsolidadaView();
		aplicView.setAplicacoesCDB(new ArrayList<AplicCDBConsolidadaView>());
		aplicView.setFundos(new ArrayList<FundoInvestimentoConsolidadoView>());
		for (AplicacaoFinanceiraCDBView aplicCDB : aplicacoes) {
			aplicView.getAplicacoesCDB().add(buildAplicCDBConsolidada(aplicCDB));
		}
		for (FundoInvestimentoView fundoView : fundos) {
			aplicView.getFundos().add(buildFundoConsolidado(fundoView));
		}
		return aplicView;
	}

	private AplicCDBConsolidadaView buildAplicCDBConsolidada(AplicacaoFinanceiraCDBView aplicCDB) {
		AplicCDBConsolidadaView consolidado = new AplicCDBConsolidadaView();
		consolidado.setDtAplicacao(aplicCDB.getDtAplicacao());
		consolidado.setDtVencimento(aplicCDB.getDtVencimento());
		consolidado.setCdAplicacaoCDB(aplicCDB.getCdAplicacaoCDB());
		consolidado.setVlAplicacao(aplicCDB.getVlAplicacao());
		consolidado.setNrDias(aplicCDB.getNrDias());
		// The current day count and the previous-month balance are both measured against the
		// reference date.
		consolidado.setNrDiasAtual(aplicCDB.getNrDiasAtual(filter.getDtConsolidado()));
		consolidado.setVlSaldoAnterior(aplicCDB.getSaldoAnteriorMes(filter.getDtConsolidado()));
		consolidado.setNmRazaoSocialBanco(aplicCDB.getNmPortador());
		consolidado.setNmFantasiaBanco(aplicCDB.getNmFantasiaPortador());
		List<MonthValues> monthValues = new ArrayList<MonthValues>(aplicCDB.getMovimentosView());
		// Passing null as the first movement makes every CDB movement in the month count toward
		// applications. By the equals contract, equals(null) is false.
		HashMap<String, Double> hashValoresMes = getValoresSomadosMes(monthValues, null);
		consolidado.setVlAplicacaoMes(hashValoresMes.get(APLIC));
		consolidado.setVlResgateMes(hashValoresMes.get(RESG));
		consolidado.setVlIRFMes(hashValoresMes.get(IRF));
		consolidado.setVlRendMes(hashValoresMes.get(REND));
		return consolidado;
	}

	private FundoInvestimentoConsolidadoView buildFundoConsolidado(FundoInvestimentoView fundoView) {
		FundoInvestimentoConsolidadoView consolidado = new FundoInvestimentoConsolidadoView();
		MovimentoFundoInvestimentoView primeiroMovimento = fundoView.getPrimeiroMovimento();
		MovimentoFundoInvestimentoView movimentoAnterior = fundoView.getMovimentoAnteriorMes(filter.getDtConsolidado());
		MovimentoFundoInvestimentoView movimentoAtual = fundoView.getMovimentoAtualMes(filter.getDtConsolidado());
		// The previous, current and first movements are dereferenced without null checks. Each
		// fund must therefore have all three for the reference date.
		consolidado.setVlUnitCotaAnterior(movimentoAnterior.getVlUnitCota());
		consolidado.setVlUnitCotaAtual(movimentoAtual.getVlUnitCota());
		consolidado.setNrCotasSaldoAtual(movimentoAtual.getNrCotasSaldoAtual());
		consolidado.setVlOriginal(primeiroMovimento.getVlAplicacao());
		consolidado.setNmRazaoSocialBanco(fundoView.getNmPortador());
		consolidado.setNmFantasiaBanco(fundoView.getNmFantasiaPortador());
		consolidado.setNmFundoInvestimento(fundoView.getNmFundoInvestimento());
		// This is an identity comparison. When the previous-month movement is the first movement
		// itself, the opening balance is the original application amount instead of that
		// movement's current balance.
		if (movimentoAnterior == primeiroMovimento)
			consolidado.setVlSaldoAnterior(primeiroMovimento.getVlAplicacao());
		else
			consolidado.setVlSaldoAnterior(movimentoAnterior.getVlSaldoAtual());
		List<MonthValues> monthValues = new ArrayList<MonthValues>(fundoView.getMovimentos());
		HashMap<String, Double> valores = getValoresSomadosMes(monthValues, primeiroMovimento);
		consolidado.setVlAplicacaoMes(valores.get(APLIC));
		consolidado.setVlResgateMes(valores.get(RESG));
		consolidado.setVlRendMes(valores.get(REND));
		consolidado.setVlIRFMes(valores.get(IRF));
		return consolidado;
	}

	// soma os valores do mes consolidado; a aplicacao do primeiro movimento nao entra na soma
	private HashMap<String, Double> getValoresSomadosMes(List<MonthValues> values, MovimentoFundoInvestimentoView primeiroMovimento) {
		HashMap<String, Double> valores = new HashMap<String, Double>();
		Double vlAplicMes = 0.0;
		Double vlResgMes = 0.0;
		Double vlRenMes = 0.0;
		Double vlIrfMes = 0.0;
		for (MonthValues movimento : values) {
			// Only movements in the same month and year as the reference count. With a March
			// reference, a March movement of the reference year adds, while one from March of the
			// year before does not.
			if (this.isSameMonthYear(movimento.getDtMovimento(), filter.getDtConsolidado())) {
				// Only the application amount of the first movement is skipped. Its redemption,
				// income and tax are still summed.
				if (!movimento.equals(primeiroMovimento))
					vlAplicMes = DecimalUtil.somar(vlAplicMes, movimento.getVlAplicMes(), 2);
				vlResgMes = DecimalUtil.somar(vlResgMes, movimento.getVlResgMes(), 2);
				vlRenMes = DecimalUtil.somar(vlRenMes, movimento.getVlRenMes(), 2);
				vlIrfMes = DecimalUtil.somar(vlIrfMes, movimento.getVlIrfMes(), 2);
			}
		}
		valores.put(APLIC, vlAplicMes);
		valores.put(RESG, vlResgMes);
		valores.put(IRF, vlIrfMes);
		valores.put(REND, vlRenMes);
		return valores;
	}

	/**
	 * Sums income and withheld tax over every movement in the reference year, whatever its month.
	 * Months after the reference date are included too.
	 */
	private HashMap<String, Double> getValoresSomadosAno(List<MonthValues> values) {
		HashMap<String, Double> valores = new HashMap<String, Double>();
		Double vlRenMes = 0.0;
		Double vlIrfMes = 0.0;
		for (MonthValues movimento : values) {
			if (movimento.getDtMovimento().getYear() == filter.getDtConsolidado().getYear()) {
				vlRenMes = DecimalUtil.somar(vlRenMes, movimento.getVlRenMes(), 2);
				vlIrfMes = DecimalUtil.somar(vlIrfMes, movimento.getVlIrfMes(), 2);
			}
		}
		valores.put(IRF, vlIrfMes);
		valores.put(REND, vlRenMes);
		return valores;
	}

	/**
	 * Both fields must match. Comparing the month alone would join the same month of different
	 * years.
	 */
	private boolean isSameMonthYear(LocalDate dt1, LocalDate dt2) {
		boolean month = dt1.getMonthOfYear() == dt2.getMonthOfYear();
		boolean year = dt1.getYear() == dt2.getYear();
		return month && year;
	}

}
