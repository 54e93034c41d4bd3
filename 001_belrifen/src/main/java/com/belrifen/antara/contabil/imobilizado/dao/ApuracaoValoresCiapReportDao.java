/*
 * Builds HQL report queries over CIAP credit parcels and assessment movements, projecting aliased
 * columns onto ApuracaoValoresCiapReportView rows through namedQuery. Both queries bind the
 * filter's start and end dates by name. When the filter has tax codes, each query also appends a
 * condition from HQLRangeParser on impo.cdImposto. Each call uses its own parser, buffer and
 * parameter map, so nothing is shared between calls.
 */
package com.belrifen.antara.contabil.imobilizado.dao;

import com.belrifen.antara.contabil.imobilizado.report.ApuracaoValoresCiapReportFilter;
import com.belrifen.antara.contabil.imobilizado.report.ApuracaoValoresCiapReportView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@AntaraService
public class ApuracaoValoresCiapReportDao extends HibernateDaoManager {

	/**
	 * This returns every parcel of each credit that has at least one parcel credited in the range,
	 * not only the parcels inside it. For example, a credit with twelve monthly parcels and a
	 * one-month range yields all twelve rows.
	 */
	public List<ApuracaoValoresCiapReportView> reportParcelasQuery(ApuracaoValoresCiapReportFilter viewFilter) {
		HQLRangeParser parser = new HQLRangeParser();
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select itim.idItemImobilizado as idItemImobilizado ");
		hql.append("      ,itim.nmItemImobilizado as nmItemImobilizado ");
		hql.append("      ,crim.idCreditoImposto as idCreditoImposto ");
		hql.append("      ,impo.cdImposto as cdImposto ");
		hql.append("      ,impo.nmImposto as nmImposto ");
		hql.append("      ,paci.sqParcelaCreditoImposto as sqParcelaCreditoImposto ");
		hql.append("      ,paci.dtCredito as dtCreditoParcela ");
		hql.append("      ,paci.vlParcela as vlParcelaCreditoImposto ");
		hql.append("      ,paci.dmRealizado as dmRealizado ");
		hql.append("from ParcelaCreditoImposto paci ");
		hql.append("inner join paci.creditoImposto crim ");
		hql.append("inner join crim.imposto impo ");
		hql.append("inner join crim.itemImobilizado itim ");
		// The subquery tests the credit, not the outer parcel, which is why out-of-range parcels
		// of a matching credit still appear; between includes both end dates.
		hql.append("where exists(select p from ParcelaCreditoImposto p ");
		hql.append("             where p.dtCredito between :dtInicial and :dtFinal ");
		hql.append("             and p.creditoImposto = crim) ");
		parameters.put("dtInicial", viewFilter.getDtInicial());
		parameters.put("dtFinal", viewFilter.getDtFinal());
		// With a null or empty code list no tax condition is added, so every tax is reported.
		if (viewFilter.getCdsImpostos() != null && !"".equals(viewFilter.getCdsImpostos())) {
			parser.parse("impo.cdImposto", viewFilter.getCdsImpostos(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		hql.append(" order by itim.idItemImobilizado, crim.idCreditoImposto, paci.sqParcelaCreditoImposto ");
		return this.namedQuery(ApuracaoValoresCiapReportView.class, hql.toString(), parameters);
	}

	/**
	 * Only assessments whose period both starts and ends inside the range are listed; a period
	 * that merely overlaps the range is left out.
	 */
	public List<ApuracaoValoresCiapReportView> reportMovimentosQuery(ApuracaoValoresCiapReportFilter viewFilter) {
		HQLRangeParser parser = new HQLRangeParser();
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select peap.idPeriodoApuracao as idPeriodoApuracao ");
		hql.append("      ,peap.dtInicialApuracao as dtInicialApuracao ");
		hql.append("      ,peap.dtFinalApuracao as dtFinalApuracao ");
		hql.append("      ,itim.idItemImobilizado as idItemImobilizado ");
		hql.append("      ,itim.nmItemImobilizado as nmItemImobilizado ");
		hql.append("      ,impo.cdImposto as cdImposto ");
		hql.append("      ,impo.nmImposto as nmImposto ");
		hql.append("      ,paci.sqParcelaCreditoImposto as sqParcelaCreditoImposto ");
		hql.append("      ,paci.vlParcela as vlParcelaCreditoImposto ");
		hql.append("      ,occi.dtInicioApuracao as occiDtInicioApuracao ");
		hql.append("      ,occi.dtFimApuracao as occiDtFimApuracao ");
		hql.append("      ,occi.sqParcela as occiSqParcela ");
		hql.append("      ,occi.vlParcela as occiVlParcela ");
		hql.append("      ,occi.vlTotal as occiVlTotal ");
		hql.append("from MovimentoParcelaItemImobilizado mpii ");
		hql.append("inner join mpii.apuracaoValoresCiap apvc ");
		hql.append("inner join apvc.periodoApuracao peap ");
		hql.append("inner join peap.imposto impo ");
		hql.append("inner join mpii.parcelaCreditoImposto paci ");
		hql.append("inner join paci.creditoImposto crim ");
		hql.append("inner join crim.itemImobilizado itim ");
		// The left join keeps movements that have no other CIAP credits, giving null occi columns;
		// a movement with several produces one row each, repeating its parcel columns.
		hql.append("left  join mpii.outrosCreditosCiap occi ");
		hql.append("where peap.dtInicialApuracao between :dtInicial and :dtFinal ");
		hql.append("  and peap.dtFinalApuracao   between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", viewFilter.getDtInicial());
		parameters.put("dtFinal", viewFilter.getDtFinal());
		if (viewFilter.getCdsImpostos() != null && !"".equals(viewFilter.getCdsImpostos())) {
			parser.parse("impo.cdImposto", viewFilter.getCdsImpostos(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		// Within each period and item, rows follow the other credits' id order.
		hql.append(" order by peap.idPeriodoApuracao, itim.idItemImobilizado, occi.idOutrosCreditosCiap ");
		return this.namedQuery(ApuracaoValoresCiapReportView.class, hql.toString(), parameters);
	}

	// Sem consulta: sempre retorna lista vazia
	public List<ApuracaoValoresCiapReportView> reportMovimentosFuturosQuery(ApuracaoValoresCiapReportFilter viewFilter) {
		return new ArrayList<ApuracaoValoresCiapReportView>();
	}

}
