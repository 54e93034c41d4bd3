/*
 * Builds a line chart of break-even data for one company, economic index, year and month.
 * createView declares those four parameters. createChart packs their values into a
 * PontoEquilibrioFilter, asks PontoEquilibrioService for the points and plots four series per
 * point date: fixed cost, accumulated real sales, total real cost and accumulated real profit. The
 * nested PontoEquilibrioChartView carries the shared VIEW_ID and names the chart under the
 * FATURAMENTO area.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.lookup.EmpresaLookup;
import com.belrifen.antara.geral.lookup.IndiceEconomicoLookup;
import com.belrifen.antara.gerencial.AbstractChartView;
import com.belrifen.antara.gerencial.Chart;
import com.belrifen.antara.gerencial.ChartView;
import com.belrifen.antara.gerencial.IdentifierExtractorFactory;
import com.belrifen.antara.gerencial.IntegerParameter;
import com.belrifen.antara.gerencial.LookupParameter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.PontoEquilibrioFilter;
import com.belrifen.antara.venda.faturamento.domain.PontoEquilibrioView;
import com.belrifen.antara.venda.faturamento.service.PontoEquilibrioService;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

import javax.annotation.Resource;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;
import org.joda.time.format.DateTimeFormat;

@AntaraService
public class PontoEquilibrioChart extends Chart {

	/**
	 * Produces the dated break-even points that createChart plots.
	 */
	@Resource
	private transient PontoEquilibrioService pontoEquilibrioService;

	/**
	 * Keys shared by createView and createChart; both sides must use the same strings.
	 */
	protected static final String PARAMETER_ANO = "ano";
	protected static final String PARAMETER_MES = "mes";
	protected static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	protected static final String PARAMETER_ID_INDICE_ECONOMICO = "idIndiceEconomico";

	protected static final String VIEW_ID = "PontoEquilibrioID";

	public PontoEquilibrioChart() {
		super(VIEW_ID);
	}

	@Override
	public ChartView createView() {

		PontoEquilibrioChartView view = new PontoEquilibrioChartView();

		// The year and month are plain integers with no range check here, and both go unchanged
		// into the filter and the title.
		view.parameters().add(new IntegerParameter(PARAMETER_ANO, "NR_ANO", true));
		view.parameters().add(new IntegerParameter(PARAMETER_MES, "MES", true));

		LookupParameter<Empresa> empresaParameter =
			new LookupParameter<Empresa>(PARAMETER_CD_EMPRESA, "EMPRESA", EmpresaLookup.class.getName(), true,
				IdentifierExtractorFactory.createExtractorForEmpresa());
		view.parameters().add(empresaParameter);

		LookupParameter<IndiceEconomico> indiceEconomicoParameter =
			new LookupParameter<IndiceEconomico>(PARAMETER_ID_INDICE_ECONOMICO, "INDICE_ECONOMICO",
				IndiceEconomicoLookup.class.getName(), true,
				IdentifierExtractorFactory.createExtractorForIndiceEconomico());

		view.parameters().add(indiceEconomicoParameter);

		return view;
	}

	@Override
	protected JFreeChart createChart(ChartView view) {

		Integer nrAno = (Integer)view.getParameterValue(PARAMETER_ANO);
		Integer nrMes = (Integer)view.getParameterValue(PARAMETER_MES);
		// Unlike the other charts, these values are cast directly, so the company and index
		// lookups must yield Integer ids or the cast throws ClassCastException.
		Integer cdEmpresa = (Integer)view.getParameterValue(PARAMETER_CD_EMPRESA);
		Integer idIndiceEconomico = (Integer)view.getParameterValue(PARAMETER_ID_INDICE_ECONOMICO);

		PontoEquilibrioFilter filter = new PontoEquilibrioFilter(cdEmpresa, idIndiceEconomico, nrAno, nrMes);

		List<PontoEquilibrioView> itens = pontoEquilibrioService.getResult(filter);

		StringBuilder txTitulo = new StringBuilder();
		// The title is the localized label, then the month, a slash and the year; month 3 appears
		// as "3", not "03".
		txTitulo.append(DefaultMessages.get("PONTO_EQUILIBRIO")).append(" ").append(nrMes).append("/").append(nrAno);

		/*
		  Criação do DefaultCategoryDataset - Dados necessários para criar o gráfico
		 */
		DefaultCategoryDataset defaultCategoryDataSet = null;

		// With no points, the dataset stays null and the line chart is created with no data.
		if (CollectionsUtil.isNotEmpty(itens)) {
			defaultCategoryDataSet = new DefaultCategoryDataset();

			for (PontoEquilibrioView pontoEquilibrioView : itens) {
				// Each point's date, printed in the short date style, becomes the category, so
				// points on the same date share one column and a later setValue overwrites an
				// earlier one.
				String dtPontoAsString = DateTimeFormat.shortDate().print(pontoEquilibrioView.getDtPonto());

				// The four series are keyed by localized labels, so the legend text follows the
				// message bundle.
				defaultCategoryDataSet.setValue(pontoEquilibrioView.getVlCustoFixo(),
					DefaultMessages.get("CUSTO_FIXO"), dtPontoAsString);

				defaultCategoryDataSet.setValue(
					pontoEquilibrioView.getVlVendaAcumuladaReal(), DefaultMessages.get("VENDA_ACUMULADA_REAL"),
					dtPontoAsString);

				defaultCategoryDataSet.setValue(pontoEquilibrioView.getVlCustoTotalReal(),
					DefaultMessages.get("CUSTO_TOTAL_REAL"), dtPontoAsString);

				defaultCategoryDataSet.setValue(pontoEquilibrioView.getVlLucroAcumuladoReal(),
					DefaultMessages.get("LUCRO_ACUMULADO_REAL"), dtPontoAsString);

			}
		}

		/*
		 * Criação do JFreeChart utilizando o ChartFactory
		 */
		JFreeChart chart =
			ChartFactory.createLineChart(txTitulo.toString(), DefaultMessages.get("DATA"),
				DefaultMessages.get("VALOR"), defaultCategoryDataSet, PlotOrientation.VERTICAL, true, true, false);

		CategoryPlot plot = chart.getCategoryPlot();
		CategoryAxis domainAxis = plot.getDomainAxis();
		// Rotates the date labels vertically so that many short dates fit along the axis.
		domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_90);

		return chart;
	}

	/**
	 * Ties this chart to its view through the enclosing class's VIEW_ID and reports the
	 * PONTO_EQUILIBRIO name under FATURAMENTO.
	 */
	class PontoEquilibrioChartView extends AbstractChartView {

		public PontoEquilibrioChartView() {
			super(VIEW_ID);
		}

		@Override
		public String chartName() {
			return "PONTO_EQUILIBRIO";
		}

		@Override
		public String businessArea() {
			return "FATURAMENTO";
		}

	}

}
