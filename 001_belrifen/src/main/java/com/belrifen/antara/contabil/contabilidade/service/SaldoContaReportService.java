/*
 * Builds a monthly balance report per ledger account. It creates one Balancete for every account
 * and month in the filter's period, then applies opening balances and period movements to the
 * matching Balancete. Finally it sorts the records and chains the balances, so each month opens
 * with the previous month's closing value. The month records are created by BalanceteReportService
 * and updated through its atualizaBalancete, while the account list and entries come from the
 * balancete DAO. Both updates must run before the sort-and-chain step, which reads the debit and
 * credit totals they fill in.
 */
package com.belrifen.antara.contabil.contabilidade.service;

import com.belrifen.antara.contabil.contabilidade.dao.BalanceteReportDAO;
import com.belrifen.antara.contabil.contabilidade.report.BoletimCaixa;
import com.belrifen.antara.contabil.contabilidade.report.ContaContabilDTO;
import com.belrifen.antara.contabil.contabilidade.util.Balancete;
import com.belrifen.antara.contabil.contabilidade.util.ContabilidadeReportFilter;
import com.belrifen.antara.enums.TipoPesquisaContabilidadeReport;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@AntaraService
public class SaldoContaReportService {

	@Resource
	private BalanceteReportDAO reportDAO;

	@Resource
	private BalanceteReportService balanceteReportService;
	
	@SuppressWarnings("unchecked")
	public List<Balancete> reportSaldoConta(ContabilidadeReportFilter contabilidadeReportFilter) throws AntaraException {
		
		List<Balancete> listSaldosContas = new ArrayList<Balancete>();
		
		// 1. Listar os planos de contas
		List<ContaContabilDTO> listPlanoConta = reportDAO.pesquisaPlanosContas(contabilidadeReportFilter, false);
		// 2. Montar os saldos de contas quebrados por conta contábil e mês de acordo com o periodo de pesquisa
		for(ContaContabilDTO dto : listPlanoConta) {
			// One Balancete is created per account per month, stepping a month from the start date
			// while its month does not pass the end date's month. For example, Jan 1 to Mar 31 yields 2023/01,
			// 2023/02 and 2023/03.
			LocalDate dtInicial = contabilidadeReportFilter.getDtInicialPesquisa();
			LocalDate dtFinal = contabilidadeReportFilter.getDtFinalPesquisa();
			while(!dtInicial.withDayOfMonth(1).isAfter(dtFinal)) {
				Balancete balancete = balanceteReportService.createBalancete(dto, contabilidadeReportFilter, false);
				// The yyyy/MM label is what entries are matched against in updateSaldosContas, so
				// both places must use the same pattern.
				balancete.setNrAnoMesPesquisado(DateTimeFormat.forPattern("yyyy/MM").print(dtInicial));
				listSaldosContas.add(balancete);				
				// Joda's plusMonths clamps the day (Jan 31 becomes Feb 28). This is harmless here
				// because only the month is used.
				dtInicial = dtInicial.plusMonths(1);
			}
		}
		//3. Atualizar os saldos iniciais
		TipoPesquisaContabilidadeReport dmTipoPesquisa = TipoPesquisaContabilidadeReport.SALDO_INICIAL;
		// Opening balances are all keyed to the start month, so they land only in each account's
		// first Balancete.
		List<BoletimCaixa> listSaldosIniciais = reportDAO.pesquisaLancamentos(contabilidadeReportFilter, dmTipoPesquisa, false, null);
		updateSaldosContas(contabilidadeReportFilter, listSaldosContas, dmTipoPesquisa, listSaldosIniciais);
		//4. Atualizar os saldos dos lançamentos contabeis
		dmTipoPesquisa = TipoPesquisaContabilidadeReport.MOVIMENTOS;
		List<BoletimCaixa> listLancamentosContabeis = reportDAO.pesquisaLancamentos(contabilidadeReportFilter, dmTipoPesquisa, false, null);
		updateSaldosContas(contabilidadeReportFilter, listSaldosContas, dmTipoPesquisa, listLancamentosContabeis);
		//5. Ordenar os saldos e calcular os saldos final e inicial por conta
		Collections.sort(listSaldosContas, new Comparator<Balancete>() {
            // Sorting by the key puts each account's months together and in ascending order, which
            // the chaining loop below relies on.
            public int compare(Balancete balancete1,Balancete balancete2) {
                    return balancete1.criaIndice().compareTo(balancete2.criaIndice());
            }
		});
		
		// indice stays at the first key of the current account. As a result, only that account's
		// first Balancete keeps its own opening balance, and every later month takes the running
		// closing balance instead.
		String indice = "";
		String idConta = "";
		String indiceAtual = "";
		Double vlSaldoFinal = new Double(0);
		for(Balancete saldoConta : listSaldosContas) {    
	        // A new account resets the running balance and records the account's first key.
	        if (!idConta.equals(saldoConta.getIdConta().toString())) {
	        	vlSaldoFinal = new Double(0);
	        	indice = "";
            	indiceAtual = saldoConta.criaIndice();
	        }

	        if ("".equals(indice) || !indice.equals(indiceAtual)) {
	        	vlSaldoFinal = saldoConta.getVlSaldoInicial();
	        	// Calculo do vlSaldoFinal em Balancete
	        	vlSaldoFinal = calculaSaldoFinalSaldoContaReport(vlSaldoFinal, saldoConta);
			} else {
				// For a later month of the same account, the opening balance becomes the previous
				// month's closing balance. For example, a debtor account opening at 100 with 30
				// debits and 10 credits in January closes at 120, so February opens at 120.
				saldoConta.setVlSaldoInicial(vlSaldoFinal);
				// Calculo do vlSaldoFinal em Balancete
				vlSaldoFinal = calculaSaldoFinalSaldoContaReport(vlSaldoFinal, saldoConta);
			}
			indice = indiceAtual;
			idConta = saldoConta.getIdConta().toString();
		}
		return listSaldosContas;
	}
	
