/*
 * Reads IPI assessment values and periods, with the tax fixed to code 2 throughout.
 * queryValorApuracaoIpi takes explicit dates, a consolidation flag and a company rather than a
 * filter. It merges rows that share a side and a text code, loads each row's text, and sorts again
 * when consolidated. preperaDatasPeriodoAnteriorIpi returns the period before the one matching the
 * filter's dates for the logged company and leaves the filter unchanged. It returns null for
 * consolidated filters and when the current period is not found.
 */
package com.belrifen.antara.fiscal.escritafiscal.dao;

import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.enums.SaldoEntradaSaida;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.fiscal.escritafiscal.domain.EscritaFiscalFilter;
import com.belrifen.antara.fiscal.escritafiscal.domain.PeriodoApuracao;
import com.belrifen.antara.fiscal.escritafiscal.domain.ValorApuracao;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class ApuracaoIpiReportDAO {
	
	@Resource private DaoManager dao;
	
	
	/**
	 * The dates are matched with = against the stored period bounds with no month rounding here,
	 * so callers must pass exactly those bounds.
	 */
	public List<ValorApuracao> queryValorApuracaoIpi(LocalDate dtInicial, LocalDate dtFinal, 
			SimNao dmConsolidado, DebitoCredito debitoCredito, SaldoEntradaSaida dmTipoDCS,
			Integer cdEmpresa) throws AntaraException {
		List<Object> params  = new ArrayList<Object>();		
		StringBuffer hql   = new StringBuffer();
		
		hql.append("select vaap ");
		hql.append("from ValorApuracao as vaap  ");
		hql.append("inner join fetch vaap.periodoApuracao as peap  ");
		hql.append("inner join fetch peap.imposto as impo  "); 
		hql.append("inner join fetch peap.empresa as empr  ");
		hql.append(" where 1=1 ");
		
		// cdEmpresa is bound only for NAO; SIM or null reads every company.
		if (SimNao.NAO.equals(dmConsolidado)) {
			hql.append("  and empr.cdEmpresa = ? ");
			params.add(cdEmpresa);
		}
		
		hql.append("  and impo.cdImposto = 2 ");
		
		hql.append("  and peap.dtInicialApuracao = ? ");
		params.add(dtInicial);
		hql.append("  and peap.dtFinalApuracao = ? ");
		params.add(dtFinal);
		
		if (debitoCredito != null) {
			hql.append("  and vaap.dmDebitoCredito = ? ");
			params.add(debitoCredito.getValue());
		}
		
		// ENTRADAS and SAIDAS both keep text codes up to 13, and SALDOS keeps codes from 14 up.
		// The side is separated only by debitoCredito, so ENTRADAS with a null debitoCredito
		// returns debits and credits alike.
		if (SaldoEntradaSaida.ENTRADAS.equals(dmTipoDCS)) {
			hql.append("  and vaap.cdTextoApuracao < 14 ");
		} else if (SaldoEntradaSaida.SAIDAS.equals(dmTipoDCS)) {
			hql.append("  and vaap.cdTextoApuracao < 14 ");
		} else if (SaldoEntradaSaida.SALDOS.equals(dmTipoDCS)) {
			hql.append("  and vaap.cdTextoApuracao > 13 ");			
		}
		
		// Balance rows are ordered by code alone; all other kinds are ordered by side and then by
		// code.
		if (SaldoEntradaSaida.SALDOS.equals(dmTipoDCS)) {
			hql.append("  order by vaap.cdTextoApuracao ");
		} else {
			hql.append("  order by vaap.dmDebitoCredito, vaap.cdTextoApuracao ");	
		}
		
		// Merging goes through a HashMap, so the order by above does not fix the order of the
		// returned list; only the consolidated branch below sorts it again.
		List<ValorApuracao> list = this.agrupaTextoApuracao(dao.query(hql.toString(), params.toArray()));
		
		for(ValorApuracao valorApuracao : list){
			dao.initialize(valorApuracao.getTextoApuracao());
		}
		
		if (SimNao.SIM.equals(dmConsolidado)) {
			// The rows are compared as padded text of side and code, so code 3 sorts after code 29
			// within the same side.
			Collections.sort(list, new Comparator<ValorApuracao>()  {
				@Override
				public int compare(ValorApuracao o1, ValorApuracao o2) {
					String vaap1 = StrUtil.rpad(o1.getDmDebitoCredito(), 10, " ") + StrUtil.rpad(o1.getCdTextoApuracao().toString(), 10, " ");
					String vaap2 = StrUtil.rpad(o2.getDmDebitoCredito(), 10, " ") + StrUtil.rpad(o2.getCdTextoApuracao().toString(), 10, " ");
					return vaap1.compareTo(vaap2);
				}				
			});
		}
		
		return list;
	}
	
	
	/**
	 * Merges rows that share a dmDebitoCredito and cdTextoApuracao by adding vlApuracao into the
	 * first row found for that pair; debit and credit with the same code are kept apart.
	 */
	private List<ValorApuracao> agrupaTextoApuracao(List<ValorApuracao> listaValorApuracao) {
		HashMap<String,ValorApuracao> mapAgrupamento = new HashMap<String, ValorApuracao>();
		
		for (ValorApuracao valorApuracao : listaValorApuracao) {
			// The key joins side and code, for example "D|5". Rows D5 = 10, C5 = 4 and D5 = 1 give
			// D|5 = 11 and C|5 = 4. A null side becomes the text null in the key, so such rows are
			// grouped together.
			String chave = valorApuracao.getDmDebitoCredito() + "|" + valorApuracao.getCdTextoApuracao();
			ValorApuracao valorApuracaoTemp = mapAgrupamento.get(chave);
			if (valorApuracaoTemp != null) {
				valorApuracaoTemp.setVlApuracao(valorApuracaoTemp.getVlApuracao() + valorApuracao.getVlApuracao());
				mapAgrupamento.put(chave, valorApuracaoTemp);
			} else {
				mapAgrupamento.put(chave, valorApuracao);
			}
		}
		
		return new ArrayList<>(mapAgrupamento.values());
	}
	
	/**
	 * Procura o período de apuração do IPI anterior ao período apresentado pelo usuário
	 * */
	public PeriodoApuracao preperaDatasPeriodoAnteriorIpi(EscritaFiscalFilter escritaFiscalFilter) {
		
		// Both lookups below filter on a single company, so a consolidated filter returns null at
		// once.
		if(SimNao.SIM == escritaFiscalFilter.getConsolidado()){
			return null;
		}
		
		List<Object> params  = new ArrayList<Object>();
		
		StringBuffer hql     = new StringBuffer();
		hql.append("select peap ");
		hql.append("from PeriodoApuracao peap ");
		hql.append("inner join peap.imposto impo ");
		hql.append("inner join peap.empresa empr ");
		hql.append("where impo.cdImposto = 2 ");
		hql.append("and empr.cdEmpresa = ? ");
		params.add(escritaFiscalFilter.getCdEmpresaLogada());
		hql.append("and peap.dtInicialApuracao = ? ");
		// The filter dates are used exactly as given; they must equal a stored period's bounds for
		// the current period to be found.
		params.add(escritaFiscalFilter.getDtEmissaoDe());
		hql.append("and peap.dtFinalApuracao   = ? ");
		params.add(escritaFiscalFilter.getDtEmissaoAte());
		
		PeriodoApuracao peap = (PeriodoApuracao) dao.uniqueResult(hql.toString(), params.toArray());
		if (peap != null) {
			List<Object> params2 = new ArrayList<Object>();
			
			StringBuilder hql2   = new StringBuilder();
			hql2.append("select peap ");
			hql2.append("from PeriodoApuracao peap ");
			hql2.append("inner join peap.imposto impo ");
			hql2.append("inner join peap.empresa empr ");
			hql2.append("where impo.cdImposto = 2 ");
			hql2.append("and empr.cdEmpresa = ? ");
			params2.add(escritaFiscalFilter.getCdEmpresaLogada());
			
			// The subquery takes the latest IPI start date for the same company that comes before
			// the current period's start. The outer query returns the period that starts on that
			// date.
			hql2.append("and peap.dtInicialApuracao = (select max(peap2.dtInicialApuracao)  ");
			hql2.append("\t\t\t\tfrom PeriodoApuracao peap2 ");
			hql2.append("\t\t\t\tinner join peap2.imposto impo2  ");
			hql2.append("\t\t\t\tinner join peap2.empresa empr2  ");
			hql2.append("\t\t\t\twhere peap2.dtInicialApuracao < ? ");
			params2.add(peap.getDtInicialApuracao());
			hql2.append("\t\t\t\tand   impo2.cdImposto = 2 ");
			hql2.append("\t\t\t\tand    empr = empr2 )");
			
			return (PeriodoApuracao) dao.uniqueResult(hql2.toString(), params2.toArray());
		} else {
			return null;
		}
	}	
}
