/*
 * Builds the cash-bulletin report rows for a filter, reading either posted entries or pre-entries
 * depending on the filter's launch type. The rows are the counter-entries of each type P partida,
 * tagged with the partida's account code and description and sorted by their natural order. An
 * opening balance is then summed from the balance-report DAO and carried through the rows as
 * running initial and final debit and credit balances.
 */
package com.belrifen.antara.contabil.contabilidade.bo;

import com.belrifen.antara.contabil.contabilidade.dao.BalanceteReportDAO;
import com.belrifen.antara.contabil.contabilidade.dao.BoletimCaixaDAO;
import com.belrifen.antara.contabil.contabilidade.report.BoletimCaixa;
import com.belrifen.antara.contabil.contabilidade.util.Balancete;
import com.belrifen.antara.contabil.contabilidade.util.ContabilidadeReportFilter;
import com.belrifen.antara.enums.TipoLancamentoEnum;
import com.belrifen.antara.enums.TipoPesquisaContabilidadeReport;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.joda.time.format.DateTimeFormat;

@AntaraService("BoletimCaixaService")
public class BoletimCaixaService {

	@Resource
	private BoletimCaixaDAO boletimCaixaDao;
	
	@Resource
	private BalanceteReportDAO balanceteReportDAO;
	
	/**
	 * Any other launch type yields an empty list, as does a query with no rows; in those cases no
	 * opening balance is read.
	 */
	public List<BoletimCaixa> getBoletinsCaixa(ContabilidadeReportFilter filter) {
		

		List<BoletimCaixa> result = new ArrayList<BoletimCaixa>();
		

		// LANCAMENTOS CONTABEIS DE MOVIMENTO
		if(TipoLancamentoEnum.LANCAMENTO.getValue().equals(filter.getTipoLancamento())){
			result.addAll(getBoletinsCaixaLancamentos(filter));
		
		//PRE LANCAMENTOS CONTABEIS	
		}else if(TipoLancamentoEnum.PRE_LANCAMENTO.getValue().equals(filter.getTipoLancamento())){
			result.addAll(getBoletinsCaixaPreLancamentos(filter));
		}
		

		if(CollectionsUtil.isEmpty(result))
			return result;
		
		// ordena os resultados
		Collections.sort(result);

		// resgata o saldo inicial
		Balancete balancete = getSaldoInicialBoletimCaixa(filter);
		
		// Must run after the sort, because each row's balances depend on the rows before it.
		updateLancamentosBoletimCaixa(balancete, result);
		
		return result;
	}

	
	/**
	 * Only counter-entries reach the result; the partidas serve only to fetch them, with one DAO
	 * query per partida.
	 */
	private List<BoletimCaixa> getBoletinsCaixaLancamentos(ContabilidadeReportFilter filter) {
		List<BoletimCaixa> result = new ArrayList<BoletimCaixa>();
		
		List<BoletimCaixa> partidas = boletimCaixaDao.queryLancamentosBoletimCaixa(filter);
		
		if(CollectionsUtil.isEmpty(partidas))
			return result;
		
		for (BoletimCaixa boletimCaixa : partidas) {
			
			if(!"P".equals(boletimCaixa.getTpPartida()))
				continue;
			
			List<BoletimCaixa> contraPartidas = boletimCaixaDao.queryLancamentosBoletimCaixaContraPartida(filter, boletimCaixa.getIdLancamentoContabil());
			for (BoletimCaixa contraPartida : contraPartidas) {
				
				contraPartida.setCdContaOrigem(boletimCaixa.getCdConta());
				contraPartida.setDsContaOrigem(boletimCaixa.getDsConta());
				
				result.add(contraPartida);
			}
		}
		return result;
	}
	
	/**
	 * Mirrors the posted-entry method but uses the pre-entry queries.
	 */
	private List<BoletimCaixa> getBoletinsCaixaPreLancamentos(ContabilidadeReportFilter filter) {
		
		List<BoletimCaixa> result = new ArrayList<BoletimCaixa>();
		
		List<BoletimCaixa> partidas = boletimCaixaDao.queryPreLancamentosBoletimCaixa(filter);
		
		if(CollectionsUtil.isEmpty(partidas))
			return result;
		
		for (BoletimCaixa boletimCaixa : partidas) {
			
			if(!"P".equals(boletimCaixa.getTpPartida()))
				continue;
			
			List<BoletimCaixa> contraPartidas = boletimCaixaDao.queryPreLancamentosBoletimCaixaContraPartida(filter, boletimCaixa.getIdLancamentoContabil());
			for (BoletimCaixa contraPartida : contraPartidas) {
				
				contraPartida.setCdContaOrigem(boletimCaixa.getCdConta());
				contraPartida.setDsContaOrigem(boletimCaixa.getDsConta());
				
				result.add(contraPartida);
			}
		}
		return result;
	}

