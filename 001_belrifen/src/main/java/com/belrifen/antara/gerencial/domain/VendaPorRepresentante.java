/*
 * Builds a one-month sales chart by representative: one bar per representative, plus a line with
 * the running total across representatives. createView declares the year, month, company and
 * economic-index parameters. createChart reads them back through the same name constants and turns
 * them into a VendaPorRepresentanteFilter that spans one calendar month. It loads the company and
 * the optional index through DaoManager and gets the rows from VendaPorRepresentanteService.
 * buildChart then draws the bars from createDataSetRepresentantes and lays the cumulative dataset
 * from createDataSetTotais over them.
 */
package com.belrifen.antara.gerencial.domain;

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
import com.belrifen.antara.venda.faturamento.domain.VendaPorRepresentanteFilter;
import com.belrifen.antara.venda.faturamento.domain.VendaPorRepresentanteView;
import com.belrifen.antara.venda.faturamento.service.VendaPorRepresentanteService;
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
public class VendaPorRepresentante extends Chart {

	@Resource
	private VendaPorRepresentanteService vendaPorRepresentanteService;

	@Resource
	private DaoManager dao;

	/**
	 * Parameter names shared by createView, which registers them, and createChart, which reads
	 * them back; both sides must use the same constant.
	 */
	protected static final String PARAMETER_ANO = "ano";
	protected static final String PARAMETER_MES = "mes";
	protected static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	protected static final String PARAMETER_ID_INDICE_ECONOMICO = "idIndiceEconomico";

	/**
	 * Passed to Chart's constructor and reused by VendaPorRepresentanteChartView, so the chart and
	 * its view carry the same id.
	 */
	protected static final String VIEW_ID = "VendaPorRepresentanteID";

	public VendaPorRepresentante() {
		super(VIEW_ID);
	}

	/**
	 * Year and month are integer parameters; company and index are lookups, each with its
	 * extractor from IdentifierExtractorFactory, and createChart later parses their values as
	 * integers.
	 */
	@Override
	public ChartView createView() {
		VendaPorRepresentanteChartView view = new VendaPorRepresentanteChartView();
		view.parameters().add(new IntegerParameter(PARAMETER_ANO, "ANO", false));
		view.parameters().add(new IntegerParameter(PARAMETER_MES, "MES", false));
		
		LookupParameter<Empresa> empresaParameter = new LookupParameter<Empresa>(PARAMETER_CD_EMPRESA, "EMPRESA", EmpresaLookup.class.getName(),true,IdentifierExtractorFactory.createExtractorForEmpresa());
		view.parameters().add(empresaParameter);
		LookupParameter<IndiceEconomico> indiceParameter = new LookupParameter<>(PARAMETER_ID_INDICE_ECONOMICO, "INDICE_ECONOMICO", IndiceEconomicoLookup.class.getName(),true,IdentifierExtractorFactory.createExtractorForIndiceEconomico());
		view.parameters().add(indiceParameter);
		return view;
	}

	/**
	 * The chosen month is used only when both year and month are set; if either is missing the
	 * current month is used, so a year given alone is ignored.
	 */
	@Override
	protected JFreeChart createChart(ChartView view) {
		
		VendaPorRepresentanteFilter filter = new VendaPorRepresentanteFilter();

		LocalDate date = null;
		
		if(view.getParameterValue(PARAMETER_ANO) != null && view.getParameterValue(PARAMETER_MES) != null){
			// Day 1 of the chosen month; the filter then spans the whole month, e.g. month 4 runs
			// from day 1 to day 30.
			date = new LocalDate(new Integer((int)view.getParameterValue(PARAMETER_ANO)),
				                 new Integer((int)view.getParameterValue(PARAMETER_MES))
								,1);
		}else{
			date = new LocalDate();
		}
		
		//dia mínimo do mês
		filter.setDtInicial(date.dayOfMonth().withMinimumValue());
		//dia máximo do mês
		filter.setDtFinal(date.dayOfMonth().withMaximumValue());
		
		// The company value must be present and numeric: it is turned into text and parsed, so a
		// null becomes the text "null" and Integer.valueOf throws NumberFormatException.
		Integer cdEmpresa = Integer.valueOf(String.valueOf((Serializable) view.getParameterValue(PARAMETER_CD_EMPRESA))).intValue();
		Empresa empresa = dao.get(Empresa.class, cdEmpresa);
		
		IndiceEconomico indiceEconomico = null;
		Integer identificador = null;

		// The index is optional; without it the filter gets a null index.
		if (view.getParameterValue(PARAMETER_ID_INDICE_ECONOMICO) != null) {
			identificador = Integer.valueOf(String.valueOf((Serializable) view.getParameterValue(PARAMETER_ID_INDICE_ECONOMICO)));
			indiceEconomico = dao.get(IndiceEconomico.class, identificador.intValue());
		}

		filter.setEmpresa(empresa);
		filter.setIndiceEconomico(indiceEconomico);

		// The order of these rows sets the bar order and the order in which the running total
		// accumulates.
		List<VendaPorRepresentanteView> result = vendaPorRepresentanteService.getChartList(filter);

		JFreeChart chart = buildChart(result);

		return chart;
	}

