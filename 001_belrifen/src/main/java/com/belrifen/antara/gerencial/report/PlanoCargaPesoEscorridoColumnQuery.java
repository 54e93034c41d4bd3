/*
 * Sums, for one company and period, the adjusted drained weight minus tare of load-plan vehicle
 * items, and writes one total per calendar day into a management report column. fillColumn builds
 * an HQL query with fixed status filters and adds optional range filters from the column's data
 * through appendWhere. It runs the query through DaoManager with named parameters, then
 * agrupaPorData folds the rows into one DTO per day. The HQL groups by the full release timestamp,
 * so two truck releases at different times on the same day come back as separate rows, and only
 * agrupaPorData merges them into that day's value.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.joda.time.Interval;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class PlanoCargaPesoEscorridoColumnQuery implements ColumnQuery {

    private final DaoManager dao;

    public PlanoCargaPesoEscorridoColumnQuery(DaoManager dao) {
        this.dao = dao;
    }


    @Override
    public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column) {

        StringBuilder hql = new StringBuilder();

        hql.append(" select pciv.dtLiberacaoCaminhao, " );
        // A null tare is counted as zero; without coalesce the subtraction would yield null and
        // the SQL sum would silently skip that item's weight.
        hql.append(" sum(pciv.pesoEscorridoAjustado - coalesce(pciv.pesoTara, 0) ) " );
        hql.append(" from PlanoCargaItemVeiculo as pciv  " );
        hql.append(" inner join pciv.planoCargaItem as plci " );
        hql.append(" inner join plci.loteExpediente as loex " );
        hql.append(" inner join loex.expediente as expe " );
        hql.append(" inner join expe.empresa as emp " );
        hql.append(" left join loex.estadoPele as espe " );
        hql.append(" left join loex.animalBase as anba " );
        hql.append(" left join loex.artigo as arti " );
        // The always-true condition lets every following filter, including those added by
        // appendWhere, start with "and".
        hql.append(" where 1 = 1 " );
        hql.append(" and expe.dmSituacao = 'N' ");
        hql.append(" and loex.dmSituacao = 'A' ");
        // Between includes both endpoints, so a release exactly at the interval's end instant is
        // counted.
        hql.append(" and pciv.dtLiberacaoCaminhao between :dtPeriodoInicial and :dtPeriodoFinal ");
        hql.append(" and emp.cdEmpresa = :cdEmpresa ");

        // Filters must be appended here, after the fixed conditions and before the group by
        // clause, or the HQL would be malformed.
        appendWhere(hql, column);

        hql.append(" group by pciv.dtLiberacaoCaminhao ") ;

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("dtPeriodoInicial", periodo.getStart().toLocalDateTime());
        parameters.put("dtPeriodoFinal", periodo.getEnd().toLocalDateTime());
        parameters.put("cdEmpresa", empresa.getCdEmpresa());

        List<Object[]> result =  dao.namedQuery(hql.toString(), parameters);
        // Needed because several timestamps may share one calendar day; setting values straight
        // from the query rows would not add them together.
        List<PlanoCargaPesoBrutoColumnQueryDTO> list = agrupaPorData(result);
        for (PlanoCargaPesoBrutoColumnQueryDTO row : list) {
            column.setValue(row.getDtPlanoCarga(), new DoubleValue(row.getVlPesoBruto()));
        }

    }


    /**
     * Keys a map by the row's calendar day; the first row for a day creates the DTO and later rows
     * add to its weight, e.g. rows at 08:00 with 100.0 and at 17:30 with 50.5 on the same day give
     * one DTO holding 150.5.
     */
    private List<PlanoCargaPesoBrutoColumnQueryDTO> agrupaPorData(List<Object[]> result) {
        List<PlanoCargaPesoBrutoColumnQueryDTO> list = new ArrayList<>();
        // When the query returns no rows an empty list is returned and fillColumn sets nothing.
        if (CollectionsUtil.isNotEmpty(result)) {
            HashMap<LocalDate,PlanoCargaPesoBrutoColumnQueryDTO> map = new HashMap<LocalDate, PlanoCargaPesoBrutoColumnQueryDTO>();
            PlanoCargaPesoBrutoColumnQueryDTO dto = null;
            for (Object[] row : result) {
                LocalDate key = ((LocalDateTime) row[0]).toLocalDate();
                if ((dto = map.get(key)) == null) {
                    dto = new PlanoCargaPesoBrutoColumnQueryDTO();
                    dto.setDtPlanoCarga(key);
                    dto.setVlPesoBruto(new Double((Double) row[1]));
                } else {
                    dto.setVlPesoBruto(DecimalUtil.somar(dto.getVlPesoBruto(), new Double((Double) row[1]), 8));
                }
                map.put(key, dto);
            }
            // HashMap order is arbitrary, which is harmless because the caller sets each value by
            // its date.
            list = new ArrayList<>(map.values());
        }
        return list;

    }


    /**
     * For each of four column data keys that is non-blank, HQLRangeParser turns the text into a
     * condition on a joined alias and it is ANDed to the query. The last two keys both filter
     * arti.cdDetalheCaracteristica, so when both are filled an item must satisfy both ranges.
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
