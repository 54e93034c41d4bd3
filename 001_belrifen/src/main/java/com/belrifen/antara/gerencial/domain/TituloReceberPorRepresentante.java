/*
 * Builds a bar chart of receivable titles per sales representative, with a running-total line
 * drawn over it. createView declares the year, month, company and economic-index parameters.
 * createChart turns them into a one-month TituloReceberPorRepresentanteFilter and asks the service
 * for rows. buildChart draws one bar per row from createDataSetRepresentantes. It then overlays
 * the cumulative line from createDataSetTotais as plot dataset 1. Both datasets use "code - name"
 * as the category key, so each total point sits over its representative's bar.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.financeiro.receber.bo.TituloReceberPorRepresentanteService;
import com.belrifen.antara.financeiro.receber.domain.TituloReceberPorRepresentanteFilter;
import com.belrifen.antara.financeiro.receber.domain.TituloReceberPorRepresentanteView;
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

/**
 * 
 * Classe responsável pela implementação do gráfico de Títulos à receber por Representante.
 * 
 * 
 */
@AntaraService
public class TituloReceberPorRepresentante extends Chart {

	/**
	 * Returns the per-representative rows; their order sets the order of the bars and of the
	 * accumulation.
	 */
	@Resource private TituloReceberPorRepresentanteService tituloReceberPorRepresentanteService;
	@Resource private DaoManager dao;

	protected static final String PARAMETER_ANO = "ano";
	protected static final String PARAMETER_MES = "mes";
	protected static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	protected static final String PARAMETER_ID_INDICE_ECONOMICO = "idIndiceEconomico";

	/**
	 * Shared with TituloReceberPorRepresentanteChartView, which passes it to its superclass.
	 */
	protected static final String VIEW_ID = "TituloReceberPorRepresentanteID";

	public TituloReceberPorRepresentante() {
		super(VIEW_ID);
	}

	public ChartView createView() {
		final TituloReceberPorRepresentanteChartView view = new TituloReceberPorRepresentanteChartView();
		view.parameters().add(new IntegerParameter(PARAMETER_ANO, "ANO", false));
		view.parameters().add(new IntegerParameter(PARAMETER_MES, "MES", false));

		final LookupParameter<Empresa> empresaParameter = new LookupParameter<Empresa>(PARAMETER_CD_EMPRESA, "EMPRESA",
				EmpresaLookup.class.getName(), true, IdentifierExtractorFactory.createExtractorForEmpresa());
		view.parameters().add(empresaParameter);

		final LookupParameter<IndiceEconomico> indiceParameter = new LookupParameter<IndiceEconomico>(PARAMETER_ID_INDICE_ECONOMICO, "INDICE_ECONOMICO",
				IndiceEconomicoLookup.class.getName(), true, IdentifierExtractorFactory.createExtractorForIndiceEconomico());
		view.parameters().add(indiceParameter);
		return view;
	}

	protected JFreeChart createChart(final ChartView view) {

		TituloReceberPorRepresentanteFilter filter = new TituloReceberPorRepresentanteFilter();
		LocalDate date = null;
		// A specific month is used only when both year and month are set. If either is missing,
		// the current date is used, so a year of 2023 alone still charts the current month.
		if (view.getParameterValue(PARAMETER_ANO) != null && view.getParameterValue(PARAMETER_MES) != null) {
			date = new LocalDate(new Integer(((Integer) view.getParameterValue(PARAMETER_ANO)).intValue()).intValue(), new Integer(((Integer) view.getParameterValue(PARAMETER_MES)).intValue()).intValue(), 1);
		}else{
			date = new LocalDate();
		}
		// Sets the range to the first and last day of that month, for example 2023-02-01 to
		// 2023-02-28.
		filter.setDtInicial(date.dayOfMonth().withMinimumValue());
		filter.setDtFinal(date.dayOfMonth().withMaximumValue());
		
		// Parsing through String.valueOf accepts a number or its text. An unset value becomes
		// "null" and makes Integer.valueOf throw NumberFormatException.
		final Integer cdEmpresa = Integer.valueOf(String.valueOf((Serializable) view.getParameterValue(PARAMETER_CD_EMPRESA))).intValue();
		final Empresa empresa = dao.get(Empresa.class, cdEmpresa);

		IndiceEconomico indiceEconomico = null;
		// The economic index is optional; without it the filter's index stays null.
		if (view.getParameterValue(PARAMETER_ID_INDICE_ECONOMICO) != null) {
			final Integer identificador = (Integer.valueOf(String.valueOf((Serializable) view.getParameterValue(PARAMETER_ID_INDICE_ECONOMICO)))).intValue();
			indiceEconomico = dao.get(IndiceEconomico.class, identificador);
		}
		
		filter.setEmpresa(empresa);
		filter.setIndiceEconomico(indiceEconomico);

		List<TituloReceberPorRepresentanteView> result = tituloReceberPorRepresentanteService.getChartList(filter);

		final JFreeChart chart = buildChart(result);

		return chart;
	}

