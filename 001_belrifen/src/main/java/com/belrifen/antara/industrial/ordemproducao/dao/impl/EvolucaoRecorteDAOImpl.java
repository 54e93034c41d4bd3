/*
 * Produces the monthly trim-evolution report for one company. queryEvolucaoRecorte calls queryOPs
 * for one row per production order opened in the filter's month. It passes those rows in query
 * order to an EvolucaoRecorteReportBuilder created from the same filter and returns that builder's
 * result. Data access goes through the injected DaoManager.
 */
package com.belrifen.antara.industrial.ordemproducao.dao.impl;

import com.belrifen.antara.industrial.ordemproducao.dao.EvolucaoRecorteDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.EvolucaoRecorteFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.EvolucaoRecorteRepView;
import com.belrifen.antara.industrial.ordemproducao.report.EvolucaoRecorteOpView;
import com.belrifen.antara.industrial.ordemproducao.report.EvolucaoRecorteReportBuilder;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.List;

import javax.annotation.Resource;

import org.apache.cxf.common.util.StringUtils;
import org.joda.time.LocalDate;

@AntaraService
public class EvolucaoRecorteDAOImpl  implements EvolucaoRecorteDAO {

	@Resource DaoManager dao;

	/* (non-Javadoc)
	 * @see com.belrifen.antara.industrial.ordemproducao.dao.EvolucaoRecorteDAO#queryEvolucaoRecorte(com.belrifen.antara.industrial.ordemproducao.domain.EvolucaoRecorteFilter)
	 */
	@Override
 	public List<EvolucaoRecorteRepView> queryEvolucaoRecorte(EvolucaoRecorteFilter filter) {
		List<EvolucaoRecorteOpView> ops = queryOPs(filter);

		EvolucaoRecorteReportBuilder builder = new EvolucaoRecorteReportBuilder(filter);
		// The builder receives the rows in queryOPs' order: article code, article name, then entry
		// movement date.
		for(EvolucaoRecorteOpView op : ops){
			builder.add(op);
		}

		return builder.result();
	}

	/**
	 * Selects each order's article, entry, semi-measurement and closing dates and trim quantities;
	 * COALESCE turns missing quantities into 0 so the sums below are never null.
	 */
	private List<EvolucaoRecorteOpView> queryOPs(EvolucaoRecorteFilter filter){
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select arti.cdDetalheCaracteristica as cdArtigo ");
		hql.append("\t\t,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("\t\t,moen.dtMovimento as dtMovimentoInicial ");
		hql.append("\t\t,orpr.dtMedicaoSemi as dtMovimentoIntermediario ");
		hql.append("\t\t,orpr.dtEncerramento as dtMovimentoFinal ");
		hql.append("\t\t,COALESCE(orpr.qtRecorteIni, 0) as qtRecorteInicial ");
		// The intermediate trim is the order's own semi value plus the sum of its intermediate
		// weighings, e.g. qtRecorteSemi null with weighings of 2.5 and 1.5 gives 0 + 4.0 = 4.0;
		// the left join keeps orders with no weighings, which contribute 0.
		hql.append("\t\t,COALESCE(orpr.qtRecorteSemi, 0) + COALESCE(SUM(oppi.qtdeKgRecorte), 0) as qtRecorteIntermediario ");
		hql.append("\t\t,COALESCE(orpr.qtRecorteExp, 0) as qtRecorteFinal ");
		hql.append("\t\t,COALESCE(orpr.vlPesoReal, 0) as vlPesoReal ");
		hql.append(" from AberturaOP as abop ");
		hql.append(" inner join abop.ordemProducao orpr ");
		hql.append(" inner join orpr.artigo as arti ");
		hql.append(" inner join abop.movimentoEntradaOP moen ");
		hql.append(" inner join moen.empresa as empr ");
		hql.append(" left join orpr.opPesoIntermediario as oppi ");
		// Only entry movements with dmSituacao 'N' are reported.
		hql.append(" where moen.dmSituacao = 'N' ");

		// The month in the filter is turned into its first and last day, and those two dates bound
		// all three date tests.
		LocalDate dtInicial = DateUtils.primeiroDiaMesLocalDate(filter.getDtMesAno());
		LocalDate dtFinal = DateUtils.ultimoDiaMesLocalDate(filter.getDtMesAno());

		hql.append("  and empr.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
		hql.append(" and ( ");
		// dtInicial and dtFinal are bound once here and reused by name in the next two lines, so
		// an order qualifies when its entry, semi-measurement or closing date falls in the month,
		// both ends included.
		hql.append("  moen.dtMovimento between :dtInicial ", dtInicial)
		   .append("\t\t\t\t\t\t\tand :dtFinal ", dtFinal);
		hql.append(" or orpr.dtMedicaoSemi between :dtInicial and :dtFinal ");
		hql.append(" or orpr.dtEncerramento between :dtInicial and :dtFinal ");
		hql.append(" ) ");
		// The article range filter is added only when article codes were given.
		if(!StringUtils.isEmpty(filter.getCdsArtigos())){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
			hql.append(" and "+parser.hql()+" ");
		}
		// Grouping includes orpr.id so each production order stays its own row and the weighing
		// SUM is computed per order, even when two orders share every other grouped value.
		hql.append(" group by arti.cdDetalheCaracteristica ")
		   .append("\t\t, arti.nmDetalheCaracteristica ")
		   .append("\t\t, moen.dtMovimento ")
		   .append("\t\t, orpr.dtMedicaoSemi ")
		   .append("\t\t, orpr.dtEncerramento ")
		   .append("\t\t, orpr.qtRecorteIni ")
		   .append("\t\t, orpr.qtRecorteSemi ")
		   .append("\t\t, orpr.qtRecorteExp ")
		   .append("\t\t, orpr.vlPesoReal ")
		   .append("\t\t, orpr.id ");

		hql.append(" order by arti.cdDetalheCaracteristica, arti.nmDetalheCaracteristica, moen.dtMovimento ");
		return dao.namedQuery(EvolucaoRecorteOpView.class, hql.toString(), hql.toNamedParameters());
	}



}
