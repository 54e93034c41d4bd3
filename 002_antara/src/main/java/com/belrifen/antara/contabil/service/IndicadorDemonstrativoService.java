/*
 * Turns the printed indicator rows into chart views for one company, economic index and year. The
 * chart filter is copied into an IndicadorContabilFilter, and the indicator service builds the
 * rows from it. Each row becomes one view holding its presentation type, its type description as
 * group name and its three year values. When the service returns no rows, the list is empty.
 */
package com.belrifen.antara.contabil.service;

import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoRepView;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoTotalAnosRepView;
import com.belrifen.antara.contabil.demonstrativo.domain.IndicadorContabilFilter;
import com.belrifen.antara.contabil.domain.IndicadorDemonstrativoFilter;
import com.belrifen.antara.contabil.domain.IndicadorDemonstrativoView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class IndicadorDemonstrativoService{

    @Resource
    private IndicadorContabilService service;

    public List<IndicadorDemonstrativoView> getChartResult(IndicadorDemonstrativoFilter filter) {

        List<IndicadorDemonstrativoView> result = new ArrayList<IndicadorDemonstrativoView>();

        IndicadorContabilFilter indicadorContabilFilter = new IndicadorContabilFilter();
        indicadorContabilFilter.setEmpresaLogada(filter.getEmpresa());
        indicadorContabilFilter.setIndiceEmpresa(filter.getIndiceEconomico());
        // Only the year of the final date is passed, so the month and day in dtFinal do not change
        // which rows are built.
        indicadorContabilFilter.setMonthYearIndicador(filter.getDtFinal().getYear());
        List<DemonstrativoRepView> indicadores;
        DemonstrativoTotalAnosRepView demonstrativoRepViewTotalAnos;
        indicadores = service.buildIndicadores(indicadorContabilFilter);
        if (CollectionsUtil.isNotEmpty(indicadores)){
            for(DemonstrativoRepView demonstrativoRepView : indicadores){
                // The cast holds because setValores in the indicator service already casts every
                // row to this type.
                demonstrativoRepViewTotalAnos = ((DemonstrativoTotalAnosRepView)demonstrativoRepView);
                IndicadorDemonstrativoView view = new IndicadorDemonstrativoView();
                view.setDmTipoApresentacao(demonstrativoRepView.getDmTipoApresentacao());
                view.setNmGrupoIndicador(demonstrativoRepViewTotalAnos.getIndicador().getDsTipoDemonstrativo());
                view.setValueBeforeLastYear(demonstrativoRepViewTotalAnos.getValueBeforeLastYear());
                view.setValueLastYear(demonstrativoRepViewTotalAnos.getValueLastYear());
                view.setValueYear(demonstrativoRepViewTotalAnos.getValueYear());
                // Every view carries the same year, taken from the filter rather than from the
                // row.
                view.setYear(filter.getDtFinal().getYear());
                result.add(view);
            }
        }
        return result;
    }

}
