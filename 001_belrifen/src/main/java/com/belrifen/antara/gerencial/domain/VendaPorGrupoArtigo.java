/*
 * Builds a 3D bar chart of billed sales grouped by article group, with one bar per detail inside
 * each group and a line for the group total over the bars. createView declares the filter
 * parameters the user fills in, and createChart reads them back from the same ChartView.
 * createChart resolves the lookup codes to entities through the DAO, packs them into a VendaFilter
 * and passes that to VendaPorGrupoArtigoService. The returned groups feed two datasets: the bars
 * from createDataset and the total line from createDatasetLineTotal. Both read each figure through
 * extractValue, so the tipoValor code picks the same measure for bars, line and axis label.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.enums.CaracteristicaEnum;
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
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoque.lookup.DetalheCaracteristicaLookup;
import com.belrifen.antara.materiais.estoque.lookup.UnidadeMedidaLookup;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.VendaFilter;
import com.belrifen.antara.venda.faturamento.domain.VendaPorDetalheGroupView;
import com.belrifen.antara.venda.faturamento.domain.VendaPorDetalheView;
import com.belrifen.antara.venda.faturamento.report.VendaPorGrupoArtigoService;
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
import org.joda.time.LocalDate;

/**
 * Grafico de vendas do faturamento (Venda) por grupo de artigo
 * Separado por detalhe de cada grupo, com linha de total, filtrando tambem por Estado da Pele
 */
@AntaraService
public class VendaPorGrupoArtigo extends Chart {

    /**
     * Injected by the container; supplies the grouped sales rows that createChart turns into
     * datasets.
     */
    @Resource
    private VendaPorGrupoArtigoService vendaPorGrupoArtigoService;

    /**
     * Used only in createChart, to turn the numeric codes chosen in the company, index, unit and
     * skin-state parameters into entities.
     */
    @Resource
    private DaoManager dao;

    /**
     * Parameter keys are used twice: createView registers them and createChart reads values back
     * by the same strings, so a key must change in both places together.
     */
    protected static final String PARAMETER_DATA_INICIAL = "dataInicial";

    protected static final String PARAMETER_DATA_FINAL = "dataFinal";

    protected static final String PARAMETER_TIPO_VALOR = "tipoValor";

    protected static final String PARAMETER_ID_UNIDADE_MEDIDA = "idUnidadeMedida";

    protected static final String PARAMETER_CD_EMPRESA = "cdEmpresa";

    protected static final String PARAMETER_ID_INDICE_ECONOMICO = "idIndiceEconomico";

    /**
     * Key for the skin-state filter; its lookup is restricted in createView to details of the
     * ESTADO_PELE characteristic.
     */
    protected static final String PARAMETER_ID_DETALHE_ESTADO_PELE = "idEstadoPele";

    /**
     * Passed to the Chart superclass and also used by VendaPorGrupoArtigoChartView, which ties the
     * view to this chart.
     */
    protected static final String VIEW_ID = "VendaWBPorGrupoArtigoID";

    public VendaPorGrupoArtigo() {
        super(VIEW_ID);
    }

    @Override
    public ChartView createView() {
        VendaPorGrupoArtigoChartView view = new VendaPorGrupoArtigoChartView();

        // The default range is the month ending today; for example, opened on 15 March, it starts
        // on 15 February.
        view.parameters().add(new DateParameter(PARAMETER_DATA_INICIAL, "INICIO", new LocalDate().minusMonths(1), true));
        view.parameters().add(new DateParameter(PARAMETER_DATA_FINAL, "FIM", new LocalDate(), true));

        ListOfValuesParameter.Value[] valuesTipoRelatorio = createValoresGrafico();
        view.parameters().add(new ListOfValuesParameter(PARAMETER_TIPO_VALOR, "TIPO_RELATORIO", valuesTipoRelatorio, true));

        LookupParameter<DetalheCaracteristica> detalheCaracteristicaParameter =
            new LookupParameter<DetalheCaracteristica>(
                PARAMETER_ID_DETALHE_ESTADO_PELE,
                "ESTADO_PELE",
                DetalheCaracteristicaLookup.class.getName(),
                IdentifierExtractorFactory.createExtractorForDetalheCaracteristica());
        // Restricts the lookup to details of the skin-state characteristic, so only such ids can
        // reach createChart.
        detalheCaracteristicaParameter.addParameter(DetalheCaracteristicaLookup.PARAMETER_ID_CARACTERISTICA, CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica());
        view.parameters().add(detalheCaracteristicaParameter);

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

        // Built before the index parameter but added after it, so the company is the last
        // parameter registered.
        view.parameters().add(empresaParameter);

        return view;
    }

    /**
     * The array slots list VALOR, QUANTIDADE_VENDA, QUANTIDADE in that order, while their codes
     * are 0, 2, 1. extractValue and getLineTitle match on the code, not on the slot, so reordering
     * slots changes only the listing order.
     */
    private ListOfValuesParameter.Value[] createValoresGrafico() {
        ListOfValuesParameter.Value[] values = new ListOfValuesParameter.Value[3];
        values[0] = new ListOfValuesParameter.Value(DefaultMessages.get("VALOR"), "0");
        values[2] = new ListOfValuesParameter.Value(DefaultMessages.get("QUANTIDADE"), "1");
        values[1] = new ListOfValuesParameter.Value(DefaultMessages.get("QUANTIDADE_VENDA"), "2");

        return values;
    }

