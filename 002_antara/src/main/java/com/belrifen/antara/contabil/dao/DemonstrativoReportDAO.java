/*
 * Builds HQL report queries for accounting statements (demonstrativos) and for the posting values
 * behind them, each run through the injected DaoManager as a named query mapped onto a report view
 * class. getDemonstrativosToView lists statement lines sorted by edited structure code, optionally
 * for a single statement type. getDemonstrativoComSinteticasValueRepView runs in two steps: it
 * first collects the structure codes of the accounts linked to one statement, then passes them to
 * the private value query. That query sums effective postings per account over the filter's dates,
 * economic index and companies.
 */
package com.belrifen.antara.contabil.dao;

import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoContaContabilRepView;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoContabilFilter;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoRepViewMesTotal;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class DemonstrativoReportDAO {
	
	@Resource
	private DaoManager dao;

	public List<DemonstrativoRepViewMesTotal> getDemonstrativosToView(
			DemonstrativoContabilFilter bean) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select     demo.idDemonstrativo     as idDemonstrativo ,               ");
		hql.append(" \t\t   demo.nmDemonstrativo     as nmDemonstrativo ,               ");
		hql.append(" \t\t   demo.cdEstruturaEditado  as cdEstruturaDemonstrativo,       ");
		hql.append(" \t\t   demo.cdDemonstrativo     as cdDemonstrativo,                ");
		hql.append(" \t\t   demo.txFormula           as txFormula,                      ");
		hql.append("\t\t   deor.idDemonstrativo     as idDemonstrativoOrigem,          ");
		hql.append("\t\t   deor.nmDemonstrativo     as nmDemonstrativoOrigem,          ");
		hql.append("\t\t   deor.cdEstruturaEditado  as cdEstruturaDemonstrativoOrigem, ");
		hql.append("\t\t   demo.dmTipoDemonstrativo as dmAnaliticoSintetico,           ");
		hql.append("\t\t   demo.dmSubTotal          as dmSubTotal,                     ");
		hql.append("           demo.negrito             as negrito,                        ");
		hql.append("           demo.fundo              as fundo,                          ");
		hql.append("\t\t   tide.cdTipoDemonstrativo as cdTipoDemonstrativo   \t\t   ");
		hql.append(" from       Demonstrativo            as demo                           ");
		// The inner join drops statements that have no type. The left join keeps statements
		// without an origin statement, with the three origin columns returned as null.
		hql.append(" inner join demo.tipoDemonstrativo   as tide                           ");
		hql.append(" left join demo.demonstrativoOrigem as deor                            ");
		// A null type in the filter leaves out the where clause, so every statement is listed. The
		// two-argument append pairs this fragment with its value, which toNamedParameters later
		// returns.
		if (bean.getTipoDemonstrativo() != null)
			hql.append(" where tide = :tide ", bean.getTipoDemonstrativo());
		// Appended after the optional where clause, as HQL clause order requires.
		hql.append("order by demo.cdEstruturaEditado ");

		return dao.namedQuery(DemonstrativoRepViewMesTotal.class,
				hql.toString(), hql.toNamedParameters());
	}

	/**
	 * The filter must carry an index filter, because getIndiceEconomicoFiltro() is dereferenced
	 * without a null check. Its start and end dates are bound as given.
	 */
	private List<DemonstrativoContaContabilRepView> getDemonstrativoValueRepView(List<String> listCdsEstruturaEditado, DemonstrativoContabilFilter filter) {
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Signs each posting by the account's nature. For a credit-nature account ('C'), credits
		// add and debits subtract; for any other nature, debits add and credits subtract. For
		// example, a 'C' account with a credit of 100 and a debit of 30 in the same group sums to
		// 70.
		hql.append(" select     sum(CASE WHEN coco.tpDevedorCredor = 'C'            ");
		hql.append("\t                 THEN (CASE WHEN laco.tpDebitoCredito = 'C' ");
		hql.append("                                THEN idx.vlLancamento           ");
		hql.append("                                ELSE -idx.vlLancamento          ");
		hql.append("                           END)                                 ");
		hql.append("\t                 ELSE (CASE WHEN laco.tpDebitoCredito = 'D' ");
		hql.append("\t                            THEN idx.vlLancamento           ");
		hql.append("\t                            ELSE -idx.vlLancamento          ");
		hql.append("\t                       END)                                 ");
		hql.append("\t            END) \t\t\t\tas valor,                   ");
		hql.append("            coco.idContaContabil    as idContaContabil,         ");
		hql.append("            coco.tpDevedorCredor    as tpDevedorCredor,         ");
		hql.append("\t\t\tidx.vlIndEconomico   as vlIndiceEconomico, \t\t\t");
		hql.append("\t\t\tpain.idParametroIndexador as idParametroIndexador,  ");
		hql.append("\t\t\tlaco.dtLancamento as dtLancamento \t\t\t\t\t");
		hql.append(" from       LancamentoContabil           as laco                ");
		hql.append(" inner join laco.contaContabil           as coco                ");
		hql.append(" inner join coco.tipoPlano               as tipl                ");
		hql.append(" inner join laco.empresa                 as empr                ");
		hql.append(" inner join laco.lancamentosContabeisIdx as idx \t\t\t\t");
		hql.append(" inner join idx.parametroIndexador       as pain \t\t\t\t");
		hql.append(" inner join pain.indiceEconomico         as inec \t\t\t\t");
		// 1 = 1 lets every later condition start with "and". Only postings flagged as effective
		// ('S') are counted.
		hql.append(" where 1 = 1                                                    ");
		hql.append("   and laco.dmLancamentoEfetivado = 'S'                         ");

		HQLRangeParser parser = new HQLRangeParser();
		// The structure-code list becomes a condition on coco.cdEstruturaEditado, built by
		// HQLRangeParser and appended after its own "and".
		parser.parse("coco.cdEstruturaEditado", listCdsEstruturaEditado, false);
		hql.append("and ").append(parser.hql());

		// between includes both ends, so postings dated exactly on the start or end date are
		// counted.
		hql.append("   and laco.dtLancamento between :dtEmissaoDe and :dtEmissaoAte ");
		params.put("dtEmissaoDe", filter.getDtInicial());
		params.put("dtEmissaoAte", filter.getDtFinal());
		
		hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");
		params.put("idIndiceEconomico",	filter.getIndiceEconomicoFiltro().getIdIndiceEconomico());

		// Called only when a company list is present. It receives the same buffer and parameter
		// map, and it runs before group by is appended, so anything it adds lands in the where
		// part.
		if(filter.getEmpresas() != null)	
			HQLUtil.hugeInHQL(filter.getEmpresas(), "empr", hql, params);
		// Grouping also by index value, indexer parameter and date yields one summed row per
		// account for each date and index value, not one per account.
		hql.append("group by coco.idContaContabil, coco.tpDevedorCredor, idx.vlIndEconomico, pain.idParametroIndexador, laco.dtLancamento ");
		hql.append("order by coco.idContaContabil, coco.tpDevedorCredor ");

		return dao.namedQuery(DemonstrativoContaContabilRepView.class,hql.toString(), params);
	}

	public List<DemonstrativoContaContabilRepView> getDemonstrativoComSinteticasValueRepView(Integer idDemonstrativo, DemonstrativoContabilFilter filter) {
		HQLBuilder hql = new HQLBuilder();
		// Each linked account's edited structure code gets a trailing '%' wildcard, so the list
		// handed on describes code prefixes rather than exact codes.
		hql.append(" select coco.cdEstruturaEditado||'%' from DemonstrativoConta as deco ");
		hql.append(" inner join deco.contaContabil as coco         ");
		hql.append(" inner join deco.demonstrativo as demo          ");
		hql.append(" where demo.idDemonstrativo = :idDemonstrativo  ", idDemonstrativo);
		List<String> listCdsEstruturaEditado = dao.namedQuery(hql.toString(), hql.toNamedParameters());
		// The pattern list feeds straight into the value query. A statement with no linked
		// accounts hands it an empty list.
		return getDemonstrativoValueRepView(listCdsEstruturaEditado, filter);
	}
}
