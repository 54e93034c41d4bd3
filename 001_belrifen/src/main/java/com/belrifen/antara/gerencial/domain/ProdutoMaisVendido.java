/*
 * Builds a 3D pie chart of sales totals per product over a date range for one company, optionally
 * narrowed to a product group. createView declares the date range, defaulting to the last month,
 * and the two lookups. createChart reads them back, loads the company and group, fetches the
 * company's economic index and the group's tree string, and passes all of them to the sales query.
 * Each returned item becomes one slice labeled by ProdutoMaisVendidoCustomLabelGenerator. A null
 * or empty result yields a pie with only the title.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.lookup.EmpresaLookup;
import com.belrifen.antara.gerencial.Chart;
import com.belrifen.antara.gerencial.ChartView;
import com.belrifen.antara.gerencial.DateParameter;
import com.belrifen.antara.gerencial.IdentifierExtractorFactory;
import com.belrifen.antara.gerencial.LookupParameter;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.lookup.GrupoProdutoLookup;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteReportBO;
import com.belrifen.antara.venda.pedido.bo.CompraVendaItem;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.Request;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import javax.annotation.Resource;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.util.Rotation;
import org.joda.time.LocalDate;

@AntaraService
public class ProdutoMaisVendido extends Chart {

	@Resource
	private DaoManager dao;

	@Resource
	private NotaClienteReportBO notaClienteReportBO;

	@Resource
	private GrupoProdutoBO grupoProdutoBO;

	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	/**
	 * Keys shared by createView and createChart; both must use the same string for a value to be
	 * found.
	 */
	protected static final String PARAMETER_DATA_INICIAL = "dataInicial";

	protected static final String PARAMETER_DATA_FINAL = "dataFinal";

	protected static final String PARAMETER_CD_EMPRESA = "cdEmpresa";

	protected static final String PARAMETER_CD_GRUPO_PRODUTO = "cdGrupoProduto";

	protected static final String VIEW_ID = "ProdutoMaisVendidoID";

	public ProdutoMaisVendido() {
		super(VIEW_ID);
	}

	@Override
	public ChartView createView() {
		ProdutoMaisVendidoView view = new ProdutoMaisVendidoView();

		// The defaults span from one month back to today, computed when the view is created.
		view.parameters().add(new DateParameter(PARAMETER_DATA_INICIAL, "INICIO", new LocalDate().minusMonths(1), true));
		view.parameters().add(new DateParameter(PARAMETER_DATA_FINAL, "FIM", new LocalDate(), true));
		LookupParameter<Empresa> empresaParameter = new LookupParameter<Empresa>(PARAMETER_CD_EMPRESA, "EMPRESA",
				EmpresaLookup.class.getName(), true, IdentifierExtractorFactory.createExtractorForEmpresa());
		view.parameters().add(empresaParameter);
		LookupParameter<GrupoProduto> grupoProdutoParameter = new LookupParameter<GrupoProduto>(PARAMETER_CD_GRUPO_PRODUTO, "GRUPO_PRODUTO",
				GrupoProdutoLookup.class.getName(), IdentifierExtractorFactory.createExtractorForGrupoProduto());
		view.parameters().add(grupoProdutoParameter);

		return view;
	}

	@Override
	protected JFreeChart createChart(ChartView view) {
		try {

			LocalDate dataInicial = (LocalDate) view.getParameterValue(PARAMETER_DATA_INICIAL);
			LocalDate dataFinal = (LocalDate) view.getParameterValue(PARAMETER_DATA_FINAL);

			// Going through String.valueOf accepts any Serializable whose text is an integer. A
			// null value becomes the text "null", so Integer.valueOf throws NumberFormatException,
			// which is not an AntaraException and escapes the catch unwrapped.
			Integer cdEmpresa = Integer.valueOf(String.valueOf((Serializable) view.getParameterValue(PARAMETER_CD_EMPRESA)));
			Empresa empresa = dao.get(Empresa.class, cdEmpresa);

			Serializable cdGrupoProduto = (Serializable) view.getParameterValue(PARAMETER_CD_GRUPO_PRODUTO);
			// The group is optional; without one, treeGrupoProduto stays null and the sales query
			// receives null for it.
			GrupoProduto grupoProduto = (cdGrupoProduto != null) ? dao.get(GrupoProduto.class, cdGrupoProduto) : null;

			IndiceEconomico indiceEconomico = indiceEconomicoBO.get(empresa);

			String treeGrupoProduto = null;
			if (grupoProduto != null)
				treeGrupoProduto = grupoProdutoBO.getInitializedTree(grupoProduto);

			// Definindo o título do gráfico
			Locale locale = Request.getCurrentContext().getLocale();
			// The subtitle goes on a second title line: the localized company label and trade
			// name, then " - " and the group name when a group is chosen.
			String subString = "\n" + ((empresa != null) ? DefaultMessages.get("EMPRESA", locale) + ": " + empresa.getNmFantasia() : "")
					+ ((grupoProduto != null) ? " - " + grupoProduto.getNmGrupoProduto() : "");
			String txTitulo = DefaultMessages.get("PRODUTOS_MAIS_VENDIDOS_POR_MES", locale) + subString;

			List<CompraVendaItem> itens = notaClienteReportBO.consultaVendasProdutos(dataInicial, dataFinal, empresa, treeGrupoProduto, indiceEconomico);

			if (itens != null && itens.size() > 0) {
				DefaultPieDataset ds = new DefaultPieDataset();
				for (CompraVendaItem compraVendaItem : itens) {
					// A product key seen twice overwrites its slice, so the later total replaces
					// the earlier one rather than adding to it.
					ds.setValue(compraVendaItem.getProduto(), compraVendaItem.getTotalCompraVenda());
				}

				JFreeChart chart = ChartFactory.createPieChart3D(txTitulo, ds, true, true, false);

				PiePlot3D plot = (PiePlot3D) chart.getPlot();
				plot.setStartAngle(290);
				plot.setDirection(Rotation.CLOCKWISE);
				plot.setForegroundAlpha(0.5f);

				plot.setLabelGenerator(new ProdutoMaisVendidoCustomLabelGenerator());

				return chart;
			}
			// A null dataset keeps the title, so an empty period still renders a chart.
			return ChartFactory.createPieChart3D(txTitulo, null, true, true, false);

		} catch (AntaraException e) {
			throw new RuntimeException(e);
		}
	}
}
