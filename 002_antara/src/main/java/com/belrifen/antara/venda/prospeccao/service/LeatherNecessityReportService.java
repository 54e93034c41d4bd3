/*
 * Builds the need report as one flat row per stored period. The HQL query joins each period upward
 * through its item, step, need, forecast version and forecast. It also joins the item's product,
 * the step's production phase, the thickness item, the supplier and the product's managerial unit.
 * Rows are mapped by alias onto LeatherNecessityRepView and can be narrowed to a single need. Each
 * row's thickness item is then loaded so that the report can format it.
 */
package com.belrifen.antara.venda.prospeccao.service;

import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityRepView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class LeatherNecessityReportService {

    @Resource
    private DaoManager dao;

    /**
     * A null idLeathernecessity adds no filter, so periods of every need are returned.
     */
    public List<LeatherNecessityRepView> getReport(Integer idLeathernecessity, Integer sqStep) {

        HQLBuilder hql = new HQLBuilder();
        hql.append(" select  ");
        hql.append("   ln.idLeatherNecessity        as idLeatherNecessity         ");
        hql.append(" , sfv.idSaleForecastVersion    as idSaleForecastVersion      ");
        hql.append(" , lns.nrDiasLeadTime           as nrDiasLeadTime             ");
        hql.append(" , sf.dtInicial                 as dtInicial                  ");
        hql.append(" , sf.dtFinal                   as dtFinal                    ");
        hql.append(" , lns.idLeatherNecessityStep   as idLeatherNecessityStep     ");
        hql.append(" , lns.sqLeatherNecessityStep   as sqLeatherNecessityStep     ");
        hql.append(" , fapr.nmFaseProducao          as nmFaseProducao             ");
        hql.append(" , lni.idLeatherNecessityItem   as idLeatherNecessityItem     ");
        hql.append(" , sfi.idSaleForecastItem       as idSaleForecastItem         ");
        hql.append(" , esit.idFtEspessuraItem       as idFtEspessuraItem          ");
        // The whole thickness item entity is selected rather than an id, and its contents are
        // loaded after the query.
        hql.append(" , esit                         as ftEspessuraItem            ");
        hql.append(" , prod.nmProduto               as nmProduto                  ");
        hql.append(" , prod.cdProduto               as cdProduto                  ");
        hql.append(" , umge.nmUnidadeMedida         as nmUnidadeMedida            ");
        hql.append(" , forn.cdPessoa                as cdFornecedor               ");
        hql.append(" , per.idLeatherNecessityPeriod as idLeatherNecessityPeriod   ");
        hql.append(" , per.dataReferenciaPeriodo    as dataReferenciaPeriodo      ");
        hql.append(" , per.qtStock                  as qtStock                    ");
        hql.append(" , per.qtDemand                 as qtDemand                   ");
        hql.append(" , per.qtWIP                    as qtWIP                      ");
        hql.append(" , per.qtIncoming               as qtIncoming                 ");
        hql.append(" , per.qtNomenclator            as qtNomenclator              ");
        hql.append(" , sf.tipoPeriodo               as tipoPeriodo                ");
        hql.append(" from LeatherNecessityPeriod          \t    as per            ");
        hql.append(" \tinner join per.leatherNecessityItem     as lni            ");
        hql.append(" \tinner join lni.leatherNecessityStep     as lns            ");
        hql.append(" \tinner join lns.leatherNecessity         as ln             ");
        hql.append(" \tinner join lni.produto                  as prod           ");
        hql.append(" \tinner join ln.saleForecastVersion       as sfv            ");
        hql.append(" \tinner join sfv.saleForecast             as sf             ");
        hql.append(" \tinner join lns.faseProducao             as fapr           ");
        // The sale forecast item and the supplier are left joins, so periods whose item lacks
        // either still appear, with null in those columns. Every other join is inner, so a period
        // whose item lacks a product, phase, thickness item or managerial unit is left out of the
        // report.
        hql.append(" \tleft join lni.saleForecastItem          as sfi            ");
        hql.append(" \tinner join lni.ftEspessuraItem          as esit           ");
        hql.append(" \tleft join lni.fornecedor                as forn           ");
        hql.append(" \tinner join prod.unidadeMedidaGerencial  as umge           ");
        // The constant condition lets each optional filter be appended as a plain "and" clause.
        hql.append("    where 1=1                                                 ");

        if (null != idLeathernecessity) {
            // The value is registered with the builder under the named parameter and reaches the
            // query through toNamedParameters.
            hql.append(" and ln.idLeatherNecessity = :idLeatherNecessity ", idLeathernecessity);
        }

        // Ordering uses the select aliases. Rows are grouped by need, then by step sequence, and
        // within each step the periods run by ascending reference date.
        hql.append(" order by ");
        hql.append(" idLeatherNecessity     ASC , ");
        hql.append(" sqLeatherNecessityStep ASC , ");
        hql.append(" dataReferenciaPeriodo  ASC   ");

        // Each select alias must match a property name of LeatherNecessityRepView for the row to
        // be filled.
        List<LeatherNecessityRepView> result = dao.namedQuery(LeatherNecessityRepView.class, hql.toString(), hql.toNamedParameters());

        initialize(result);

        return result;
    }

    private void initialize(List<LeatherNecessityRepView> result) {
        for (LeatherNecessityRepView leatherNecessityRepView : result) {
            // The inner join on the thickness item means getFtEspessuraItem is non-null on every
            // row.
            dao.initialize(leatherNecessityRepView.getFtEspessuraItem());
            // Calling toFormattedString here makes whatever the formatted text reads get fetched
            // now. The returned string itself is what is passed to initialize.
            dao.initialize(leatherNecessityRepView.getFtEspessuraItem().toFormattedString());
        }
    }
}
