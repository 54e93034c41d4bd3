/*
 * Reads ICMS assessment values and periods through DaoManager, using HQL built from an
 * EscritaFiscalFilter. queryValorApuracaoIcms limits rows by company, tax, debit/credit side and
 * entry/exit/balance kind. For consolidated filters it sorts the rows and then merges them across
 * companies by text code. preperaDatasPeriodoanteriorIcms finds the period matching the filter
 * dates, then the latest earlier period of the same tax and company, and writes that period's
 * dates back into the filter. A later query using the same filter therefore reads the previous
 * period.
 */
package com.belrifen.antara.fiscal.escritafiscal.dao;

import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.enums.SaldoEntradaSaida;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.enums.TipoRelatorioRegistroApuracao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.fiscal.escritafiscal.domain.EscritaFiscalFilter;
import com.belrifen.antara.fiscal.escritafiscal.domain.PeriodoApuracao;
import com.belrifen.antara.fiscal.escritafiscal.domain.ValorApuracao;
import com.belrifen.antara.util.compartilhado.DateUtils;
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
public class ApuracaoIcmsReportDAO {
	
	@Resource private DaoManager dao;
	
	
	public List<ValorApuracao> queryValorApuracaoIcms(EscritaFiscalFilter escritaFiscalFilter, DebitoCredito debitoCredito, SaldoEntradaSaida dmTipoDCS) throws AntaraException {
		// Values are bound to the ? markers by position, so each params.add must stay in the same
		// order as the hql.append that introduces its marker.
		List<Object> params  = new ArrayList<Object>();		
		// Both bounds are compared with = below, so a period matches only when its stored start
		// and end equal these DateUtils results exactly.
		LocalDate dtInicial  = DateUtils.primeiroDiaMesLocalDate(escritaFiscalFilter.getDtEmissaoDe());
		LocalDate dtFinal    = DateUtils.ultimoDiaMesLocalDate(escritaFiscalFilter.getDtEmissaoAte());
		StringBuffer hql   = new StringBuffer();
		
		hql.append("select vaap ");
		hql.append("from ValorApuracao as vaap  ");
		hql.append("inner join fetch vaap.periodoApuracao as peap  ");
		hql.append("inner join fetch peap.imposto as impo  "); 
		hql.append("inner join fetch peap.empresa as empr  ");
		// The constant 1=1 lets every optional condition below begin with and, whichever of them
		// are added.
		hql.append(" where 1=1 ");
		
		// Only NAO restricts rows to the logged company. With SIM, all companies are read and
		// merged at the end; with any other value, including null, all companies are read but not
		// merged.
		if (SimNao.NAO.equals(escritaFiscalFilter.getConsolidado())) {
			hql.append("  and empr.cdEmpresa = ? ");
			params.add(escritaFiscalFilter.getCdEmpresaLogada());
		}
		
		// The P9 accumulated report picks the tax by the fixed code 11, while every other report
		// type picks it by the ICMS tax type.
		if (TipoRelatorioRegistroApuracao.P9_ACUMULADO.equals(escritaFiscalFilter.getTipoRegistroApuracao())) {
			hql.append("  and impo.cdImposto = 11 ");
		} else {
			hql.append("  and impo.tipoImposto = ? ");
			params.add(TipoImpostoEnum.ICMS);
		}
		
		hql.append("  and peap.dtInicialApuracao = ? ");
		params.add(dtInicial);
		hql.append("  and peap.dtFinalApuracao = ? ");
		params.add(dtFinal);
		
		if (debitoCredito != null) {
			hql.append("  and vaap.dmDebitoCredito = ? ");
			params.add(debitoCredito.getValue());
		}
		
		// ENTRADAS keeps credits except text code 29, SAIDAS keeps debits except code 30, and
		// SALDOS keeps only codes 29 and 30; a null dmTipoDCS adds none of these. Any
		// debitoCredito condition above applies on top of these.
		if (SaldoEntradaSaida.ENTRADAS.equals(dmTipoDCS)) {
			hql.append("  and vaap.dmDebitoCredito = 'C' and vaap.cdTextoApuracao <> 29 ");
		} else if (SaldoEntradaSaida.SAIDAS.equals(dmTipoDCS)) {
			hql.append("  and vaap.dmDebitoCredito = 'D' and vaap.cdTextoApuracao <> 30  ");
		} else if (SaldoEntradaSaida.SALDOS.equals(dmTipoDCS)) {
			hql.append("  and vaap.cdTextoApuracao between 29 and 30 ");			
		}
		
		hql.append("  order by vaap.dmDebitoCredito, vaap.cdTextoApuracao ");
		List<ValorApuracao> list = dao.query(hql.toString(), params.toArray());
		
		// The fetch joins above load only the period, tax and company, so each row's textoApuracao
		// is initialized here explicitly.
		for(ValorApuracao valorApuracao : list){
			dao.initialize(valorApuracao.getTextoApuracao());
		}
		
		if (SimNao.SIM.equals(escritaFiscalFilter.getConsolidado())) {
			// The key pads the side and the code to 10 characters each and compares them as text,
			// so code 3 ("3" plus spaces) sorts after 29 because '3' is greater than '2'.
			Collections.sort(list, new Comparator<ValorApuracao>()  {
				@Override
				public int compare(ValorApuracao o1, ValorApuracao o2) {
					String vaap1 = StrUtil.rpad(o1.getDmDebitoCredito(), 10, " ") + StrUtil.rpad(o1.getCdTextoApuracao().toString(), 10, " ");
					String vaap2 = StrUtil.rpad(o2.getDmDebitoCredito(), 10, " ") + StrUtil.rpad(o2.getCdTextoApuracao().toString(), 10, " ");
					return vaap1.compareTo(vaap2);
				}				
			});
			
			return this.agrupaTextoApuracao(list);
		}
		
		return list;
	}
	
	
	/**
	 * Merges rows by cdTextoApuracao alone, adding each vlApuracao into the first row seen for
	 * that code. That first row is mutated in place. Because the side is not part of the key, a
	 * debit and a credit row with the same code become one row. For example, codes 5, 5 and 7 with
	 * values 10, 4 and 3 give code 5 = 14 and code 7 = 3. The result comes from HashMap.values(),
	 * so its order follows neither the input nor the sort.
	 */
	private List<ValorApuracao> agrupaTextoApuracao(List<ValorApuracao> listaValorApuracao) {
		HashMap<Integer,ValorApuracao> mapAgrupamento = new HashMap<Integer, ValorApuracao>();
		
		for (ValorApuracao valorApuracao : listaValorApuracao) {
			ValorApuracao valorApuracaoTemp = mapAgrupamento.get(valorApuracao.getCdTextoApuracao());
			if (valorApuracaoTemp != null) {
				valorApuracaoTemp.setVlApuracao(valorApuracaoTemp.getVlApuracao() + valorApuracao.getVlApuracao());
				mapAgrupamento.put(valorApuracao.getCdTextoApuracao(), valorApuracaoTemp);
			} else {
				mapAgrupamento.put(valorApuracao.getCdTextoApuracao(), valorApuracao);
			}
		}
		
		return new ArrayList<>(mapAgrupamento.values());
	}
	
