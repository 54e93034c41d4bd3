/*
 * Sums the invoice quantity of load-plan vehicle items per truck release timestamp, for one
 * company and period, and writes the sums into a management report column. fillColumn builds the
 * same joins, status filters and optional range filters as the drained-weight query, with
 * appendWhere adding the column-driven conditions before the group by clause. It runs the query
 * through DaoManager with named parameters. Each result row is then written under its timestamp's
 * calendar day. Unlike the weight query, rows whose timestamps fall on the same day are not summed
 * together before being handed to the column.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.joda.time.Interval;
import org.joda.time.LocalDateTime;

/**
 *
 * Soma por dia a quantidade da nota fiscal, agrupando por data liberacao caminhão
 *
 */
public class PlanoCargaQtPrincipalColumnQuery implements ColumnQuery {

    private final DaoManager dao;

    public PlanoCargaQtPrincipalColumnQuery(DaoManager dao) {
        this.dao = dao;
    }


    @Override
    public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column) {

        StringBuilder hql = new StringBuilder();

        hql.append(" select pciv.dtLiberacaoCaminhao, " );
        hql.append(" sum(pciv.qtNotaFiscal) " );
        hql.append(" from PlanoCargaItemVeiculo as pciv  " );
        hql.append(" inner join pciv.planoCargaItem as plci " );
        hql.append(" inner join plci.loteExpediente as loex " );
        hql.append(" inner join loex.expediente as expe " );
        hql.append(" inner join expe.empresa as emp " );
        hql.append(" left join loex.estadoPele as espe " );
        hql.append(" left join loex.animalBase as anba " );
        hql.append(" left join loex.artigo as arti " );
        // The always-true condition lets each later filter begin with "and".
        hql.append(" where 1 = 1 " );
        hql.append(" and expe.dmSituacao = 'N' ");
        hql.append(" and loex.dmSituacao = 'A' ");
        // Between is inclusive at both ends, and the dates are bound as LocalDateTime to match the
        // release timestamp column.
        hql.append(" and pciv.dtLiberacaoCaminhao between :dtPeriodoInicial and :dtPeriodoFinal ");
        hql.append(" and emp.cdEmpresa = :cdEmpresa ");

        // Must run before the group by clause is appended, since it adds where conditions.
        appendWhere(hql, column);

        hql.append(" group by pciv.dtLiberacaoCaminhao ") ;

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("dtPeriodoInicial", periodo.getStart().toLocalDateTime());
        parameters.put("dtPeriodoFinal", periodo.getEnd().toLocalDateTime());
        parameters.put("cdEmpresa", empresa.getCdEmpresa());


        List<Object[]> result =  dao.namedQuery(hql.toString(), parameters);
        for (Object[] row : result) {
            // row[0] is cast to LocalDateTime and row[1] to Double, so the query's select list
            // must keep this order and these types.
            column.setValue(((LocalDateTime) row[0]).toLocalDate(), new DoubleValue((Double) row[1]));
        }
    }



    /**
     * Each non-blank column data entry is parsed into a range condition on the matching joined
     * alias and ANDed to the query. Both article keys target arti.cdDetalheCaracteristica, so
     * setting both narrows the article filter to codes that satisfy both ranges.
     */
    private void appendWhere(StringBuilder s, ManagementColumn column) {
        HQLRangeParser parser = null;
        //estado da pele
        String parameter = column.getDataFor("Parameter-DC-Estado-Pele");
        if (StringUtils.isNotBlank(parameter)) {
            parser = new HQLRangeParser();
            parser.parse("espe.cdDetalheCaracteristica", parameter, false);
            s.append("and " + parser.hql());
        }
        //base animal
        parameter = column.getDataFor("Parameter-DC-Animal-Base");
        if (StringUtils.isNotBlank(parameter)) {
            parser = new HQLRangeParser();
            parser.parse("anba.cdDetalheCaracteristica", parameter, false);
            s.append("and " + parser.hql());
        }
        //artigo
        parameter = column.getDataFor("Parameter-DC-Artigo");
        if (StringUtils.isNotBlank(parameter)) {
            parser = new HQLRangeParser();
            parser.parse("arti.cdDetalheCaracteristica", parameter, false);
            s.append("and " + parser.hql());
        }
        //artigo-pla-carga
        parameter = column.getDataFor("Parameter-DC-Artigo-Pla-Carga");
        if (StringUtils.isNotBlank(parameter)) {
            parser = new HQLRangeParser();
            parser.parse("arti.cdDetalheCaracteristica", parameter, false);
            s.append("and " + parser.hql());
        }
    }

}
