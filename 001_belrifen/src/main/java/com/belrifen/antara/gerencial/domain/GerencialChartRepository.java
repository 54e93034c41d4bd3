/*
 * Supplies the charts available to the gerencial module. It combines Chart beans found through the
 * XMLBusinessFactory with charts built from management reports that have graphs.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.gerencial.Chart;
import com.belrifen.antara.gerencial.report.ManagementReport;
import com.belrifen.antara.gerencial.report.ManagementReportService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.system.XMLBusinessFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class GerencialChartRepository {

    @Resource
    private ManagementReportService managementReportService;

    private List<Chart> availableCharts;

    /**
     * The bean lookup runs only on the first call and is cached in availableCharts. Management
     * reports are queried again on every call, so newly configured reports appear on the next
     * call. A new list is returned each time, so callers can change it without touching the cache.
     */
    public List<Chart> getAvailableCharts() {
        if ( availableCharts == null ) {
            availableCharts = new ArrayList<Chart>();
            Map<String, Chart> beansOfType = XMLBusinessFactory.getBeansOfType(Chart.class);
            if (CollectionsUtil.isNotEmpty(beansOfType.keySet()))
                availableCharts.addAll( beansOfType.values() );
        }
        List<Chart> result = new ArrayList<Chart>();
        result.addAll(availableCharts);
        result.addAll(getChartsFromManagementReport());
        return result;
    }

    /**
     * Recupera a lista de gráficos configurados através do gerencial.
     */
    private List<ManagementReportChart> getChartsFromManagementReport() {
        List<ManagementReportChart> result = new ArrayList<ManagementReportChart>();
        List<ManagementReport> reports = managementReportService.getManegementReportsComGraficos();
        for (ManagementReport managementReport : reports) {
            ManagementReportChart managementReportChart = new ManagementReportChart(managementReport);
            result.add(managementReportChart);
        }
        return result;
    }
}