	/**
	 * Procura o período de apuração do ICMS anterior ao período apresentado pelo usuário
	 * */
	public boolean preperaDatasPeriodoanteriorIcms(EscritaFiscalFilter escritaFiscalFilter) {
		// Stays true when no period matches the filter dates, and the caller's filter is then left
		// unchanged. It becomes false only when the current period exists but has no earlier one.
		boolean retorno = true;
		List<Object> params  = new ArrayList<Object>();
		
		StringBuffer hql     = new StringBuffer();
		hql.append("select peap ");
		hql.append("from PeriodoApuracao peap ");
		hql.append("inner join peap.imposto impo ");
		hql.append("inner join peap.empresa empr ");
		hql.append("  where impo.tipoImposto = ? ");
		params.add(TipoImpostoEnum.ICMS);
		hql.append("  and empr.cdEmpresa = ? ");
		// This lookup always uses the logged company and the filter dates as given, with no month
		// rounding, whatever the consolidado flag holds.
		params.add(escritaFiscalFilter.getCdEmpresaLogada());
		hql.append("and peap.dtInicialApuracao = ? ");
		params.add(escritaFiscalFilter.getDtEmissaoDe());
		hql.append("and peap.dtFinalApuracao   = ? ");
		params.add(escritaFiscalFilter.getDtEmissaoAte());
		
		PeriodoApuracao peap = (PeriodoApuracao) dao.uniqueResult(hql.toString(), params.toArray());
		if (peap != null) {
			List<Object> params2 = new ArrayList<Object>();
			StringBuilder hql2 = new StringBuilder();
			
			hql2.append("select peap ");
			hql2.append("from PeriodoApuracao peap ");
			hql2.append("inner join peap.imposto impo ");
			hql2.append("inner join peap.empresa empr ");
			hql2.append("  where impo.tipoImposto = ? ");
			params2.add(TipoImpostoEnum.ICMS);
			hql2.append("and empr.cdEmpresa = ? ");
			params2.add(escritaFiscalFilter.getCdEmpresaLogada());
			// The subquery takes the latest start date before the current period's start for the
			// same tax code and company. For example, with periods starting 1 Jan, 1 Feb and 1 Mar
			// and a current period of 1 Mar, the 1 Feb period is returned.
			hql2.append("and peap.dtInicialApuracao = (select max(peap2.dtInicialApuracao)  ");
			hql2.append("\t\t\t\tfrom PeriodoApuracao peap2 ");
			hql2.append("\t\t\t\tinner join peap2.imposto impo2  ");
			hql2.append("\t\t\t\tinner join peap2.empresa empr2  " );
			hql2.append("\t\t\t\twhere peap2.dtInicialApuracao < ? ");
			params2.add(peap.getDtInicialApuracao());
			hql2.append("\t\t\t\tand   impo2.cdImposto = impo.cdImposto ");
			hql2.append("\t\t\t\tand    empr = empr2 )");
			
			PeriodoApuracao periodoApuracao = (PeriodoApuracao) dao.uniqueResult(hql2.toString(), params2.toArray());
			
			if (periodoApuracao != null) {
				// These setters change the caller's filter object, replacing its dates with the
				// previous period's bounds.
				escritaFiscalFilter.setDtEmissaoDe(periodoApuracao.getDtInicialApuracao());
				escritaFiscalFilter.setDtEmissaoAte(periodoApuracao.getDtFinalApuracao());
			} else {
				retorno = false;
			}
			
		} else {
			escritaFiscalFilter = null;
		}
		
		return retorno;
	}	
}
