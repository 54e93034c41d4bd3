/*
 * Builds a time-series line chart that compares, for one company and one indicator group, the
 * yearly values of each indicator over a three-year window. createView declares the year, company,
 * indicator-group and economic-index parameters. createChart reads their values back from that
 * view, loads the entities and builds a filter for the service query. It then passes the returned
 * rows to the private overload, which turns each row into a series through createDataset and
 * applies yearly ticks and a white background.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.contabil.demonstrativo.domain.GrupoIndicador;
import com.belrifen.antara.contabil.domain.IndicadorDemonstrativoFilter;
import com.belrifen.antara.contabil.domain.IndicadorDemonstrativoView;
import com.belrifen.antara.contabil.lookup.GrupoIndicadorLookup;
import com.belrifen.antara.contabil.service.IndicadorDemonstrativoService;
import com.belrifen.antara.enums.PercentualValor;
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

import java.awt.Color;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;

import javax.annotation.Resource;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.DateTickUnit;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.Year;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleEdge;
import org.joda.time.LocalDate;

@AntaraService
public class IndicadorDemonstrativo extends Chart {

	/**
	 * Shared with IndicadorDemonstrativoChartView, which passes the same id to its superclass, so
	 * the chart and its view are built with one identifier.
	 */
	protected static final String VIEW_ID = "IndicadorDemonstrativoID";
	/**
	 * Keys under which createView registers each parameter and createChart reads its value back;
	 * renaming one side alone makes getParameterValue look under a different key.
	 */
	private static final String PARAMETER_CD_GRUPO_INDICADOR = "cdGrupoIndicador";
	private static final String PARAMETER_ID_INDICE_ECONOMICO = "idIndiceEconomico";
	private static final String PARAMETER_ANO = "ano";
	private static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	
	@Resource
	private IndicadorDemonstrativoService indicadorDemonstrativoService;
	
	@Resource
	private DaoManager dao;
	
	public IndicadorDemonstrativo() {
		super(VIEW_ID);
	}

	@Override
	public ChartView createView() {
		// The view returned here carries the parameter definitions whose values createChart later
		// receives; the year is a plain integer, while the other three are lookups built with an
		// extractor for the entity identifier.
		ChartView chartView = new IndicadorDemonstrativoChartView();
		
		IntegerParameter ano = new IntegerParameter(PARAMETER_ANO, "ANO", false);
		chartView.parameters().add(ano);
		
		LookupParameter<Empresa> empresa = new LookupParameter<Empresa>(PARAMETER_CD_EMPRESA, "EMPRESA", EmpresaLookup.class.getName(), true, IdentifierExtractorFactory.createExtractorForEmpresa());
		chartView.parameters().add(empresa);
		
		LookupParameter<GrupoIndicador> grupoDemonstrativo = new LookupParameter<GrupoIndicador>(PARAMETER_CD_GRUPO_INDICADOR, "GRUPO_INDICADOR", GrupoIndicadorLookup.class.getName(), true, IdentifierExtractorFactory.createExtractorForGrupoIndicador());
		chartView.parameters().add(grupoDemonstrativo);

		LookupParameter<IndiceEconomico> indiceEconomico = new LookupParameter<IndiceEconomico>(PARAMETER_ID_INDICE_ECONOMICO, "INDICE_ECONOMICO", IndiceEconomicoLookup.class.getName(), true, IdentifierExtractorFactory.createExtractorForIndiceEconomico());
		chartView.parameters().add(indiceEconomico);
		
		return chartView;
	}
	

	@Override
	protected JFreeChart createChart(ChartView view) {
	
		IndicadorDemonstrativoFilter filter = new IndicadorDemonstrativoFilter();
		
		Integer nrAno = (Integer) view.getParameterValue(PARAMETER_ANO);
		// With no year given, the current year is used.
		nrAno = nrAno == null ? new LocalDate().getYear() : nrAno;
		// The window ends on 1 January of the chosen year and starts on 1 January two years
		// earlier, so for a year N the filter spans N-2 to N.
		LocalDate dtFinal = new LocalDate(nrAno, 1, 1); 
		LocalDate dtInicial = dtFinal.minusYears(2).dayOfYear().withMinimumValue();
		
		filter.setDtInicial(dtInicial);
		filter.setDtFinal(dtFinal);
		
		// Each lookup value is cast to Serializable and used as the key to load the entity that
		// goes into the filter.
		Empresa empresa = dao.load(Empresa.class, (Serializable) view.getParameterValue(PARAMETER_CD_EMPRESA));
		filter.setEmpresa(empresa);
		
		GrupoIndicador grupoIndicador = dao.load(GrupoIndicador.class, (Serializable) view.getParameterValue(PARAMETER_CD_GRUPO_INDICADOR));
		filter.setGrupoIndicador(grupoIndicador);

		IndiceEconomico indiceEconomico = dao.load(IndiceEconomico.class, (Serializable) view.getParameterValue(PARAMETER_ID_INDICE_ECONOMICO));
		filter.setIndiceEconomico(indiceEconomico);
		
		// Each returned row carries its own three years and their values, which createDataset
		// plots as one series.
		List<IndicadorDemonstrativoView> result = indicadorDemonstrativoService.getChartResult(filter);
		JFreeChart freeChart = createChart(filter, result);
		return freeChart;
	}
	
	/**
	 * The indicator group must have been loaded, since its name is read directly as the chart
	 * title; the legend is enabled in the factory call and then moved to the right edge.
	 */
	private JFreeChart createChart(IndicadorDemonstrativoFilter filter, List<IndicadorDemonstrativoView> result) {
		XYDataset dataset = createDataset(filter, result);
		JFreeChart chart = ChartFactory.createTimeSeriesChart(
				filter.getGrupoIndicador().getNmGrupoIndicador(), 
				null, 
				null, 
				dataset, 
				true, 
				true, 
				false
				);
		chart.getLegend().setPosition(RectangleEdge.RIGHT);
		XYPlot plot = chart.getXYPlot();
		DateAxis axis = (DateAxis) plot.getDomainAxis();
		// One tick per year, formatted as four digits, to match the yearly points in the dataset.
		axis.setTickUnit(new DateTickUnit(DateTickUnit.YEAR, 1));
		axis.setDateFormatOverride(new SimpleDateFormat("yyyy"));
		
		XYItemRenderer itemRenderer = plot.getRenderer();
		// Point markers are switched on only when the plot's renderer is a line-and-shape
		// renderer.
		if (itemRenderer instanceof XYLineAndShapeRenderer) {
			XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) itemRenderer;
			renderer.setBaseShapesVisible(true);
			renderer.setBaseShapesFilled(true);
		}
		chart.setBackgroundPaint(Color.white);
		plot.setBackgroundPaint(Color.white);
		plot.setDomainGridlinePaint(Color.white);
		plot.setRangeGridlinePaint(Color.lightGray);
		return chart;
	}

	/**
	 * Each row becomes a series named after its indicator group, with one point each for its year,
	 * last year and the year before; TimeSeries.add throws if two of those years are equal. An
	 * empty result gives an empty collection.
	 */
	private XYDataset createDataset(IndicadorDemonstrativoFilter filter, List<IndicadorDemonstrativoView> result) {
		TimeSeriesCollection dataset = new TimeSeriesCollection();
		for (IndicadorDemonstrativoView view : result) {
			TimeSeries timeSeries = new TimeSeries(view.getNmGrupoIndicador(), Year.class);
			
			// Rows of type VALOR are plotted unchanged; any other presentation type is multiplied
			// by 100, so 0.125 becomes 12.5.
			if (PercentualValor.VALOR.equals(view.getDmTipoApresentacao())) {
				timeSeries.add(new Year(view.getYear()), view.getValueYear());
				timeSeries.add(new Year(view.getLastYear()), view.getValueLastYear());
				timeSeries.add(new Year(view.getBeforeLastYear()), view.getValueBeforeLastYear());
			} else {
				// percentage values are shown scaled to 0-100
				timeSeries.add(new Year(view.getYear()), DecimalUtil.multiplicar(view.getValueYear(), 100));
				timeSeries.add(new Year(view.getLastYear()), DecimalUtil.multiplicar(view.getValueLastYear(), 100));
				timeSeries.add(new Year(view.getBeforeLastYear()), DecimalUtil.multiplicar(view.getValueBeforeLastYear(), 100));
			}
			
			dataset.addSeries(timeSeries);
		}
		return dataset;
	}
}
