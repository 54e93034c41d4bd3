/*
 * Builds a 3D pie chart of purchase-order totals per product for one company between two dates,
 * optionally narrowed to a product group. createView declares start and end dates, a company
 * lookup and a group lookup, and createChart reads them back under the same PARAMETER_ keys.
 * createChart loads the company and the group, turns the group into a tree string for the query,
 * and appends the company and group names to the title. It then fills the dataset and styles the
 * plot with PedidoCompraProdutosCustomLabelGenerator.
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
import com.belrifen.antara.materiais.compras.bo.PedidoCompraBO;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.lookup.GrupoProdutoLookup;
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
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.util.Rotation;
import org.joda.time.LocalDate;

@AntaraService
public class PedidoCompraProdutos extends Chart {

	@Resource
	private DaoManager dao;

	@Resource
	private PedidoCompraBO pedidoCompraBO;
	
	@Resource
	private GrupoProdutoBO grupoProdutoBO;
	
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	protected final static String PARAMETER_DATA_INICIAL = "dataInicial";
	protected final static String PARAMETER_DATA_FINAL = "dataFinal";
	protected final static String PARAMETER_CD_EMPRESA = "cdEmpresa";
	protected final static String PARAMETER_CD_GRUPO_PRODUTO = "cdGrupoProduto";

	protected final static String VIEW_ID = "ComprasProdutosID";

	public PedidoCompraProdutos() {
		super(VIEW_ID);
	}

	@Override
	public ChartView createView() {
		PedidoCompraProdutosView view = new PedidoCompraProdutosView();
		// The default range ends today: the start is one month before the current date and the end
		// is the current date.
		view.parameters().add(
				new DateParameter(PARAMETER_DATA_INICIAL, "INICIO", new LocalDate().minusMonths(1), true));
		view.parameters().add(
				new DateParameter(PARAMETER_DATA_FINAL, "FIM", new LocalDate(), true));
		LookupParameter<Empresa> empresaParameter = new LookupParameter<Empresa>(PARAMETER_CD_EMPRESA, "EMPRESA",
				EmpresaLookup.class.getName(), true,
				IdentifierExtractorFactory.createExtractorForEmpresa());
		view.parameters().add(empresaParameter);
		// Unlike the company lookup, this one is built without the boolean flag. createChart
		// handles a null value here by skipping the group filter.
		LookupParameter<GrupoProduto> grupoProdutoParameter = new LookupParameter<GrupoProduto>(PARAMETER_CD_GRUPO_PRODUTO, "GRUPO_PRODUTO",
				GrupoProdutoLookup.class.getName(),
				IdentifierExtractorFactory.createExtractorForGrupoProduto());
		view.parameters().add(grupoProdutoParameter);
		return view;
	}

	@Override
	protected JFreeChart createChart(ChartView view) {
		try {
			LocalDate dataInicial = (LocalDate) view.getParameterValue(PARAMETER_DATA_INICIAL);
			LocalDate dataFinal = (LocalDate) view.getParameterValue(PARAMETER_DATA_FINAL);
			// The id is turned into text and then parsed, so a null company value fails with
			// NumberFormatException.
			Integer cdEmpresa = Integer.valueOf(String.valueOf((Serializable) view.getParameterValue(PARAMETER_CD_EMPRESA)));
			Empresa empresa = dao.get(Empresa.class, cdEmpresa);

			GrupoProduto grupoProduto = null;
			// With no group chosen, grupoProduto and treeGrupoProduto both stay null, and the
			// query receives a null tree.
			if (view.getParameterValue(PARAMETER_CD_GRUPO_PRODUTO) != null) {
				Integer identificador = Integer.valueOf(String.valueOf((Serializable) view.getParameterValue(PARAMETER_CD_GRUPO_PRODUTO)));
				grupoProduto = dao.get(GrupoProduto.class, identificador);
			}
			
			IndiceEconomico indiceEconomico = indiceEconomicoBO.get(empresa);
			
			String treeGrupoProduto = null;
			if (grupoProduto != null) {
				treeGrupoProduto = grupoProdutoBO.getInitializedTree(grupoProduto);
			}
			
			// This suffix is built before the query so that both the populated chart and the empty
			// chart carry it. With company name X and group Y, the title ends with a line break
			// followed by "X - Y"; without a group it ends with just "X".
			String subString = "\n"+empresa.getNmFantasia()+(grupoProduto != null?" - "+grupoProduto.getNmGrupoProduto():"");
			
			
			List<CompraVendaItem> itens = pedidoCompraBO.consultaPedidosComprasProdutos(dataInicial, dataFinal, empresa, treeGrupoProduto, indiceEconomico);
			if (itens != null && itens.size() > 0) {
				DefaultPieDataset ds = new DefaultPieDataset();

				// Keys are products. A later item with an equal product replaces the earlier value
				// rather than being added to it.
				for (CompraVendaItem compraVendaItem : itens) {
					ds.setValue(compraVendaItem.getProduto(),
							compraVendaItem.getTotalCompraVenda());
				}

				JFreeChart chart = ChartFactory.createPieChart3D(
						DefaultMessages.get("COMPRA_/_PRODUTO", Request.getCurrentContext().getLocale())+subString, ds, true, true, false);
				PiePlot3D plot = (PiePlot3D) chart.getPlot();
				plot.setStartAngle(290);
				plot.setDirection(Rotation.CLOCKWISE);
				plot.setForegroundAlpha(0.5f);
				plot.setLabelGenerator(new PedidoCompraProdutosCustomLabelGenerator());

				return chart;
			}
			// A null or empty result still returns a chart with the same title and suffix but no
			// dataset.
			return ChartFactory.createPieChart3D(DefaultMessages.get("COMPRA_/_PRODUTO",
					Request.getCurrentContext().getLocale())+subString, null, true, true, false);

		} catch (AntaraException e) {
			// Lookup failures reach the caller as a RuntimeException that wraps the original
			// exception.
			throw new RuntimeException(e);
		}
	}

}
