/*
 * Loads PlanejamentoEstrategicoRegistro rows for the filter's statement type whose plan month lies
 * between the filter's first and last months. Companies can be limited by a code range. Only
 * records of the highest-numbered plan version are kept for each type, company and month. The HQL
 * is built with HQLBuilder, which binds each named parameter next to its clause, and it runs
 * through DaoManager.namedQuery.
 */
package com.belrifen.antara.contabil.demonstrativo.app.desktop;

import com.belrifen.antara.contabil.demonstrativo.domain.PlanejamentoEstrategicoRegistro;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraRepository
public class ConsultaPlanejamentoEstrategicoPrevistoRealizadoDAO {

    @Resource
    private DaoManager dao;

    public List<PlanejamentoEstrategicoRegistro> getRegistrosPlanejamentos(ConsultaPlanejamentoEstrategicoPrevistoRealizadoFilterDTO filter) {
        // Both bounds are moved to day 1 of their months, and the BETWEEN below is inclusive on
        // both ends. Both filter months must be non-null.
        final LocalDate dtInicial = filter.getDtMesInicial().withDayOfMonth(1);
        final LocalDate dtFinal = filter.getDtMesFinal().withDayOfMonth(1);

        HQLBuilder hql = new HQLBuilder()
                .append(" SELECT pler ")
                .append(" FROM PlanejamentoEstrategicoRegistro pler ")
                .append(" INNER JOIN pler.planejamentoEstrategico ples ")
                .append(" INNER JOIN ples.empresa empr ")
                .append(" WHERE ples.tipoDemonstrativo = :tipoDemonstrativo ", filter.getTipoDemonstrativo());

        // A blank company text adds no condition, so all companies are included. Otherwise
        // HQLRangeParser turns the text into a condition on empr.cdEmpresa.
        if (StringUtils.isNotBlank(filter.getCdsEmpresas())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);
            hql.append(" AND ").append(parser.hql());
        }

        // The NOT EXISTS clause drops any plan for which a greater nrVersao exists with the same
        // type, company and month. For example, with versions 1, 2 and 3 of one month, only
        // version 3's records remain. Two plans with the same top nrVersao are both kept.
        hql.append(" AND ples.dtMesAno BETWEEN :dtInicial", dtInicial)
                .append("\t\t\t\t\tAND\t\t:dtFinal ", dtFinal)
                .append(" AND NOT EXISTS ( ")
                .append("\t\tFROM PlanejamentoEstrategico ples2")
                .append("\t\tWHERE ples2.tipoDemonstrativo = ples.tipoDemonstrativo ")
                .append("\t\tAND ples2.empresa = ples.empresa ")
                .append("\t\tAND ples2.dtMesAno = ples.dtMesAno ")
                .append("\t\tAND ples2.nrVersao > ples.nrVersao ) ");

        return dao.namedQuery(hql.toString(), hql.toNamedParameters());
    }
}