	private JFreeChart buildChart(final List<TituloReceberPorRepresentanteView> result) {

		DefaultCategoryDataset dataset = createDataSetRepresentantes(result);

		// The title comes from the message key, and the axis labels are null. The three true flags
		// turn on the legend, tooltips and URLs.
		final JFreeChart chart = ChartFactory.createBarChart(DefaultMessages.get("TITULOS_A_RECEBER_POR_REPRESENTANTE"), null, null, dataset, PlotOrientation.VERTICAL, true, true, true);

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

		// createBarChart installs a BarRenderer, which makes this cast hold. With auto-populated
		// series paint off, bar colours are not taken from the plot's drawing supplier.
		final BarRenderer render = (BarRenderer) chart.getCategoryPlot().getRenderer();
		render.setAutoPopulateSeriesPaint(false);
		// Caps each bar at 5% of the axis length so that a few representatives do not produce very
		// wide bars.
		render.setMaximumBarWidth(0.05d);
		render.setItemMargin(0.01d);

		DefaultCategoryDataset dataset2 = createDataSetTotais(result);
		
		plot.setDataset(1, dataset2);
		// The final mapping made further down, to axis 0, is the one that applies, so the line and
		// the bars share one scale.
		plot.mapDatasetToRangeAxis(1, 1);

		// Draws lines without shapes, using a 5-pixel base stroke so the total line stands out
		// against the bars.
		final LineAndShapeRenderer renderer2 = new LineAndShapeRenderer(true, false);
		final Stroke stroke = new BasicStroke(5.0F);
		renderer2.setBaseStroke(stroke);
		plot.setRenderer(1, renderer2);

		// With FORWARD order dataset 0, the bars, is drawn first, so the total line is painted on
		// top of it.
		plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
		plot.mapDatasetToRangeAxis(1, 0);
		plot.mapDatasetToDomainAxis(1, 0);
		chart.fireChartChanged();

		return chart;
	}

	/**
	 * Accumulates a running total in list order, so the last point is the grand total. For
	 * example, values 100, 50 and 25 produce points 100, 150 and 175. An empty list gives an empty
	 * dataset. Two rows with the same "code - name" key overwrite one point in
	 * DefaultCategoryDataset, while both values still go into the sum.
	 */
	private DefaultCategoryDataset createDataSetTotais(final List<TituloReceberPorRepresentanteView> result) {
		final String txTotal = DefaultMessages.get("TOTAL");
		final DefaultCategoryDataset dataset2 = new DefaultCategoryDataset();
		Double valor = 0D;

		for (final TituloReceberPorRepresentanteView view : result) {
			valor = DecimalUtil.somar(4, valor, view.getValor());
			dataset2.addValue(valor, txTotal, view.getCdRepresentante() + " - " + view.getNmRepresentante());
		}
		return dataset2;
	}

	/**
	 * Adds one value per representative under a single VALOR series. A repeated "code - name" key
	 * replaces the earlier value.
	 */
	private DefaultCategoryDataset createDataSetRepresentantes(final List<TituloReceberPorRepresentanteView> result) {
		final String txValor = DefaultMessages.get("VALOR");
		final DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		for (final TituloReceberPorRepresentanteView view : result) {
			dataset.addValue(view.getValor(), txValor, view.getCdRepresentante() + " - " + view.getNmRepresentante());
		}
		return dataset;
	}
}
