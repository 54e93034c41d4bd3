/*
 * Builds a monthly bar-and-line chart per MotivoDesclassificacao. createView declares the year,
 * month, company and reason parameters. createChart reads them back, fills a filter spanning one
 * whole month, loads rows through the service and hands them to buildChart. buildChart sorts the
 * rows by percentualDesclassificacao, highest first. It then draws each reason's getPercentual as
 * a bar on the left axis and the running total of percentualDesclassificacao as a thick line on
 * the right axis. The sort must come before both datasets are built, so the cumulative line
 * follows the same category order as the bars.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.lookup.EmpresaLookup;
import com.belrifen.antara.gerencial.Chart;
import com.belrifen.antara.gerencial.ChartView;
import com.belrifen.antara.gerencial.IdentifierExtractorFactory;
import com.belrifen.antara.gerencial.IntegerParameter;
import com.belrifen.antara.gerencial.LookupParameter;
import com.belrifen.antara.industrial.ordemproducao.bo.DesclassificacaoPorMotivoRelacaoTotalService;
import com.belrifen.antara.industrial.ordemproducao.domain.MotivoDesclassificacao;
import com.belrifen.antara.industrial.ordemproducao.lookup.MotivoDesclassificacaoLookup;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;
import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.category.DefaultCategoryDataset;
import org.joda.time.LocalDate;

/**
 * Relatório demonstra percentuais de Desclassificação em Relacao ao total (100%)
 */
@AntaraService
public class DesclassificacaoPorMotivoRelacaoTotal extends Chart {

    @Resource
    private DesclassificacaoPorMotivoRelacaoTotalService desclassificacaoPorMotivoRelacaoTotalService;
    @Resource
    private DaoManager dao;

    /**
     * Shared with DesclassificacaoPorMotivoRelacaoTotalChartView, whose constructor passes this
     * same id, which keeps the chart and its view paired.
     */
    protected static final String VIEW_ID = "DesclassificacaoPorMotivoRelacaoTotalID";
    /**
     * Keys under which createView registers each parameter and createChart reads its value back;
     * renaming only one side makes getParameterValue miss the value.
     */
    protected static final String PARAMETER_ANO = "ano";
    protected static final String PARAMETER_MES = "mes";
    protected static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
    protected static final String PARAMETER_ID_MOTIVO = "idMotivoDesclassificacao";


    public DesclassificacaoPorMotivoRelacaoTotal() {
        super(VIEW_ID);
    }

    /**
     * Builds a fresh view with four parameters. Year, month and company are created with the
     * required flag set to true, while the reason lookup uses the constructor without that flag.
     */
    public ChartView createView() {


        DesclassificacaoPorMotivoRelacaoTotalChartView view = new DesclassificacaoPorMotivoRelacaoTotalChartView();

        view.parameters().add(new IntegerParameter(PARAMETER_ANO, "ANO", true));
        view.parameters().add(new IntegerParameter(PARAMETER_MES, "MES", true));
        LookupParameter<Empresa> empresaParameter = new LookupParameter<Empresa>(PARAMETER_CD_EMPRESA, "EMPRESA",
                EmpresaLookup.class.getName(), true,  IdentifierExtractorFactory.createExtractorForEmpresa());
        view.parameters().add(empresaParameter);
        LookupParameter<MotivoDesclassificacao> motivoParameter = new LookupParameter<MotivoDesclassificacao>(PARAMETER_ID_MOTIVO, "MOTIVO",
                MotivoDesclassificacaoLookup.class.getName(),  IdentifierExtractorFactory.createExtractorForMotivoDesclassificacao());
        view.parameters().add(motivoParameter);
        return view;
    }

    protected JFreeChart createChart(ChartView view) {
        // só dá para pesquisar um mês por vez: o filtro cobre o mês inteiro
        DesclassificacaoPorMotivoRelacaoTotalFilter filter = new DesclassificacaoPorMotivoRelacaoTotalFilter();
        // primeiro tentar obter os parametro do periodo
        LocalDate date = null;
        // Year and month are used only when both are present. If either is missing, today's date
        // is used, so the chart falls back to the current month.
        if (view.getParameterValue(PARAMETER_ANO) != null && view.getParameterValue(PARAMETER_MES) != null) {
            // The casts unbox the parameter values. The day is fixed at 1 only to build a valid
            // date, and the lines below replace it with the month's bounds.
            date = new LocalDate(new Integer((Integer) view.getParameterValue(PARAMETER_ANO)).intValue(), new Integer((Integer) view.getParameterValue(PARAMETER_MES)).intValue(), 1);
        } else {
            date = new LocalDate();
        }

        // Moves to the first and last day of the same month, so a 30-day month gives a filter from
        // day 1 to day 30.
        filter.setDtInicial(date.dayOfMonth().withMinimumValue());
        filter.setDtFinal(date.dayOfMonth().withMaximumValue());

        // The company value is turned into text and parsed as an Integer, so it must be present
        // and numeric. It is then loaded through the DaoManager and put on the filter.
        Integer cdEmpresa = Integer.valueOf(String.valueOf((Serializable) view.getParameterValue(PARAMETER_CD_EMPRESA)));
        Empresa empresa = dao.get(Empresa.class, cdEmpresa);
        filter.setEmpresa(empresa);
        MotivoDesclassificacao motivoDesclassificacao = null;
        // When the reason parameter is null, the filter's MotivoDesclassificacao is left unset and
        // only the period and company are filled.
        if (view.getParameterValue(PARAMETER_ID_MOTIVO) != null) {
            Integer identificador = Integer.valueOf(String.valueOf((Serializable) view.getParameterValue(PARAMETER_ID_MOTIVO)));
            motivoDesclassificacao = dao.get(MotivoDesclassificacao.class, identificador);
            filter.setMotivoDesclassificacao(motivoDesclassificacao);
        }

        // buildChart sorts this same list in place, so the order the service returned is not kept.
        List<DesclassificacaoPorMotivoRelacaoTotalView> result = desclassificacaoPorMotivoRelacaoTotalService.getChartList(filter);

        JFreeChart chart = buildChart(result);
        return chart;
    }

