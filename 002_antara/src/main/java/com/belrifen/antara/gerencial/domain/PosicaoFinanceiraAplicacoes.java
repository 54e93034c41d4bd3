/*
 * Charts the closing balance of each investment returned by the report query, month by month for
 * one year. Each balance is converted from the rate of the investment's own economic index to the
 * rate of the index chosen by the user. createView declares the year, company and index
 * parameters. createChart builds the dataset from their values and styles a time-series chart with
 * month labels. Rates are read once per call as of today and shared by all series, and investments
 * whose index has no rate today are left out.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.financeiro.domain.AplicacaoFinanceiraCDBView;
import com.belrifen.antara.financeiro.dto.AplicacaoFinanceiraCDBReportFilter;
import com.belrifen.antara.financeiro.service.AplicacaoFinanceiraCDBService;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.lookup.EmpresaLookup;
import com.belrifen.antara.geral.lookup.IndiceEconomicoLookup;
import com.belrifen.antara.gerencial.Chart;
import com.belrifen.antara.gerencial.ChartView;
import com.belrifen.antara.gerencial.IdentifierExtractorFactory;
import com.belrifen.antara.gerencial.IntegerParameter;
import com.belrifen.antara.gerencial.LookupParameter;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.Request;

import java.awt.Color;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.Month;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleInsets;
import org.joda.time.LocalDate;

@AntaraService
public class PosicaoFinanceiraAplicacoes extends Chart {

	/**
	 * Keys shared by createView, which registers the parameters, and createDataSet, which reads
	 * their values back.
	 */
	protected static final String VIEW_ID = "PosicaoFinanceiraAplicacoesID";
	protected static final String PARAMETER_ANO = "nrAno";
	protected static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	protected static final String PARAMETER_ID_INDICE_ECONOMICO = "idIndiceEconomico";
	
	@Resource
	protected AplicacaoFinanceiraCDBService aplicacaoFinanceiraCDBService;
	
	@Resource
	protected IndiceEconomicoBO indiceEconomicoBO;
	
	public PosicaoFinanceiraAplicacoes() {
		super(VIEW_ID);
	}

	@Override
	public ChartView createView() {
		ChartView view = new PosicaoFinanceiraAplicacoesView();
		IntegerParameter ano = new IntegerParameter(PARAMETER_ANO, "ANO", true);
		view.parameters().add(ano);
		
		LookupParameter<Empresa> empresaParameter = new LookupParameter<Empresa>(PARAMETER_CD_EMPRESA, "EMPRESA", EmpresaLookup.class.getName(), false, IdentifierExtractorFactory.createExtractorForEmpresa());
		view.parameters().add(empresaParameter);
		
		LookupParameter<IndiceEconomico> indiceEconomicoParameter = new LookupParameter<IndiceEconomico>(PARAMETER_ID_INDICE_ECONOMICO, "INDICE_ECONOMICO", IndiceEconomicoLookup.class.getName(), true, IdentifierExtractorFactory.createExtractorForIndiceEconomico());
		// The index lookup receives the fixed value "A" under its situation parameter in addition
		// to the user's search.
		indiceEconomicoParameter.addParameter(IndiceEconomicoLookup.PARAMETER_SITUACAO, "A");
		view.parameters().add(indiceEconomicoParameter);
		return view;
	}

	@Override
	protected JFreeChart createChart(ChartView view) {

		XYDataset dataset = createDataSet(view);
		// The title is a message key resolved in the locale of the current request context.
		JFreeChart chart = ChartFactory.createTimeSeriesChart(DefaultMessages.get("APLICACOES_FINANCEIRAS", Request.getCurrentContext().getLocale()), null, null, dataset, true, true, false);
		chart.setBackgroundPaint(Color.white);
		
		XYPlot plot = (XYPlot) chart.getPlot();
		plot.setBackgroundPaint(Color.lightGray);
		plot.setDomainGridlinePaint(Color.white);
		plot.setRangeGridlinePaint(Color.white);
		// Offsets the axes 5 units from the plot area on each side and turns on both crosshairs.
		plot.setAxisOffset(new RectangleInsets(5D, 5D, 5D, 5D));
		plot.setDomainCrosshairVisible(true);
		plot.setRangeCrosshairVisible(true);
		XYItemRenderer itemRenderer = plot.getRenderer();
		if (itemRenderer instanceof XYLineAndShapeRenderer) {
			XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) itemRenderer;
			renderer.setBaseShapesVisible(true);
			renderer.setBaseShapesFilled(true);
		}
		
		DateAxis axis = (DateAxis) plot.getDomainAxis();
		// Labels ticks with the abbreviated month and a two-digit year, matching the monthly
		// points.
		axis.setDateFormatOverride(new SimpleDateFormat("MMM/yy"));
		
		return chart;
	}

	
	protected TimeSeriesCollection createDataSet(ChartView view) {
		// The year is unboxed into each Month below, so it must be set; it also bounds the query
		// from the first to the last day of that year.
		Integer ano = (Integer) view.getParameterValue(PARAMETER_ANO);
		
		AplicacaoFinanceiraCDBReportFilter filter = new AplicacaoFinanceiraCDBReportFilter();
		// The company value is cast to Integer, so the company lookup must yield an Integer
		// identifier.
		filter.setCdEmpresa((Integer) view.getParameterValue(PARAMETER_CD_EMPRESA));
		filter.setDtInicial(DateUtils.primeiroDiaAnoLocalDate(ano));
		filter.setDtFinal(DateUtils.ultimoDiaAnoLocalDate(ano));
		
		TimeSeriesCollection dataset = new TimeSeriesCollection();
		
		List<AplicacaoFinanceiraCDBView> queryList = aplicacaoFinanceiraCDBService.queryToReport(filter);
		
		// Rates are fetched once, as of today, keyed by index id, so every month is converted with
		// today's rates rather than the rates of the month shown.
		Map<Integer, Double> cotacoes = indiceEconomicoBO.getCotacoesMappedById(new LocalDate());
		
		// If the chosen index has no rate today, taxaSaida is null and convert fails on the first
		// non-null balance.
		Double taxaSaida = cotacoes.get(view.getParameterValue(PARAMETER_ID_INDICE_ECONOMICO));
		
		for (AplicacaoFinanceiraCDBView aplicacao : queryList) {
			Double taxaEntrada = cotacoes.get(aplicacao.getIdIndiceEconomico());
			// An investment whose own index has no current rate is skipped entirely rather than
			// plotted with zeros.
			if (taxaEntrada == null) {
				continue;
			}
			TimeSeries serie = new TimeSeries(aplicacao.getNmAplicacaoCDB(), Month.class);
			
			// Each month takes the balance on its last day, giving twelve points per series in
			// order from January to December.
			serie.add(new Month(1, ano), convert(aplicacao.getSaldoFinalMes(DateUtils.ultimoDiaMesLocalDate(ano, 1)), taxaEntrada, taxaSaida));
			serie.add(new Month(2, ano), convert(aplicacao.getSaldoFinalMes(DateUtils.ultimoDiaMesLocalDate(ano, 2)), taxaEntrada, taxaSaida));
			serie.add(new Month(3, ano), convert(aplicacao.getSaldoFinalMes(DateUtils.ultimoDiaMesLocalDate(ano, 3)), taxaEntrada, taxaSaida));
			serie.add(new Month(4, ano), convert(aplicacao.getSaldoFinalMes(DateUtils.ultimoDiaMesLocalDate(ano, 4)), taxaEntrada, taxaSaida));
			serie.add(new Month(5, ano), convert(aplicacao.getSaldoFinalMes(DateUtils.ultimoDiaMesLocalDate(ano, 5)), taxaEntrada, taxaSaida));
			serie.add(new Month(6, ano), convert(aplicacao.getSaldoFinalMes(DateUtils.ultimoDiaMesLocalDate(ano, 6)), taxaEntrada, taxaSaida));
			serie.add(new Month(7, ano), convert(aplicacao.getSaldoFinalMes(DateUtils.ultimoDiaMesLocalDate(ano, 7)), taxaEntrada, taxaSaida));
			serie.add(new Month(8, ano), convert(aplicacao.getSaldoFinalMes(DateUtils.ultimoDiaMesLocalDate(ano, 8)), taxaEntrada, taxaSaida));
			serie.add(new Month(9, ano), convert(aplicacao.getSaldoFinalMes(DateUtils.ultimoDiaMesLocalDate(ano, 9)), taxaEntrada, taxaSaida));
			serie.add(new Month(10, ano), convert(aplicacao.getSaldoFinalMes(DateUtils.ultimoDiaMesLocalDate(ano, 10)), taxaEntrada, taxaSaida));
			serie.add(new Month(11, ano), convert(aplicacao.getSaldoFinalMes(DateUtils.ultimoDiaMesLocalDate(ano, 11)), taxaEntrada, taxaSaida));
			serie.add(new Month(12, ano), convert(aplicacao.getSaldoFinalMes(DateUtils.ultimoDiaMesLocalDate(ano, 12)), taxaEntrada, taxaSaida));
			
			// only series with at least one positive month are shown
			boolean shouldAdd = false;
			// Because convert maps a missing balance to 0, no value here is null, and an
			// investment with no balances at all is dropped.
			for (int i = 0; i < serie.getItemCount(); i++) {
				Number value = serie.getValue(i);
				if (value != null && value.doubleValue() > 0) {
					shouldAdd = true;
					break;
				}
			}
			if (shouldAdd) {
				dataset.addSeries(serie);
			}
		}
		return dataset;
	}

	/**
	 * Rescales a balance by the ratio of the two rates: value times taxaEntrada divided by
	 * taxaSaida, rounded half-down to 8 decimals. For example, 1000 with an entry rate of 2 and an
	 * exit rate of 4 gives 500. A missing balance gives 0, and a zero taxaSaida makes
	 * BigDecimal.divide throw ArithmeticException.
	 */
	private Number convert(Double value, Double taxaEntrada, Double taxaSaida) {
		if (value == null) {
			return 0D;
		}
		
		// new BigDecimal(double) keeps the exact binary value of each double, so rounding happens
		// only in the division.
		BigDecimal multiply = new BigDecimal(value.doubleValue()).multiply(new BigDecimal(taxaEntrada.doubleValue()));
		BigDecimal divide = multiply.divide(new BigDecimal(taxaSaida.doubleValue()), 8, BigDecimal.ROUND_HALF_DOWN);
		
		return divide.doubleValue();
	}

}
