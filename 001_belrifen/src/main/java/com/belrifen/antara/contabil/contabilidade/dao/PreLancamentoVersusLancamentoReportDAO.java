/*
 * Builds two parallel aggregate queries for a comparison report: posted pre-entries against posted
 * accounting entries, each summed per date, accounting origin, system origin and debit/credit
 * type. Both methods take the same ContabilidadeReportFilter, apply the same company, date, origin
 * and origin-code filters, and return rows of the same PreLancamentoVersusLancamento shape with
 * the same grouping and order. This lets a caller line the two lists up key by key. All database
 * access goes through the injected DaoManager.
 */
package com.belrifen.antara.contabil.contabilidade.dao;

import com.belrifen.antara.contabil.contabilidade.report.PreLancamentoVersusLancamento;
import com.belrifen.antara.contabil.contabilidade.util.ContabilidadeReportFilter;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PreLancamentoVersusLancamentoReportDAO {

	/**
	 * Injected DaoManager shared by both queries; the class holds no other state.
	 */
	@Resource private DaoManager dao;

	@SuppressWarnings("unchecked")
	public List<PreLancamentoVersusLancamento> getPreLancamentos(ContabilidadeReportFilter filter) throws AntaraException{

		HQLRangeParser parser = new HQLRangeParser();
		StringBuffer hqlPreLcto = new StringBuffer();
		HashMap<String, Object> paramsPreLcto = new HashMap<String, Object>();

		hqlPreLcto.append("select orpl.dtOrigPreLanc as dtLancamento ");
		hqlPreLcto.append("      ,orsi.origemContabil as origemContabil ");
		hqlPreLcto.append("      ,orsi.cdOrigemSistema as cdOrigemSistema ");
		hqlPreLcto.append("      ,orsi.nmOrigemSistema as nmOrigemSistema ");
		hqlPreLcto.append("      ,prlc.tpDebitoCredito as tpDebitoCredito ");
		// The amount is summed per group, so every other selected column must also appear in the
		// group by below.
		hqlPreLcto.append("      ,sum(prlc.vlLancamento) as vlLancamento ");
		hqlPreLcto.append("from PreLancamentoContabil as prlc ");
		hqlPreLcto.append("inner join prlc.origemPreLancamento as orpl ");
		hqlPreLcto.append("inner join orpl.origemSistema as orsi ");
		hqlPreLcto.append("inner join orpl.empresa as empr ");
		// Here the posted flag is read from the origin (orpl), not from each pre-entry line.
		hqlPreLcto.append("where orpl.dmLancamentoEfetivado = 'S' ");
		hqlPreLcto.append("  and prlc.vlLancamento > 0 ");

		// Optional: when no accounting origin is given, neither the condition nor its parameter is
		// added.
		if(filter.getOrigemContabil() != null){
			hqlPreLcto.append("  and orsi.origemContabil = :origemContabil ");
	   		paramsPreLcto.put("origemContabil", filter.getOrigemContabil());
		}

		// between is inclusive, so entries on both the start and end date are counted.
		hqlPreLcto.append("  and orpl.dtOrigPreLanc between :dtEmissaoDe and :dtEmissaoAte ");

		paramsPreLcto.put("dtEmissaoDe", filter.getDtInicialPesquisa());
		paramsPreLcto.put("dtEmissaoAte", filter.getDtFinalPesquisa());

		// A null origin-code filter is passed as an empty string, and the parser's fragment is
		// always appended below, unlike in the per-account listing, which skips empty ranges.
		parser.parse("orsi.cdOrigemSistema", filter.getCdOrigemSistema() == null ? "" : filter.getCdOrigemSistema(), true);

		hqlPreLcto.append(" and empr in (:empresas) ");
		paramsPreLcto.put("empresas", filter.getListaEmpresas());

		hqlPreLcto.append(" and ").append(parser.hql()).append(" ");

		// Grouping keys match the select list one for one. Example: two pre-entry lines on the
		// same date, origin and type, of 100 and 50, come back as one row of 150.
		hqlPreLcto.append("group by orpl.dtOrigPreLanc ");
		hqlPreLcto.append("        ,orsi.origemContabil ");
		hqlPreLcto.append("        ,orsi.cdOrigemSistema ");
		hqlPreLcto.append("        ,orsi.nmOrigemSistema ");
		hqlPreLcto.append("        ,prlc.tpDebitoCredito ");

		// The ordering repeats the grouping keys so both methods return rows in the same key
		// sequence.
		hqlPreLcto.append("order by orpl.dtOrigPreLanc ");
		hqlPreLcto.append("        ,orsi.origemContabil ");
		hqlPreLcto.append("        ,orsi.cdOrigemSistema ");
		hqlPreLcto.append("        ,orsi.nmOrigemSistema ");
		hqlPreLcto.append("        ,prlc.tpDebitoCredito ");

		List<PreLancamentoVersusLancamento> resultPreLcto = this.dao.namedQuery(PreLancamentoVersusLancamento.class, hqlPreLcto.toString(), paramsPreLcto);

		return resultPreLcto;
	}

	/**
	 * Same query shape over LancamentoContabil, so its rows match getPreLancamentos for
	 * comparison; here the date and posted flag come from the entry itself.
	 */
	public List<PreLancamentoVersusLancamento> getLancamentos(ContabilidadeReportFilter filter){

		HQLRangeParser parser = new HQLRangeParser();
		StringBuffer hqlLcto = new StringBuffer();
		HashMap<String, Object> paramsLcto = new HashMap<String, Object>();

		hqlLcto.append("select laco.dtLancamento as dtLancamento ");
		hqlLcto.append("      ,orsi.origemContabil as origemContabil ");
		hqlLcto.append("      ,orsi.cdOrigemSistema as cdOrigemSistema ");
		hqlLcto.append("      ,orsi.nmOrigemSistema as nmOrigemSistema ");
		hqlLcto.append("      ,laco.tpDebitoCredito as tpDebitoCredito ");
		hqlLcto.append("      ,sum(laco.vlLancamento) as vlLancamento ");
		hqlLcto.append("from LancamentoContabil as laco ");
		hqlLcto.append("inner join laco.empresa as empr ");
		// The left join keeps entries with no system origin. When origemContabil is set, though,
		// the equality on orsi excludes them, because a null column never equals a value.
		hqlLcto.append("left join laco.origemSistema as orsi ");
		hqlLcto.append("where laco.dmLancamentoEfetivado = 'S' ");
		hqlLcto.append("  and laco.vlLancamento > 0 ");

		hqlLcto.append("  and laco.dtLancamento between :dtEmissaoDe and :dtEmissaoAte ");

		paramsLcto.put("dtEmissaoDe", filter.getDtInicialPesquisa());
		paramsLcto.put("dtEmissaoAte", filter.getDtFinalPesquisa());

		if(filter.getOrigemContabil() != null){
			hqlLcto.append("  and orsi.origemContabil = :origemContabil ");
	   		paramsLcto.put("origemContabil", filter.getOrigemContabil());
		}

		// The null-to-empty handling and the always-appended fragment match getPreLancamentos, so
		// both sides of the report filter origin codes the same way.
		parser.parse("orsi.cdOrigemSistema", filter.getCdOrigemSistema() == null ? "" : filter.getCdOrigemSistema(), true);

		hqlLcto.append(" and empr in (:empresas) ");
		paramsLcto.put("empresas", filter.getListaEmpresas());

		hqlLcto.append(" and ").append(parser.hql()).append(" ");

		hqlLcto.append("group by laco.dtLancamento ");
		hqlLcto.append("        ,orsi.origemContabil ");
		hqlLcto.append("        ,orsi.cdOrigemSistema ");
		hqlLcto.append("        ,orsi.nmOrigemSistema ");
		hqlLcto.append("        ,laco.tpDebitoCredito ");

		hqlLcto.append("order by laco.dtLancamento ");
		hqlLcto.append("        ,orsi.origemContabil ");
		hqlLcto.append("        ,orsi.cdOrigemSistema ");
		hqlLcto.append("        ,orsi.nmOrigemSistema ");
		hqlLcto.append("        ,laco.tpDebitoCredito ");

		List<PreLancamentoVersusLancamento> resultLcto = this.dao.namedQuery(PreLancamentoVersusLancamento.class, hqlLcto.toString(), paramsLcto);

		return resultLcto;
	}
}
