/*
 * Builds and runs the weekly production-plan report query for a PlanoProducaoReportFilter. It sums
 * orders' qtGerencial per artigo, planned date, sector and order type. Only scheduling entries
 * with a planned date that are not yet realized count, for orders in situation '0' or '3', one
 * company and a planned-date range. Positional values go into a list in the order of their ?
 * marks, while sector and order-type filters are written into the text. Rows come back as Object
 * arrays in select-column order.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.report.PlanoProducaoReportFilter;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class PlanoProducaoRepDAO {

	@Resource
	private DaoManager dao;

	/**
	 * The filter must carry a company, since getEmpresa().getCdEmpresa() is read without a null
	 * check.
	 */
	public List<Object[]> reportPlanoProducaoSemanal(PlanoProducaoReportFilter filter) throws AntaraException {

		List<Object> params = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select artigo.nmDetalheCaracteristica ");
		hql.append("\t,oppr.dtPrevista ");
		hql.append("\t,setor.idOperacao ");
		hql.append("\t,sum(orpr.qtGerencial) ");
		hql.append("\t,artigo.cdDetalheCaracteristica ");
                hql.append("\t,tiop.cdTipoOrdemProducao ");
                hql.append("\t,tiop.nmTipoOrdemProducao ");
		hql.append("from OpProgramacao as oppr ");
		hql.append("inner join oppr.ordemProducao as orpr ");
                hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join orpr.artigo as artigo ");
		hql.append("inner join oppr.pontoProgramacao as popr ");
		hql.append("inner join popr.operacao as setor ");
		hql.append("inner join orpr.empresa as empr ");
		hql.append("where oppr.dtPrevista is not null ");
		hql.append("  and oppr.dtRealizada is null ");
		hql.append("  and orpr.dmSituacao in ('0','3') ");
		// Each ? takes the value at its position in params, so every add must follow its own
		// append.
		hql.append("  and empr.cdEmpresa = ? ");
		params.add(filter.getEmpresa().getCdEmpresa());

		hql.append(" and oppr.dtPrevista between ? and ? ");
		params.add(filter.getDtTimeInicial());
		params.add(filter.getDtTimeFinal());

		// Sector ids are written into the query text, not bound. Only the sectors that are set are
		// listed, and with no sectors set no sector condition is added.
		List<Object> setores = new ArrayList<Object>();

		if (filter.getSetorInicial() != null)
			setores.add(filter.getSetorInicial().getIdOperacao());

		if (filter.getSetorInterno() != null)
			setores.add(filter.getSetorInterno().getIdOperacao());

		if (filter.getSetorFinal() != null)
			setores.add(filter.getSetorFinal().getIdOperacao());

		if (!setores.isEmpty()) {
			hql.append("  and setor.idOperacao in( "); // start
			// Example: with only the initial sector 3 and final sector 9 set, the text becomes
			// "in( 3, 9 )".
			hql.append(StringUtils.join(setores.toArray(), ", "));
			hql.append(" )"); // end
		}

                // Filtro do Tipo OP.
		if (StringUtils.isNotEmpty(filter.getCdsTipoOP())) {
                        
			// HQLRangeParser turns the cdsTipoOP text into a condition on
			// tiop.cdTipoOrdemProducao, which is then joined to the query with and.
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTipoOP(), false);

			hql.append(" and " + parser.hql() + " ");
		}
                
		// The grouping repeats every non-summed select column, so each row totals one artigo,
		// date, sector and order type; rows are sorted only by order-type code.
		hql.append("group by artigo.nmDetalheCaracteristica, oppr.dtPrevista, setor.idOperacao, artigo.cdDetalheCaracteristica ");
                hql.append(",tiop.cdTipoOrdemProducao ");
                hql.append(",tiop.nmTipoOrdemProducao ");
		hql.append(" order by tiop.cdTipoOrdemProducao ");

		return dao.query(hql.toString(), params.toArray());

	}

}