    @Override
    protected JFreeChart createChart(ChartView view) {
        // The dates and tipoValor are cast directly, so these parameters must hold LocalDate and
        // String values.
        final LocalDate dataInicial = (LocalDate) view.getParameterValue(PARAMETER_DATA_INICIAL);
        final LocalDate dataFinal = (LocalDate) view.getParameterValue(PARAMETER_DATA_FINAL);
        final String tipoValor = (String) view.getParameterValue(PARAMETER_TIPO_VALOR);

        // String.valueOf accepts whatever object the parameter holds, so Integer 3 and "3" both
        // parse to 3. Unlike the three lookups below, this value has no null check, so a company
        // must be chosen.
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

        DetalheCaracteristica estadoPele = null;
        if (view.getParameterValue(PARAMETER_ID_DETALHE_ESTADO_PELE) != null) {
            final Integer identificador = Integer.valueOf(String.valueOf(view.getParameterValue(PARAMETER_ID_DETALHE_ESTADO_PELE)));
            estadoPele = dao.get(DetalheCaracteristica.class, identificador);
        }

        VendaFilter filter = new VendaFilter();
        filter.setDataInicial(dataInicial);
        filter.setDataFinal(dataFinal);
        filter.setEmpresa(empresa);
        filter.setIndiceEconomico(indiceEconomico);
        filter.setUnidadeMedida(unidadeMedida);
        filter.setTipoValor(tipoValor);
        filter.setEstadoPele(estadoPele);

        // The service does the querying and grouping; this class only turns the returned groups
        // into chart datasets.
        final List<VendaPorDetalheGroupView> result = vendaPorGrupoArtigoService.getReportList(filter);
        JFreeChart chart = buildChart(result, tipoValor);
        return chart;
    }

    /**
     * Each group becomes one category on the horizontal axis, and each detail becomes a bar series
     * keyed by its name. For example, details A=5 and B=7 in group G give bars (A,G)=5 and
     * (B,G)=7. If a detail name repeats within one group, DefaultCategoryDataset.addValue
     * overwrites the earlier value for that row and column pair.
     */
    private CategoryDataset createDataset(final List<VendaPorDetalheGroupView> result, final String tipoValor) {
        DefaultCategoryDataset categoryDataset = new DefaultCategoryDataset();
        for (VendaPorDetalheGroupView group : result) {
            for (VendaPorDetalheView view : group.getVendasPorDetalhe().values()) {
                String key = group.getGroupKey();
                categoryDataset.addValue(extractValue(view, tipoValor), view.getNmDetalhe(), key);
            }
        }
        return categoryDataset;
    }

    /**
     * Maps the code to a measure: "0" gives net value, "1" gives qtGerencial, and anything else,
     * including null, gives qtPecas. A null row counts as 0, so bars and sums still get a number.
     */
    private Number extractValue(VendaPorDetalheView view, String tipoValor) {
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
     * Builds the bar chart from the detail dataset, then lays the per-group totals over it on the
     * same plot as dataset 1.
     */
    private JFreeChart buildChart(final List<VendaPorDetalheGroupView> result, final String tipoValor) {
        final CategoryDataset dataset1 = createDataset(result, tipoValor);
        final String lineTitle = getLineTitle(tipoValor);
        // The three flags after the orientation turn the legend and tooltips on and URLs off.
        final JFreeChart chart = ChartFactory.createBarChart3D(
            DefaultMessages.get("VENDAS_POR_GRUPO_ARTIGO"),
            DefaultMessages.get("ANIMAL_BASE"),
            lineTitle,
            dataset1,
            PlotOrientation.VERTICAL,
            true, true, false);

        chart.setBackgroundPaint(Color.white);

        final CategoryPlot plot = chart.getCategoryPlot();
        plot.setBackgroundPaint(new Color(238, 238, 255));
        plot.setDomainAxisLocation(AxisLocation.BOTTOM_OR_RIGHT);

        final CategoryDataset dataset2 = createDatasetLineTotal(result, tipoValor);
        plot.setDataset(1, dataset2);
        plot.mapDatasetToRangeAxis(1, 1);

        final CategoryAxis domainAxis = plot.getDomainAxis();
        // Gaps between categories take 10% of the axis length and each outer end takes 2%. Bars
        // within one category are separated by only 1% (the item margin below), so a group's bars
        // sit almost touching.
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

        // Draws the totals as points joined by lines. With FORWARD order, dataset 0 is painted
        // first, so the line lies over the bars.
        final LineAndShapeRenderer renderer2 = new LineAndShapeRenderer();
        plot.setRenderer(1, renderer2);

        plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
        // This final mapping puts the total line on range axis 0, the axis the bars use, so a
        // total is read on the same scale as its bars. The domain mapping makes the line share the
        // group categories.
        plot.mapDatasetToRangeAxis(1, 0);
        plot.mapDatasetToDomainAxis(1, 0);

        return chart;
    }

    /**
     * Sums each detail's measure per group through extractValue, so the total follows tipoValor
     * just as the bars do. For example, details of 10.5 and 4.25 give a TOTAL point of 14.75, and
     * a group with no details plots 0. The column key is the same group key createDataset uses,
     * which puts each point over its bars.
     */
    private CategoryDataset createDatasetLineTotal(
            final List<VendaPorDetalheGroupView> result, final String tipoValor) {
        final DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        for (VendaPorDetalheGroupView vendaGroup : result) {
            Double totalValueLine = 0D;
            for (VendaPorDetalheView view : vendaGroup.getVendasPorDetalhe().values()) {
                totalValueLine = DecimalUtil.somar(totalValueLine, extractValue(view, tipoValor), 2);
            }
            dataset.addValue(totalValueLine, DefaultMessages.get("TOTAL"), vendaGroup.getGroupKey());
        }
        return dataset;
    }

    /**
     * Uses the same codes and message keys as createValoresGrafico, so the range axis names the
     * measure that was chosen.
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
}
