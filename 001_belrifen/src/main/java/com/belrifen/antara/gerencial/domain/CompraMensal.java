/*
 * Builds a 3D bar chart of one company's monthly purchase totals within a single year. createView
 * declares the year and company parameters on a CompraMensalView. createChart reads them back,
 * loads the company and its economic index, and asks NotaFornecedorBO for totals grouped by month.
 * It plots these as one series named after the company, and any AntaraException is rethrown as a
 * RuntimeException.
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
public class CompraMensal extends Chart {
	@Resource
	private DaoManager dao;
	@Resource
	private NotaFornecedorBO notaFornecedorBO;
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	protected static final String PARAMETER_ANO = "ano";
	protected static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	protected static final String PARAMETER_ID_INDICE_ECONOMICO = "idIndiceEconomico";
	protected static final String VIEW_ID = "CompraMensalID";

	public CompraMensal() {
		super(CompraMensal.VIEW_ID);
	}

	@Override
	public ChartView createView() {
		CompraMensalView view = new CompraMensalView();

		view.parameters().add(new IntegerParameter(PARAMETER_ANO, "ANO", true));

		LookupParameter<Empresa> empresaParameter = new LookupParameter<>(PARAMETER_CD_EMPRESA, "EMPRESA",
				EmpresaLookup.class.getName(), true, IdentifierExtractorFactory.createExtractorForEmpresa());
		view.parameters().add(empresaParameter);

		return view;
	}

	@Override
	protected org.jfree.chart.JFreeChart createChart(ChartView view) {

		try {
			Integer ano = (Integer) view.getParameterValue(PARAMETER_ANO);

			// String.valueOf lets a numeric or a textual stored code parse the same way, e.g. 15
			// or "15" both give 15. A missing value reaches Integer.valueOf as "null" and throws
			// NumberFormatException.
			Integer cdEmpresa = Integer.valueOf(String.valueOf((Serializable) view.getParameterValue(PARAMETER_CD_EMPRESA)));
			Empresa empresa = dao.get(Empresa.class, cdEmpresa);

			IndiceEconomico indiceEconomico = indiceEconomicoBO.get(empresa);

			// Covers the whole calendar year, e.g. ano 2023 gives 2023-01-01 through 2023-12-31. A
			// null year fails on unboxing with NullPointerException.
			LocalDate dataInicial = new LocalDate(ano, 1, 1);
			LocalDate dataFinal = new LocalDate(ano, 12, 31);

			// 3 = grouping by month
			List<CompraVendaItem> itens = notaFornecedorBO.consultaCompras(
					3,
					dataInicial, dataFinal, empresa,
					indiceEconomico);

			if (itens != null && itens.size() > 0) {

				DefaultCategoryDataset ds = new DefaultCategoryDataset();

				for (CompraVendaItem compraAno : itens) {
					// Each item's month is the column key, so bars follow the order the items come
					// back in. setValue overwrites an existing cell, so a repeated month keeps the
					// later total.
					ds.setValue(compraAno.getTotalCompraVenda(), empresa.getNmFantasia(), compraAno.getMes());
				}

				JFreeChart chart = ChartFactory.createBarChart3D(
						DefaultMessages.get("COMPRA_/_MES", Request.getCurrentContext().getLocale()),
						DefaultMessages.get("MES", Request.getCurrentContext().getLocale()),
						"$", ds, PlotOrientation.VERTICAL,
						true, true, false);

				CategoryPlot plot = (CategoryPlot) chart.getPlot();
				// Draws the plotted bars at half opacity.
				plot.setForegroundAlpha(0.5f);

				return chart;
			} else {
				// With no items, a chart with the same localized titles but a null dataset is
				// returned, so callers never receive null.
				JFreeChart chart = ChartFactory.createBarChart3D(
						DefaultMessages.get("COMPRA_/_MES", Request.getCurrentContext().getLocale()),
						DefaultMessages.get("MES", Request.getCurrentContext().getLocale()),
						"$", null, PlotOrientation.VERTICAL,
						true, true, false);

				return chart;
			}
		} catch (AntaraException e) {
			throw new RuntimeException(e);
		}
	}
}