	/**
	 * Applies each entry to the first Balancete whose key matches the entry's account and month;
	 * entries with no matching account-month are dropped. The scan is nested, so cost grows with
	 * entries times Balancetes.
	 */
	private void updateSaldosContas(ContabilidadeReportFilter contabilidadeReportFilter, List<Balancete> saldosContas, TipoPesquisaContabilidadeReport dmTipoPesquisa, List<BoletimCaixa> boletinsCaixa) {
		for (BoletimCaixa boletimCaixa : boletinsCaixa){  
			for(Balancete saldoConta : saldosContas){
				String nrAnoMes = "";
				if (TipoPesquisaContabilidadeReport.MOVIMENTOS == dmTipoPesquisa) {
					nrAnoMes = DateTimeFormat.forPattern("yyyy/MM").print(boletimCaixa.getDtLancamento()).toString();
				} else if (TipoPesquisaContabilidadeReport.SALDO_INICIAL == dmTipoPesquisa) {
					nrAnoMes = DateTimeFormat.forPattern("yyyy/MM").print(contabilidadeReportFilter.getDtInicialPesquisa()).toString();
				}
				// The locally built key must equal the Balancete's own criaIndice output for an
				// entry to be applied.
				if (criaIndice(boletimCaixa.getIdContaContabil(), nrAnoMes).equals(saldoConta.criaIndice())) {
					balanceteReportService.atualizaBalancete(null, saldoConta, boletimCaixa.getVlLancamento(), boletimCaixa.getTpDebitoCredito(), dmTipoPesquisa);
					break;
				}
			}
		}
	}
	
	/**
	 * Joins the account id and the year-month, each padded to width 10 with spaces via
	 * StrUtil.lpad. A null part is padded from an empty string.
	 */
	private String criaIndice(Integer idConta, String nrAnoMes) {
		return StrUtil.lpad(idConta == null ? "" : idConta.toString(), 10, " ") + StrUtil.lpad(nrAnoMes==null ?"" : nrAnoMes, 10, " ");
	}
	
	/**
	 * Credit-natured accounts ("C") close at start plus credits minus debits; any other type
	 * closes at start plus debits minus credits. The result is stored on the Balancete and
	 * returned for chaining.
	 */
	private Double calculaSaldoFinalSaldoContaReport(Double vlSaldoFinal, Balancete saldoConta) {
		if ("C".equals(saldoConta.getTpDevedorCredor())) {
			vlSaldoFinal = DecimalUtil.somar(vlSaldoFinal, saldoConta.getVlCreditos(), 2);
			vlSaldoFinal = DecimalUtil.subtrair(vlSaldoFinal, saldoConta.getVlDebitos(), 2);
		}
		else {
			vlSaldoFinal = DecimalUtil.somar(vlSaldoFinal, saldoConta.getVlDebitos(), 2);
			vlSaldoFinal = DecimalUtil.subtrair(vlSaldoFinal, saldoConta.getVlCreditos(), 2);
		}
		saldoConta.setVlSaldoFinal(vlSaldoFinal);
		return vlSaldoFinal;
	}
}