	/**
	 * Dataset 0 holds the per-representative bars; dataset 1 holds the cumulative line, drawn by a
	 * second renderer on the same category axis.
	 */
	private JFreeChart buildChart(List<VendaPorRepresentanteView> result) {
		DefaultCategoryDataset dataset = createDataSetRepresentantes(result);
		
		// Both axis labels are null; legend, tooltips and URLs are enabled, and because the legend
		// is created getLegend below returns it.
		JFreeChart chart = ChartFactory.createBarChart(DefaultMessages.get("VENDAS_POR_REPRESENTANTE"), null,
				null, dataset, PlotOrientation.VERTICAL, true, true, true);
		chart.setBackgroundPaint(Color.white);
		chart.getLegend().setPosition(RectangleEdge.RIGHT);
		CategoryPlot plot = chart.getCategoryPlot();

		plot.setBackgroundPaint(new Color(238, 238, 255));
		plot.setDomainAxisLocation(AxisLocation.BOTTOM_OR_RIGHT);
		
		CategoryAxis domainAxis = plot.getDomainAxis();
		domainAxis.setCategoryMargin(0.1);
		domainAxis.setLowerMargin(0.02);
		domainAxis.setUpperMargin(0.02);
		// Tilts category labels 45 degrees so long representative names fit under the bars.
		domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);
		
		BarRenderer render = (BarRenderer) chart.getCategoryPlot().getRenderer();
		// With auto-populate off, a series with no paint of its own uses the renderer's base paint
		// instead of the plot's colour sequence.
		render.setAutoPopulateSeriesPaint(false);
		
		// Caps each bar at 5% of the available width, so a handful of representatives does not
		// give very wide bars.
		render.setMaximumBarWidth(0.05);
		render.setItemMargin(0.01);
		DefaultCategoryDataset dataset2 = createDataSetTotais(result);

		plot.setDataset(1, dataset2);
		plot.mapDatasetToRangeAxis(1, 1);
		
		// Lines on and shapes off, so the total shows as a plain line, 5 units wide through the
		// stroke below.
		LineAndShapeRenderer renderer2 = new LineAndShapeRenderer(true, false);

		Stroke stroke = new BasicStroke(5f);
		renderer2.setBaseStroke(stroke);
		
		plot.setRenderer(1, renderer2);
		// FORWARD draws dataset 0 first, so the total line is painted on top of the bars.
		plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);

		// This later call replaces the mapping to axis 1 made above, so the running total is
		// plotted on range axis 0 with the bars, and that axis grows to fit the final total.
		plot.mapDatasetToRangeAxis(1, 0);
		plot.mapDatasetToDomainAxis(1, 0);
		  
		chart.fireChartChanged();

		return chart;
	}

	/**
	 * Each point is the sum of the current row's value and all earlier ones, in one series
	 * labelled TOTAL; e.g. values 100, 50, 25 give 100, 150, 175. An empty list gives an empty
	 * dataset. addValue replaces an existing row/column pair, so for a repeated representative
	 * name only the last cumulative value remains.
	 */
	private DefaultCategoryDataset createDataSetTotais(List<VendaPorRepresentanteView> result) {

		String txTotal = DefaultMessages.get("TOTAL");

		DefaultCategoryDataset dataset2 = new DefaultCategoryDataset();

		Double valor = 0.;

		for (VendaPorRepresentanteView view : result) {

			valor = DecimalUtil.somar(4, new Number[] { valor, view.getValor() });

			dataset2.addValue(valor, txTotal, view.getNmRepresentante());
		}

		return dataset2;
	}

	/**
	 * One series labelled VALOR with one column per representative name; a repeated name
	 * overwrites the earlier value in the same column.
	 */
	private DefaultCategoryDataset createDataSetRepresentantes(List<VendaPorRepresentanteView> result) {

		String txValor = DefaultMessages.get("VALOR");
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();

		for (VendaPorRepresentanteView view : result) {
			dataset.addValue(view.getValor(), txValor, view.getNmRepresentante());
		}

		return dataset;
	}
}
