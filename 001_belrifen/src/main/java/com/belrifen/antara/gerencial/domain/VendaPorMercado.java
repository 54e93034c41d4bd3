/*
 * Builds a 3D bar chart of billed sales with two bars per group, one for the domestic market (MI)
 * and one for the external market (ME), plus a line for their sum. createView registers the
 * filters, and createChart reads them back, resolves the company, economic index and unit codes
 * through the DAO, and fills a VendaFilter for VendasPorMercadoService. buildChart puts the MI/ME
 * dataset from createDatasetMiMe and the TOTAL dataset from createDatasetTotal on one plot. Both
 * datasets read their figures through extractValue, so the tipoValor code selects the same measure
 * for bars, line and axis label.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.lookup.EmpresaLookup;
import com.belrifen.antara.geral.lookup.IndiceEconomicoLookup;
import com.belrifen.antara.gerencial.Chart;
import com.belrifen.antara.gerencial.ChartView;
import com.belrifen.antara.gerencial.DateParameter;
import com.belrifen.antara.gerencial.IdentifierExtractorFactory;
import com.belrifen.antara.gerencial.ListOfValuesParameter;
import com.belrifen.antara.gerencial.LookupParameter;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoque.lookup.UnidadeMedidaLookup;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.VendaFilter;
import com.belrifen.antara.venda.faturamento.domain.VendaPorMercadoGroupView;
import com.belrifen.antara.venda.faturamento.domain.VendaPorMercadoView;
import com.belrifen.antara.venda.faturamento.report.VendasPorMercadoService;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import java.awt.Color;
import java.util.List;

import javax.annotation.Resource;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.RectangleEdge;
import org.joda.time.LocalDate;

/**
 * Grafico de vendas do faturamento (Venda)
 * Separado por ME e MI, com linha de total
 */
@AntaraService
public class VendaPorMercado extends Chart {

    /**
     * Supplies the per-market group rows that this chart plots.
     */
    @Resource
    private VendasPorMercadoService vendasPorMercadoService;

    /**
     * Turns the numeric codes chosen in the company, index and unit parameters into entities for
     * the filter.
     */
    @Resource
    private DaoManager dao;

    /**
     * Each key is registered in createView and read back in createChart, so both sides must use
     * the same string.
     */
    protected static final String PARAMETER_DATA_INICIAL = "dataInicial";

    protected static final String PARAMETER_DATA_FINAL = "dataFinal";

    protected static final String PARAMETER_TIPO_VALOR = "tipoValor";

    protected static final String PARAMETER_ID_UNIDADE_MEDIDA = "idUnidadeMedida";

    protected static final String PARAMETER_CD_EMPRESA = "cdEmpresa";

    protected static final String PARAMETER_ID_INDICE_ECONOMICO = "idIndiceEconomico";

    /**
     * Identifier passed to the Chart superclass.
     */
    protected static final String VIEW_ID = "VendaMercadoID";

    public VendaPorMercado() {
        super(VIEW_ID);
    }

    @Override
    public ChartView createView() {
        // Parameters are registered in this order: dates, value type, unit, economic index, then
        // company, which is built earlier but added last. No skin-state parameter is declared
        // here.
        VendaPorMercadoChartView view = new VendaPorMercadoChartView();

        // The default range is the month ending today; for example, opened on 10 June, it starts
        // on 10 May.
        view.parameters().add(new DateParameter(PARAMETER_DATA_INICIAL, "INICIO", new LocalDate().minusMonths(1), true));
        view.parameters().add(new DateParameter(PARAMETER_DATA_FINAL, "FIM", new LocalDate(), true));

        ListOfValuesParameter.Value[] valuesTipoRelatorio = createValoresGrafico();
        view.parameters().add(new ListOfValuesParameter(PARAMETER_TIPO_VALOR, "TIPO_RELATORIO", valuesTipoRelatorio, true));

        LookupParameter<UnidadeMedida> unidadeMedidaParameter =
            new LookupParameter<UnidadeMedida>(
                PARAMETER_ID_UNIDADE_MEDIDA,
                "UNIDADE_MEDIDA",
                UnidadeMedidaLookup.class.getName(),
                true,
                IdentifierExtractorFactory.createExtractorForUnidadeMedida());
        view.parameters().add(unidadeMedidaParameter);

        LookupParameter<Empresa> empresaParameter =
            new LookupParameter<Empresa>(
                PARAMETER_CD_EMPRESA,
                "EMPRESA",
                EmpresaLookup.class.getName(),
                true,
                IdentifierExtractorFactory.createExtractorForEmpresa());

        LookupParameter<IndiceEconomico> indiceEconomicoParameter =
            new LookupParameter<IndiceEconomico>(
                PARAMETER_ID_INDICE_ECONOMICO,
                "INDICE_ECONOMICO",
                IndiceEconomicoLookup.class.getName(),
                true,
                IdentifierExtractorFactory.createExtractorForIndiceEconomico());
        // Passes situation code "A" to the index lookup as an extra filter.
        indiceEconomicoParameter.addParameter(IndiceEconomicoLookup.PARAMETER_SITUACAO, "A");
        view.parameters().add(indiceEconomicoParameter);

        view.parameters().add(empresaParameter);

        return view;
    }