	/**
	 * Opening balances are negated before summing: a D row of 100 adds -100 to debits, and any row
	 * not marked D, say 40, adds -40 to credits.
	 */
	private Balancete getSaldoInicialBoletimCaixa(ContabilidadeReportFilter filter) {
		Balancete balancete = new Balancete();

		// Only the year and month of the initial search date are kept.
		balancete.setNrAnoMesPesquisado(DateTimeFormat.forPattern("yyyy/MM").print(filter.getDtInicialPesquisa()));
		balancete.setDtEmissaoDe(filter.getDtInicialPesquisa());

		List<BoletimCaixa> saldosIniciais = new ArrayList<BoletimCaixa>();
		
		if(TipoLancamentoEnum.LANCAMENTO.getValue().equals(filter.getTipoLancamento())){
			
			saldosIniciais = balanceteReportDAO.pesquisaLancamentos(filter, TipoPesquisaContabilidadeReport.SALDO_INICIAL, false, null);
			
		}else if(TipoLancamentoEnum.PRE_LANCAMENTO.getValue().equals(filter.getTipoLancamento())){
			
			saldosIniciais = balanceteReportDAO.pesquisaPreLancamentos(filter, TipoPesquisaContabilidadeReport.SALDO_INICIAL, false, null);
		}
		
		// With nothing found, the balance keeps whatever values a new Balancete starts with.
		if(CollectionUtils.isEmpty(saldosIniciais))
			return balancete;
		
		for (BoletimCaixa saldoInicial : saldosIniciais) {
			if ("D".equals(saldoInicial.getTpDebitoCredito())) {
				balancete.setVlDebitos(DecimalUtil.somar(balancete.getVlDebitos(), saldoInicial.getVlLancamento() * (-1), 2));
			} else {
				balancete.setVlCreditos(DecimalUtil.somar(balancete.getVlCreditos(), saldoInicial.getVlLancamento()	* (-1), 2));
			}
		}
		
		return balancete;
	}


	/**
	 * Metodo responsavel por atualizar o saldo apresentado em cada lancamento do Boletim Caixa.
	 * 
	 * @param balancete
	 * @param boletinsCaixa
	 */
	private void updateLancamentosBoletimCaixa(Balancete balancete, List<BoletimCaixa> boletinsCaixa) {
		
		if(CollectionUtils.isEmpty(boletinsCaixa))
			return;
		
		// Running totals start at zero and exclude the opening balance, which is added separately
		// on each row. Example with opening credits of -40 and row credits of 10 then 20: row 1
		// shows -40 initial and -30 final, and row 2 shows -30 initial and -10 final.
		Double vlAcumuladoCredito = 0.0;
		Double vlAcumuladoDebito = 0.0;
		
		for (BoletimCaixa boletimCaixa : boletinsCaixa) {

			// setando o saldo inicial para ser apresentado em cada linha do Boletim Caixa.
			boletimCaixa.setVlSaldoInicialCredito(DecimalUtil.somar(vlAcumuladoCredito,balancete.getVlCreditos(), 2));
			boletimCaixa.setVlSaldoInicialDebito(DecimalUtil.somar(vlAcumuladoDebito,balancete.getVlDebitos(), 2));

			
			// acumula o valor para ja sair 
			vlAcumuladoCredito = DecimalUtil.somar(vlAcumuladoCredito,boletimCaixa.getVlCredito(), 2);
			vlAcumuladoDebito = DecimalUtil.somar(vlAcumuladoDebito,boletimCaixa.getVlDebito(), 2);
			
			// setando o total a ser apresentado em cada coluna.
			boletimCaixa.setVlSaldoFinalCredito(DecimalUtil.somar(vlAcumuladoCredito,balancete.getVlCreditos(), 2));
			boletimCaixa.setVlSaldoFinalDebito(DecimalUtil.somar(vlAcumuladoDebito,balancete.getVlDebitos(), 2));
		}
	}

	
}
