/*
 * Builds monthly trend-chart points for strategic planning. The filter is forced to monthly
 * grouping and the planned-versus-realized query is run. Rows whose Demonstrativo is not among the
 * filter's codes are dropped. The columns of the remaining rows are merged into one chart point
 * per column date, summing base and compared values. Every point then receives the same trend
 * value, the mean of the nonzero realized totals, so filtering must come before grouping and the
 * trend can only be set once all points exist.
 */
package com.belrifen.antara.contabil.demonstrativo.app.desktop;

import com.belrifen.antara.contabil.contabilidade.report.ConsultaOrcamentoTendenciaPrevistoRealizadoView;
import com.belrifen.antara.contabil.demonstrativo.domain.Demonstrativo;
import com.belrifen.antara.enums.TipoPeriodoAgrupamentoOrcamento;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraService
public class PlanejamentoEstrategicoCurvaTendenciaFacade {

    @Resource
    private ConsultaPlanejamentoEstrategicoPrevistoRealizadoService consultaPlanejamentoEstrategicoPrevistoRealizadoService;

    @Resource
    private DaoManager dao;

    public List<ConsultaOrcamentoTendenciaPrevistoRealizadoView> query(ConsultaPlanejamentoEstrategicoTendenciaFilterDTO filter) {
        // The caller's DTO is changed in place and keeps MENSAL grouping after this call returns.
        filter.setAgrupamento(TipoPeriodoAgrupamentoOrcamento.MENSAL);
        List<ConsultaPlanejamentoEstrategicoPrevistoRealizadoView> result = consultaPlanejamentoEstrategicoPrevistoRealizadoService.query(filter);
        // removeIf works on the list the service returned, so that list has to be modifiable.
        filtraDemonstrativos(result, filter);
        // groupingBy collects the columns of all remaining rows into one bucket per date; its map
        // gives no ordering guarantee, so the points are not sorted by date.
        List<ConsultaOrcamentoTendenciaPrevistoRealizadoView> tendenciasViews = result
            .stream()
            .flatMap(view -> view.getColunas().stream())
            .collect(Collectors.groupingBy(ConsultaPlanejamentoEstrategicoPrevistoRealizadoColumnView::getDtColuna))
            .values()
            .stream()
            .map(this::toChartView)
            .collect(Collectors.toList());
        preencheVlTendencia(tendenciasViews);
        return tendenciasViews;
    }

    private void filtraDemonstrativos(List<ConsultaPlanejamentoEstrategicoPrevistoRealizadoView> result, ConsultaPlanejamentoEstrategicoTendenciaFilterDTO filter) {
        List<Demonstrativo> demonstrativos = loadDemonstrativos(filter);
        // Membership uses Demonstrativo.equals; if the query finds no demonstrativo, every row is
        // removed.
        result.removeIf(view -> !demonstrativos.contains(view.getDemonstrativo()));
    }

    private List<Demonstrativo> loadDemonstrativos(ConsultaPlanejamentoEstrategicoTendenciaFilterDTO filter) {
        HQLRangeParser range = new HQLRangeParser();
        // Builds the WHERE fragment on demo.cdDemonstrativo from the filter's list of codes.
        range.parse("demo.cdDemonstrativo", filter.getCdsDemonstrativos(), true);
        HQLBuilder hql = new HQLBuilder()
            .append(" SELECT demo ")
            .append(" FROM Demonstrativo demo ")
            .append(" WHERE ").append(range.hql());
        return dao.find(hql.toString());
    }

    private ConsultaOrcamentoTendenciaPrevistoRealizadoView toChartView(List<ConsultaPlanejamentoEstrategicoPrevistoRealizadoColumnView> planejamentosViews) {
        // groupingBy only creates non-empty buckets whose elements share one date, so get(0)
        // always has an element and gives that date.
        double totalPrevisto = planejamentosViews.stream().mapToDouble(view -> view.getVlBase()).sum();
        ConsultaOrcamentoTendenciaPrevistoRealizadoView chartView = new ConsultaOrcamentoTendenciaPrevistoRealizadoView(totalPrevisto, planejamentosViews.get(0).getDtColuna());
        chartView.setVlRealizado(planejamentosViews.stream().mapToDouble(view -> view.getVlComparado()).sum());
        return chartView;
    }

    private void preencheVlTendencia(List<ConsultaOrcamentoTendenciaPrevistoRealizadoView> tendenciasViews) {
        // Example: realized totals 0, 100 and 300 skip the zero and average to 200, and every
        // point gets 200; if all totals are zero, or there are no points, the trend is 0.
        Double mediaRealizado = tendenciasViews.stream().filter(view -> view.getVlRealizado() != 0d).mapToDouble(view -> view.getVlRealizado()).average().orElse(0d);
        tendenciasViews.forEach(view -> view.setVlTendencia(mediaRealizado));

    }

}
