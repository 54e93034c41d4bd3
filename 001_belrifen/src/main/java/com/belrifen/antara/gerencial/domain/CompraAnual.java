/*
 * Builds a 3D bar chart of one company's yearly purchase totals over a chosen range of years.
 * createView declares the start year, end year and company parameters on a CompraAnualView.
 * createChart reads those values back, loads the company and its economic index, and asks
 * NotaFornecedorBO for totals grouped by year. It then plots them as one series named after the
 * company, and rethrows a checked AntaraException unchecked.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.lookup.EmpresaLookup;
import com.belrifen.antara.gerencial.Chart;
import com.belrifen.antara.gerencial.ChartView;
import com.belrifen.antara.gerencial.IdentifierExtractorFactory;
import com.belrifen.antara.gerencial.IntegerParameter;
import com.belrifen.antara.gerencial.LookupParameter;
import com.belrifen.antara.materiais.recebimento.bo.NotaFornecedorBO;
import com.belrifen.antara.venda.pedido.bo.CompraVendaItem;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.Request;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Resource;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;
import org.joda.time.LocalDate;

@AntaraService
public class CompraAnual extends Chart {
	@Resource
	private DaoManager dao;
	@Resource
	private NotaFornecedorBO notaFornecedorBO;
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	protected static final String PARAMETER_ANO_INICIAL = "anoInicial";
	protected static final String PARAMETER_ANO_FINAL = "anoFinal";
	protected static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	protected static final String PARAMETER_ID_INDICE_ECONOMICO = "indiceEconomico";
	protected static final String VIEW_ID = "CompraAnualID";

	public CompraAnual() {
		super(CompraAnual.VIEW_ID);
	}

	@Override
	public ChartView createView() {
		CompraAnualView view = new CompraAnualView();

		view.parameters().add(new IntegerParameter(PARAMETER_ANO_INICIAL, "ANO_INICIAL", true));
		view.parameters().add(new IntegerParameter(PARAMETER_ANO_FINAL, "ANO_FINAL", true));

		LookupParameter<Empresa> empresaParameter = new LookupParameter<>(PARAMETER_CD_EMPRESA, "EMPRESA",
				EmpresaLookup.class.getName(), true, IdentifierExtractorFactory.createExtractorForEmpresa());
		view.parameters().add(empresaParameter);

		return view;
	}

	@Override
	protected org.jfree.chart.JFreeChart createChart(ChartView view) {
		try {
			Integer anoInicial = (Integer) view.getParameterValue(PARAMETER_ANO_INICIAL);
			Integer anoFinal = (Integer) view.getParameterValue(PARAMETER_ANO_FINAL);

			// Passing the value through String.valueOf lets the company code parse whether it was
			// stored as 15 or as "15". A missing value becomes the text "null", and
			// Integer.valueOf then throws NumberFormatException.
			Integer cdEmpresa = Integer.valueOf(String.valueOf((Serializable) view.getParameterValue(PARAMETER_CD_EMPRESA)));
			Empresa empresa = dao.get(Empresa.class, cdEmpresa);

			IndiceEconomico indiceEconomico = indiceEconomicoBO.get(empresa);

			// The range covers whole calendar years, e.g. 2019 to 2021 gives 2019-01-01 through
			// 2021-12-31. The years are unboxed here, so a null year throws NullPointerException.
			LocalDate dataInicial = new LocalDate(anoInicial, 1, 1);
			LocalDate dataFinal = new LocalDate(anoFinal, 12, 31);

			// 2 = grouping by year
			List<CompraVendaItem> itens = notaFornecedorBO.consultaCompras(2, dataInicial, dataFinal,
					empresa, indiceEconomico);

			if (itens != null && itens.size() > 0) {

				DefaultCategoryDataset ds = new DefaultCategoryDataset();

				for (CompraVendaItem compraAno : itens) {
					// Every item goes into the same row, keyed by the company's trade name, with
					// the year as the column. setValue replaces an existing cell, so a repeated
					// year keeps the last total.
					ds.setValue(compraAno.getTotalCompraVenda(), empresa.getNmFantasia(), compraAno.getAno());
				}

				JFreeChart chart = ChartFactory.createBarChart3D(
						DefaultMessages.get("COMPRA_/_ANO", Request.getCurrentContext().getLocale()),
						DefaultMessages.get("ANO", Request.getCurrentContext().getLocale()),
						"$", ds, PlotOrientation.VERTICAL,
						true, true, false);

				CategoryPlot plot = (CategoryPlot) chart.getPlot();
				// Draws the plotted bars at half opacity.
				plot.setForegroundAlpha(0.5f);

				return chart;
			} else {
				JFreeChart chart = ChartFactory.createBarChart3D(
						"Compra/Ano",
						"Ano",
						"$", null, PlotOrientation.VERTICAL,
						true, true, false);

				return chart;
			}
		} catch (AntaraException e) {
			throw new RuntimeException(e);
		}
	}
}