    @Override
    protected JFreeChart createChart(ChartView view) {
        // The dates and tipoValor are cast directly, so these parameters must hold LocalDate and
        // String values.
        final LocalDate dataInicial = (LocalDate) view.getParameterValue(PARAMETER_DATA_INICIAL);
        final LocalDate dataFinal = (LocalDate) view.getParameterValue(PARAMETER_DATA_FINAL);
        final String tipoValor = (String) view.getParameterValue(PARAMETER_TIPO_VALOR);

        // Whatever object the parameter holds is turned into text and parsed, so Integer 7 and "7"
        // both give 7. Unlike the index and the unit below, this value has no null check, so a
        // company must be selected.
        final Integer cdEmpresa = Integer.valueOf(String.valueOf(view.getParameterValue(PARAMETER_CD_EMPRESA)));
        final Empresa empresa = dao.get(Empresa.class, cdEmpresa);

        // Optional filters: when a parameter is empty, the entity stays null in the VendaFilter.
        IndiceEconomico indiceEconomico = null;
        if (view.getParameterValue(PARAMETER_ID_INDICE_ECONOMICO) != null) {
            final Integer identificador = Integer.valueOf(String.valueOf(view.getParameterValue(PARAMETER_ID_INDICE_ECONOMICO)));
            indiceEconomico = dao.get(IndiceEconomico.class, identificador);
        }

        UnidadeMedida unidadeMedida = null;
        if (view.getParameterValue(PARAMETER_ID_UNIDADE_MEDIDA) != null) {
            final Integer identificador = Integer.valueOf(String.valueOf(view.getParameterValue(PARAMETER_ID_UNIDADE_MEDIDA)));
            unidadeMedida = dao.get(UnidadeMedida.class, identificador);
        }

        VendaFilter filter = new VendaFilter();
        filter.setDataInicial(dataInicial);
        filter.setDataFinal(dataFinal);
        filter.setEmpresa(empresa);
        filter.setIndiceEconomico(indiceEconomico);
        filter.setUnidadeMedida(unidadeMedida);
        filter.setTipoValor(tipoValor);

        // The service does the querying and grouping into one entry per group key; this class only
        // builds datasets from the result.
        final List<VendaPorMercadoGroupView> vendasGroup = vendasPorMercadoService.getReportList(filter);
        JFreeChart chart = buildChart(vendasGroup, tipoValor);
        return chart;
    }

    private JFreeChart buildChart(final List<VendaPorMercadoGroupView> vendasGroup, final String tipoValor) {
        final CategoryDataset dataset1 = createDatasetMiMe(vendasGroup, tipoValor);

        final String estadoPele = DefaultMessages.get("ESTADO_PELE");
        final String animalBase = DefaultMessages.get("ANIMAL_BASE");
        // The domain-axis label joins the animal-base and skin-state message texts with " / ".
        final String title = animalBase.concat(" / ").concat(estadoPele);
        final String lineTitle = getLineTitle(tipoValor);
        final JFreeChart chart = ChartFactory.createBarChart3D(
            DefaultMessages.get("INDICADOR_VENDAS"),
            title,
            lineTitle,
            dataset1,
            PlotOrientation.VERTICAL,
            true, true, false);

        chart.setBackgroundPaint(Color.white);
        // Moves the legend from its default position to the right edge of the chart.
        chart.getLegend().setPosition(RectangleEdge.RIGHT);

        final CategoryPlot plot = chart.getCategoryPlot();
        plot.setBackgroundPaint(new Color(238, 238, 255));
        plot.setDomainAxisLocation(AxisLocation.BOTTOM_OR_RIGHT);

        final CategoryDataset dataset2 = createDatasetTotal(vendasGroup, tipoValor);
        plot.setDataset(1, dataset2);
        plot.mapDatasetToRangeAxis(1, 1);

        final CategoryAxis domainAxis = plot.getDomainAxis();
        // Gaps between categories take 10% of the axis length and each outer end takes 2%. The 1%
        // item margin below keeps the MI and ME bars of a group close together.
        domainAxis.setCategoryMargin(0.10);
        domainAxis.setLowerMargin(0.02);
        domainAxis.setUpperMargin(0.02);

        // The cast holds because createBarChart3D installs a BarRenderer3D, which is a BarRenderer
        // subclass.
        final BarRenderer render = (BarRenderer) chart.getCategoryPlot().getRenderer();
        render.setItemMargin(0.01);

        domainAxis.setCategoryLabelPositions(CategoryLabelPositions.STANDARD);

        final ValueAxis axis2 = new NumberAxis();
        plot.setRangeAxis(1, axis2);

        // Draws the totals as points joined by lines. With FORWARD order, the bars of dataset 0
        // are painted first, so the line stays on top.
        final LineAndShapeRenderer renderer2 = new LineAndShapeRenderer();
        plot.setRenderer(1, renderer2);

        plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
        // This final mapping puts the total line on range axis 0, shared with the bars, so MI, ME
        // and their sum are read on one scale. The domain mapping aligns the line with the group
        // categories.
        plot.mapDatasetToRangeAxis(1, 0);
        plot.mapDatasetToDomainAxis(1, 0);

        return chart;
    }

