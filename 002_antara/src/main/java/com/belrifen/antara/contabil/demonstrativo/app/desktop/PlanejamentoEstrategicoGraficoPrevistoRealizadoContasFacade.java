/*
 * Returns monthly forecast-versus-actual chart views, optionally narrowed to a set of
 * Demonstrativo codes. query forces monthly grouping on the filter and passes it to the query
 * service. If the code string is not blank, it loads the matching Demonstrativo entities with an
 * HQL range query. It then drops every view whose demonstrativo is not among them.
 */
package com.belrifen.antara.contabil.demonstrativo.app.desktop;

import com.belrifen.antara.contabil.demonstrativo.domain.Demonstrativo;
import com.belrifen.antara.enums.TipoPeriodoAgrupamentoOrcamento;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class PlanejamentoEstrategicoGraficoPrevistoRealizadoContasFacade {

    @Resource
    private ConsultaPlanejamentoEstrategicoPrevistoRealizadoService consultaPlanejamentoEstrategicoPrevistoRealizadoService;

    @Resource
    private DaoManager dao;

    public List<ConsultaPlanejamentoEstrategicoPrevistoRealizadoView> query(ConsultaPlanejamentoEstrategicoTendenciaFilterDTO filter) {
        // The caller's filter object is changed in place, so it still reads MENSAL after this call
        // returns.
        filter.setAgrupamento(TipoPeriodoAgrupamentoOrcamento.MENSAL);

        List<ConsultaPlanejamentoEstrategicoPrevistoRealizadoView> views = consultaPlanejamentoEstrategicoPrevistoRealizadoService.query(filter);

        if (StringUtils.isNotBlank(filter.getCdsDemonstrativos())) {
            filtraDemonstrativos(views, filter.getCdsDemonstrativos());
        }

        return views;
    }

    private void filtraDemonstrativos(List<ConsultaPlanejamentoEstrategicoPrevistoRealizadoView> views, String cdsDemonstrativos) {
        List<Demonstrativo> demonstrativos = loadDemonstrativos(cdsDemonstrativos);

        // Removes entries from the list the service returned, in place, so that list must be
        // modifiable; contains compares with Demonstrativo equality.
        views.removeIf(
                view -> !demonstrativos.contains(view.getDemonstrativo())
        );
    }

    private List<Demonstrativo> loadDemonstrativos(String cdsDemonstrativos) {
        HQLBuilder hql = new HQLBuilder()
                .append(" SELECT demo ")
                .append(" FROM Demonstrativo demo ");

        // Without a code string no WHERE clause is added, and every Demonstrativo would be
        // selected.
        if (StringUtils.isNotBlank(cdsDemonstrativos)) {
            HQLRangeParser range = new HQLRangeParser();

            // The code text is parsed as a range over demo.cdDemonstrativo, and the resulting HQL
            // becomes the WHERE clause.
            range.parse("demo.cdDemonstrativo", cdsDemonstrativos, true);

            hql.append(" WHERE ").append(range.hql());
        }

        return dao.find(hql.toString());
    }

}