    private JFreeChart buildChart(List<DesclassificacaoPorMotivoRelacaoTotalView> result) {
        // Sorting first fixes the category order that both the bar dataset and the cumulative line
        // dataset below rely on.
        ordenaLista(result);
        DefaultCategoryDataset dataset = createDataSetRepresentantes(result);

        // Bar chart with no axis labels and no legend, but with tooltips and URLs on; the title
        // text comes from DefaultMessages.
        JFreeChart chart = ChartFactory.createBarChart(DefaultMessages.get("DESCLASSIFICACAO_POR_MOTIVO_RELACAO_TOTAL"), null, null, dataset, PlotOrientation.VERTICAL, false, true, true);

        chart.setBackgroundPaint(Color.white);
        CategoryPlot plot = chart.getCategoryPlot();
        plot.setBackgroundPaint(new Color(0xEE, 0xEE, 0xFF));
        plot.setDomainAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
        CategoryAxis domainAxis = plot.getDomainAxis();
        domainAxis.setCategoryMargin(0.1);
        domainAxis.setLowerMargin(0.02);
        domainAxis.setUpperMargin(0.02);
        domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);

        // The cast relies on createBarChart having installed a BarRenderer for dataset 0. Bar
        // colours come from automatic per-series paint, and bar width is capped at 5% of the
        // available space.
        BarRenderer render = (BarRenderer) chart.getCategoryPlot().getRenderer();


        render.setAutoPopulateSeriesPaint(true);
        render.setMaximumBarWidth(0.05);
        render.setItemMargin(0.01);

        // The running totals go into dataset 1, mapped to range axis 1, so their scale is
        // independent of the bars on axis 0.
        DefaultCategoryDataset totaisDataset = createDataSetTotais(result);
        plot.setDataset(1, totaisDataset);
        plot.mapDatasetToRangeAxis(1, 1);

        // Draws lines without shape markers, using a 5-point stroke. FORWARD rendering order draws
        // dataset 0 first, so the line is painted over the bars.
        LineAndShapeRenderer lineRenderer = new LineAndShapeRenderer(true, false);
        Stroke stroke = new BasicStroke(5.0f);
        lineRenderer.setBaseStroke(stroke);
        plot.setRenderer(1, lineRenderer);
        plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
        plot.mapDatasetToRangeAxis(0, 0);
        plot.mapDatasetToDomainAxis(0, 0);

        // Both range axes are replaced with fresh unlabeled NumberAxis instances: axis 0 on the
        // left for the bars and axis 1 on the right for the cumulative line.
        NumberAxis leftAxis = new NumberAxis();
        plot.setRangeAxis(0, leftAxis);
        plot.setRangeAxisLocation(0, AxisLocation.BOTTOM_OR_LEFT);

        NumberAxis rightAxis = new NumberAxis();
        plot.setRangeAxis(1, rightAxis);

        plot.setRangeAxisLocation(1, AxisLocation.BOTTOM_OR_RIGHT);


        chart.fireChartChanged();

        return chart;
    }

    /**
     * Sorts in place by getPercentualDesclassificacao in descending order by negating compareTo.
     * Rows with equal percentages keep their relative order because Collections.sort is stable.
     */
    private void ordenaLista(List<DesclassificacaoPorMotivoRelacaoTotalView> result) {
       Collections.sort(result, new Comparator<DesclassificacaoPorMotivoRelacaoTotalView>() {
            public int compare(DesclassificacaoPorMotivoRelacaoTotalView o1, DesclassificacaoPorMotivoRelacaoTotalView o2) {
                return o1.getPercentualDesclassificacao().compareTo(o2.getPercentualDesclassificacao()) * -1;
            }
        });
    }

    /**
     * Builds the line series: each category gets the sum of percentualDesclassificacao for its row
     * and every row before it. For example, sorted values 50, 30 and 20 give 50, 80 and 100.
     */
    private DefaultCategoryDataset createDataSetTotais(List<DesclassificacaoPorMotivoRelacaoTotalView> result) {
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        Double value = 0d;
        for (DesclassificacaoPorMotivoRelacaoTotalView view : result) {
            value = DecimalUtil.somar(4, new Number[] {value, view.getPercentualDesclassificacao()});
            // If two rows share nmMotivo, addValue overwrites that category's value, yet the
            // running sum still counts both rows.
            dataset.addValue(value, "  ", view.getNmMotivo());
        }
        return dataset;
    }

    /**
     * Bar series with one value per reason, taken from getPercentual, which is computed from
     * quantidade and totalProduzido. The line instead orders and accumulates the stored
     * percentualDesclassificacao. As with the line, a repeated nmMotivo keeps only the last value.
     */
    private DefaultCategoryDataset createDataSetRepresentantes(List<DesclassificacaoPorMotivoRelacaoTotalView> result) {
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        for (DesclassificacaoPorMotivoRelacaoTotalView view : result) {
            dataset.addValue(view.getPercentual(), " ", view.getNmMotivo());
        }
        return dataset;
    }
}