    /**
     * Uses the same codes and message keys as createValoresGrafico, so the range-axis label names
     * the chosen measure.
     */
    private String getLineTitle(final String tipoValor) {
        if ("0".equals(tipoValor)) {
            return DefaultMessages.get("VALOR");
        } else if ("1".equals(tipoValor)) {
            return DefaultMessages.get("QUANTIDADE");
        } else {
            return DefaultMessages.get("QUANTIDADE_VENDA");
        }
    }

    /**
     * Per group, adds the domestic and external measures with DecimalUtil.somar, passing 2 as its
     * last argument. A missing side counts as 0 through extractValue; for example, MI 120.40 with
     * no ME row plots a total of 120.40. The column key matches createDatasetMiMe's, so each point
     * sits over its pair of bars.
     */
    private CategoryDataset createDatasetTotal(
            final List<VendaPorMercadoGroupView> vendasGroup, final String tipoValor) {
        final String total = DefaultMessages.get("TOTAL");
        final DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        for (VendaPorMercadoGroupView vendaGroup : vendasGroup) {
            VendaPorMercadoView vendaInterna = vendaGroup.getVendaPorMercadoView(InternoExterno.INTERNO);
            VendaPorMercadoView vendaExterna = vendaGroup.getVendaPorMercadoView(InternoExterno.EXTERNO);
            Number valueInterna = extractValue(vendaInterna, tipoValor);
            Number valueExterna = extractValue(vendaExterna, tipoValor);
            dataset.addValue(DecimalUtil.somar(valueInterna, valueExterna, 2), total, vendaGroup.getGroupKey());
        }

        return dataset;
    }

    /**
     * Adds two series per group, MI from the INTERNO row and ME from the EXTERNO row. Every
     * category gets both bars, because a missing row becomes 0 rather than being skipped.
     */
    private CategoryDataset createDatasetMiMe(final List<VendaPorMercadoGroupView> vendasGroup, final String tipoValor) {
        final DefaultCategoryDataset categoryDataset = new DefaultCategoryDataset();

        for (VendaPorMercadoGroupView view : vendasGroup) {
            VendaPorMercadoView vendaInterna = view.getVendaPorMercadoView(InternoExterno.INTERNO);
            VendaPorMercadoView vendaExterna = view.getVendaPorMercadoView(InternoExterno.EXTERNO);

            categoryDataset.addValue(extractValue(vendaInterna, tipoValor), "MI", view.getGroupKey());
            categoryDataset.addValue(extractValue(vendaExterna, tipoValor), "ME", view.getGroupKey());
        }
        return categoryDataset;
    }

    /**
     * A null row counts as 0. Otherwise "0" gives net value, "1" gives qtGerencial, and any other
     * code, including null, gives qtPecas.
     */
    private Number extractValue(VendaPorMercadoView view, String tipoValor) {
        if (view == null) {
            return 0;
        }
        if ("0".equals(tipoValor)) {
            return view.getValorLiquido();
        } else if ("1".equals(tipoValor)) {
            return view.getQtGerencial();
        } else {
            return view.getQtPecas();
        }
    }

    /**
     * The slots list VALOR, QUANTIDADE_VENDA, QUANTIDADE, with codes 0, 2, 1. Only the code drives
     * extractValue and getLineTitle, so the slot position affects nothing but the listing order.
     */
    private ListOfValuesParameter.Value[] createValoresGrafico() {
        ListOfValuesParameter.Value[] values = new ListOfValuesParameter.Value[3];
        values[0] = new ListOfValuesParameter.Value(DefaultMessages.get("VALOR"), "0");
        values[2] = new ListOfValuesParameter.Value(DefaultMessages.get("QUANTIDADE"), "1");
        values[1] = new ListOfValuesParameter.Value(DefaultMessages.get("QUANTIDADE_VENDA"), "2");

        return values;
    }
}
