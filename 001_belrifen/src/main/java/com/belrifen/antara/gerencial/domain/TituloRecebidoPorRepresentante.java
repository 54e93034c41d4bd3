/*
 * Builds a bar chart of titles received per sales representative in one month, with a cumulative
 * line laid over the bars. createView declares the year, month, company and economic-index
 * parameters. createChart turns them into a TituloRecebidoPorRepresentanteFilter covering a single
 * month, loads the company and the optional index through DaoManager, and fetches rows from the
 * service. buildChart adds a bar per row and then sets the running totals as plot dataset 1. The
 * two datasets share "code - name" category keys.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.financeiro.receber.dao.TituloRecebidoPorRepresentanteService;
import com.belrifen.antara.financeiro.receber.domain.TituloRecebidoPorRepresentanteFilter;
import com.belrifen.antara.financeiro.receber.domain.TituloRecebidoPorRepresentanteView;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.lookup.EmpresaLookup;
import com.belrifen.antara.geral.lookup.IndiceEconomicoLookup;
import com.belrifen.antara.gerencial.Chart;
import com.belrifen.antara.gerencial.ChartView;
import com.belrifen.antara.gerencial.IdentifierExtractorFactory;
import com.belrifen.antara.gerencial.IntegerParameter;
import com.belrifen.antara.gerencial.LookupParameter;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;
import java.io.Serializable;
import java.util.List;

import javax.annotation.Resource;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.RectangleEdge;
import org.joda.time.LocalDate;

@AntaraService
public class TituloRecebidoPorRepresentante extends Chart {

	/**
	 * Loads the company and the economic index by their numeric identifiers.
	 */
	@Resource
	private DaoManager dao;
	
	/**
	 * Returns the per-representative rows; their order drives both the bar order and the
	 * accumulation.
	 */
	@Resource
	private TituloRecebidoPorRepresentanteService tituloRecebidoPorRepresentanteService;

	/**
	 * Also used by TituloRecebidoPorRepresentanteChartView for its superclass id.
	 */
	protected static final String VIEW_ID = "TituloRecebidoPorRepresentanteID";

	private static final String PARAMETER_ANO = "ano";
	private static final String PARAMETER_MES = "mes";
	private static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	private static final String PARAMETER_ID_INDICE_ECONOMICO = "idIndiceEconomico";

	public TituloRecebidoPorRepresentante() {
		super(VIEW_ID);
	}

	public ChartView createView() {
		final TituloRecebidoPorRepresentanteChartView chartView = new TituloRecebidoPorRepresentanteChartView();
		chartView.parameters().add(new IntegerParameter(PARAMETER_ANO, "ANO", false));
		chartView.parameters().add(new IntegerParameter(PARAMETER_MES, "MES", false));

		final LookupParameter<Empresa> empresaParameter = new LookupParameter<Empresa>(PARAMETER_CD_EMPRESA, "EMPRESA", EmpresaLookup.class.getName(), true, IdentifierExtractorFactory
				.createExtractorForEmpresa());
		chartView.parameters().add(empresaParameter);

		final LookupParameter<IndiceEconomico> indiceParameter = new LookupParameter<IndiceEconomico>(PARAMETER_ID_INDICE_ECONOMICO, "INDICE_ECONOMICO", IndiceEconomicoLookup.class.getName(), true,
				IdentifierExtractorFactory.createExtractorForIndiceEconomico());
		chartView.parameters().add(indiceParameter);
		return chartView;
	}

	protected JFreeChart createChart(final ChartView view) {
		TituloRecebidoPorRepresentanteFilter filter = new TituloRecebidoPorRepresentanteFilter();
		LocalDate date = null;
		// A given month counts only when both year and month are present. Otherwise today's date
		// is used, so a month without a year falls back to the current month.
		if (view.getParameterValue(PARAMETER_ANO) != null && view.getParameterValue(PARAMETER_MES) != null) {
			date = new LocalDate(new Integer(((Integer) view.getParameterValue(PARAMETER_ANO)).intValue()).intValue(), new Integer(((Integer) view.getParameterValue(PARAMETER_MES)).intValue()).intValue(), 1);
		} else {
			date = new LocalDate();
		}
		// Sets the range to the whole month, for example 2024-02-01 to 2024-02-29 in a leap year.
		filter.setDtInicial(date.dayOfMonth().withMinimumValue());
		filter.setDtFinal(date.dayOfMonth().withMaximumValue());

		// Accepts a numeric or textual identifier. An unset value turns into the text "null" and
		// makes Integer.valueOf throw NumberFormatException.
		final Integer cdEmpresa = Integer.valueOf(String.valueOf((Serializable) view.getParameterValue(PARAMETER_CD_EMPRESA))).intValue();
		final Empresa empresa = dao.get(Empresa.class, cdEmpresa);

		IndiceEconomico indiceEconomico = null;
		// Without an economic index, the filter receives null.
		if (view.getParameterValue(PARAMETER_ID_INDICE_ECONOMICO) != null) {
			final Integer identificador = (Integer.valueOf(String.valueOf((Serializable) view.getParameterValue(PARAMETER_ID_INDICE_ECONOMICO)))).intValue();
			indiceEconomico = dao.get(IndiceEconomico.class, identificador);
		}

		filter.setEmpresa(empresa);
		filter.setIndiceEconomico(indiceEconomico);

		List<TituloRecebidoPorRepresentanteView> result = tituloRecebidoPorRepresentanteService.getChartList(filter);

		final JFreeChart chart = buildChart(result);

		return chart;
	}

	private JFreeChart buildChart(final List<TituloRecebidoPorRepresentanteView> result) {

		DefaultCategoryDataset dataset = createDataSetRepresentantes(result);

		// Uses null axis labels and enables the legend, tooltips and URLs.
		final JFreeChart chart = ChartFactory.createBarChart(DefaultMessages.get("TITULOS_RECEBIDOS_POR_REPRESENTANTE"), null, null, dataset, PlotOrientation.VERTICAL, true, true, true);

		chart.setBackgroundPaint(Color.white);
		chart.getLegend().setPosition(RectangleEdge.RIGHT);

		final CategoryPlot plot = chart.getCategoryPlot();
		plot.setBackgroundPaint(new Color(238, 238, 255));
		plot.setDomainAxisLocation(AxisLocation.BOTTOM_OR_RIGHT);

		final CategoryAxis domainAxis = plot.getDomainAxis();
		domainAxis.setCategoryMargin(0.10d);
		domainAxis.setLowerMargin(0.02d);
		domainAxis.setUpperMargin(0.02d);
		domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);

		// The default renderer of createBarChart is a BarRenderer. The bar width is capped at 5%
		// of the axis, and bars within a category sit 1% apart.
		final BarRenderer render = (BarRenderer) chart.getCategoryPlot().getRenderer();
		render.setAutoPopulateSeriesPaint(false);
		render.setMaximumBarWidth(0.05d);
		render.setItemMargin(0.01d);

		DefaultCategoryDataset dataset2 = createDataSetTotais(result);

		plot.setDataset(1, dataset2);
		// This axis-1 mapping is replaced by the later mapping to axis 0, so the totals are read
		// on the same scale as the bars.
		plot.mapDatasetToRangeAxis(1, 1);

		// A line with no shapes and a 5-pixel stroke.
		final LineAndShapeRenderer renderer2 = new LineAndShapeRenderer(true, false);
		final Stroke stroke = new BasicStroke(5.0F);
		renderer2.setBaseStroke(stroke);
		plot.setRenderer(1, renderer2);

		// Dataset 0 is drawn first, which keeps the total line visible over the bars.
		plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
		plot.mapDatasetToRangeAxis(1, 0);
		plot.mapDatasetToDomainAxis(1, 0);
		chart.fireChartChanged();

		return chart;
	}

	/**
	 * Running sum in list order: for example, rows of 10, 20 and 5 give points 10, 30 and 35. Rows
	 * sharing a "code - name" key overwrite each other's point, but both values enter the sum.
	 */
	private DefaultCategoryDataset createDataSetTotais(final List<TituloRecebidoPorRepresentanteView> result) {
		final String txTotal = DefaultMessages.get("TOTAL");
		final DefaultCategoryDataset dataset2 = new DefaultCategoryDataset();
		Double valor = 0D;

		for (final TituloRecebidoPorRepresentanteView view : result) {
			valor = DecimalUtil.somar(4, valor, view.getValor());
			dataset2.addValue(valor, txTotal, view.getCdRepresentante() + " - " + view.getNmRepresentante());
		}
		return dataset2;
	}

	/**
	 * One VALOR series point per representative; a later row with the same key replaces the
	 * earlier one.
	 */
	private DefaultCategoryDataset createDataSetRepresentantes(final List<TituloRecebidoPorRepresentanteView> result) {
		final String txValor = DefaultMessages.get("VALOR");
		final DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		for (final TituloRecebidoPorRepresentanteView view : result) {
			dataset.addValue(view.getValor(), txValor, view.getCdRepresentante() + " - " + view.getNmRepresentante());
		}
		return dataset;
	}
}
