/*
 * Builds a 3D bar chart of order balances still to be invoiced, with one bar per market code, MI
 * or ME. createView declares the user parameters: date range, value or quantity mode, unit of
 * measure, economic index and company. createChart reads those values back, loads the matching
 * entities, queries SaldoAFaturarPedidosService and folds the returned items into one aggregate
 * per market. buildChart turns the aggregates into a dataset that holds either summed total value
 * or summed balance in the chosen unit, then styles the plot. The mode codes "0" and "1" link
 * createValoresGrafico, getLineTitle, extractValue and createChart, so they must be changed
 * together.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.lookup.EmpresaLookup;
import com.belrifen.antara.geral.lookup.IndiceEconomicoLookup;
import com.belrifen.antara.gerencial.Chart;
import com.belrifen.antara.gerencial.ChartView;
import com.belrifen.antara.gerencial.DateParameter;
import com.belrifen.antara.gerencial.IdentifierExtractorFactory;
import com.belrifen.antara.gerencial.ListOfValuesParameter;
import com.belrifen.antara.gerencial.ListOfValuesParameter.Value;
import com.belrifen.antara.gerencial.LookupParameter;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoque.lookup.UnidadeMedidaLookup;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.domain.ConsultaPedidosPendentesFilter;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoRepView;
import com.belrifen.antara.venda.pedido.service.SaldoAFaturarPedidosService;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.title.LegendTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.RectangleEdge;
import org.joda.time.LocalDate;

@AntaraService
public class PedidoVendaFaturarPorMercado extends Chart {

	/**
	 * Supplies the pending-order items that createChart aggregates.
	 */
	@Resource
	private SaldoAFaturarPedidosService saldoAFaturarPedidosService;

	/**
	 * Decides whether an item's unit can be converted into the chosen unit, and performs that
	 * conversion.
	 */
	@Resource
	private FatorConversaoBO fatorConversaoBO;

	/**
	 * Loads the company, economic index and unit entities by the ids the user picked.
	 */
	@Resource
	private DaoManager dao;

	/**
	 * createView registers parameters under these keys and createChart reads values back by the
	 * same keys, so renaming only one side breaks the lookup.
	 */
	protected static final String PARAMETER_DATA_INICIAL = "dataInicial";

	protected static final String PARAMETER_DATA_FINAL = "dataFinal";

	protected static final String PARAMETER_TIPO_VALOR = "tipoValor";

	protected static final String PARAMETER_CD_EMPRESA = "cdEmpresa";

	protected static final String PARAMETER_ID_UNIDADE_MEDIDA = "idUnidadeMedida";

	protected static final String PARAMETER_ID_INDICE_ECONOMICO = "idIndiceEconomico";

	/**
	 * Also passed by PedidoVendaFaturarPorMercadoChartView to its superclass, which ties the chart
	 * and its view to the same id.
	 */
	protected static final String VIEW_ID = "PedidoVendaFaturarMercadoID";

	public PedidoVendaFaturarPorMercado() {
		super(VIEW_ID);
	}

	@Override
	public ChartView createView() {

		PedidoVendaFaturarPorMercadoChartView view = new PedidoVendaFaturarPorMercadoChartView();

		// Defaults the range to the month ending today: the start is one month before today and
		// the end is today.
		view.parameters().add(
			new DateParameter(PARAMETER_DATA_INICIAL, "INICIO", new LocalDate().minusMonths(1), true));

		view.parameters().add(new DateParameter(PARAMETER_DATA_FINAL, "FIM", new LocalDate(), true));

		// Offers only code "0" (value) and code "1" (quantity), as built in createValoresGrafico.
		Value[] valuesTipoRelatorio = createValoresGrafico();

		view.parameters().add(
			new ListOfValuesParameter(PARAMETER_TIPO_VALOR, "TIPO_RELATORIO", valuesTipoRelatorio, true));

		LookupParameter<UnidadeMedida> unidadeMedidaParameter =
			new LookupParameter<UnidadeMedida>(PARAMETER_ID_UNIDADE_MEDIDA, "UNIDADE_MEDIDA",
				UnidadeMedidaLookup.class.getName(), true, IdentifierExtractorFactory.createExtractorForUnidadeMedida());

		view.parameters().add(unidadeMedidaParameter);

		LookupParameter<Empresa> empresaParameter =
			new LookupParameter<Empresa>(PARAMETER_CD_EMPRESA, "EMPRESA", EmpresaLookup.class.getName(), true,
				IdentifierExtractorFactory.createExtractorForEmpresa());

		LookupParameter<IndiceEconomico> indiceEconomicoParameter =
			new LookupParameter<IndiceEconomico>(PARAMETER_ID_INDICE_ECONOMICO, "INDICE_ECONOMICO",
				IndiceEconomicoLookup.class.getName(), true,
				IdentifierExtractorFactory.createExtractorForIndiceEconomico());

		// Passes situation "A" to the index lookup, so the picker lists only indices with that
		// situation.
		indiceEconomicoParameter.addParameter(IndiceEconomicoLookup.PARAMETER_SITUACAO, "A");

		view.parameters().add(indiceEconomicoParameter);
		view.parameters().add(empresaParameter);

		return view;
	}

	@Override
	protected JFreeChart createChart(ChartView view) {

		LocalDate dataInicial = (LocalDate)view.getParameterValue(PARAMETER_DATA_INICIAL);
		LocalDate dataFinal = (LocalDate)view.getParameterValue(PARAMETER_DATA_FINAL);
		String tipoValor = (String)view.getParameterValue(PARAMETER_TIPO_VALOR);
		// Lookup values arrive as Object, so going through String.valueOf lets both Integer and
		// String ids parse; an absent value becomes "null" and makes Integer.valueOf throw
		// NumberFormatException.
		Integer cdEmpresa = Integer.valueOf(String.valueOf(view.getParameterValue(PARAMETER_CD_EMPRESA)));
		Empresa empresa = dao.get(Empresa.class, cdEmpresa);

		Integer idIndiceEconomico =
			Integer.valueOf(String.valueOf(view.getParameterValue(PARAMETER_ID_INDICE_ECONOMICO)));
		IndiceEconomico indiceEconomico = dao.get(IndiceEconomico.class, idIndiceEconomico);

		Integer idUnidadeMedida = Integer.valueOf(String.valueOf(view.getParameterValue(PARAMETER_ID_UNIDADE_MEDIDA)));

		UnidadeMedida unidadeMedida = dao.get(UnidadeMedida.class, idUnidadeMedida);

		ConsultaPedidosPendentesFilter filter = new ConsultaPedidosPendentesFilter();
		filter.setDtInicial(dataInicial);
		filter.setDtFinal(dataFinal);
		filter.setEmpresa(empresa);
		filter.setIndiceEconomico(indiceEconomico);
		// Synthetic mode, situation "0" and report type "3" are fixed here and are not user
		// parameters.
		filter.setAnaliticoSintetico(AnaliticoSintetico.SINTETICO);
		filter.setSituacaoPedido("0");
		filter.setTipoRelatorio("3");
		// The country comes from the company's city and federative unit, so the company must have
		// both set.
		filter.setPais(empresa.getCidade().getUnidadeFederativa().getPais());

		List<ItemPedidoRepView> list = saldoAFaturarPedidosService.getSaldoAFaturar(filter);
		Map<String, ItemPedidoRepView> result = new HashMap<String, ItemPedidoRepView>();

		// A null or empty result leaves the map empty, and buildChart then gets an empty list and
		// draws no bars.
		if (CollectionsUtil.isNotEmpty(list)) {
			for (ItemPedidoRepView bean : list) {

				// In the quantity chart, items whose unit differs from the chosen one and has no
				// conversion factor to it are dropped, so quantities in units that cannot be
				// converted are never summed together; in the value chart their totals still count.
				boolean semFator = !bean.getIdUnidadeMedida().equals(unidadeMedida.getIdUnidadeMedida())
					&& !fatorConversaoBO.existeFatorConversao(bean.getIdUnidadeMedida(),
						unidadeMedida.getIdUnidadeMedida());
				if (semFator && !"0".equals(tipoValor)) {
					continue;
				}
				// In value mode an unconvertible item adds 0 to the balance, so only its total
				// value counts; otherwise its balance is converted into the chosen unit.
				Double qtSaldo = semFator ? Double.valueOf(0d)
					: fatorConversaoBO.converteValores(bean.getIdUnidadeMedida(), unidadeMedida.getIdUnidadeMedida(),
						bean.getSaldo());

				// Items are keyed by market code. The first item for a market seeds a fresh view,
				// so the sums are never written into the service's own objects. Example: MI items
				// with totals 100.00 and 50.00 end as one MI entry holding 150.00.
				ItemPedidoRepView obj = result.get(bean.getMercado());
				if (obj == null) {
					ItemPedidoRepView novo = new ItemPedidoRepView();

					novo.setMercado(bean.getMercado());
					novo.setSaldo(qtSaldo);
					novo.setVlTotal(bean.getVlTotal());

					result.put(bean.getMercado(), novo);
				} else {
					// The balance is summed with precision argument 3 and the value total with
					// argument 2.
					obj.setSaldo(DecimalUtil.somar(obj.getSaldo(), qtSaldo, 3));
					obj.setVlTotal(DecimalUtil.somar(obj.getVlTotal(), bean.getVlTotal(), 2));
				}
			}
		}

		// Bars are added in the map's iteration order, and HashMap gives no fixed order, so the MI
		// and ME categories may appear in either order.
		JFreeChart chart = buildChart(new ArrayList<ItemPedidoRepView>(result.values()), tipoValor);

		return chart;
	}

	private JFreeChart buildChart(List<ItemPedidoRepView> list, String tipoValor) {

		CategoryDataset dataset1 = createDatasetMiMe(list, tipoValor);

		String lineTitle = getLineTitle(tipoValor);

		// Uses getLineTitle for the range-axis label. The trailing flags turn the legend and
		// tooltips on and URLs off.
		JFreeChart chart =
			ChartFactory.createBarChart3D(DefaultMessages.get("A_FATURAR"), DefaultMessages.get("TIPO_MERCADO"),
				lineTitle, dataset1, PlotOrientation.VERTICAL, true, true, false);

		chart.setBackgroundPaint(Color.white);

		LegendTitle legend = chart.getLegend();
		legend.setPosition(RectangleEdge.RIGHT);

		CategoryPlot plot = chart.getCategoryPlot();
		plot.setBackgroundPaint(new Color(238, 238, 255));
		plot.setDomainAxisLocation(AxisLocation.BOTTOM_OR_RIGHT);

		CategoryAxis domainAxis = plot.getDomainAxis();
		domainAxis.setCategoryMargin(0.1);
		domainAxis.setLowerMargin(0.02);
		domainAxis.setUpperMargin(0.02);

		// The cast depends on createBarChart3D installing a BarRenderer subclass as the plot's
		// renderer.
		BarRenderer render = (BarRenderer)chart.getCategoryPlot().getRenderer();
		render.setItemMargin(0.01);

		domainAxis.setCategoryLabelPositions(CategoryLabelPositions.STANDARD);

		// Slot 1 gets its own number axis and a line renderer. The mappings below send any dataset
		// in slot 1 to range axis 0 and domain axis 0, and FORWARD order draws slot 0 before slot
		// 1.
		ValueAxis axis2 = new NumberAxis();
		plot.setRangeAxis(1, axis2);

		LineAndShapeRenderer renderer2 = new LineAndShapeRenderer();
		plot.setRenderer(1, renderer2);

		plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);

		plot.mapDatasetToRangeAxis(1, 0);
		plot.mapDatasetToDomainAxis(1, 0);

		return chart;
	}

	/**
	 * Code "0" gives the VALOR label and "1" gives QUANTIDADE; any other code falls through to
	 * QUANTIDADE_VENDA.
	 */
	private String getLineTitle(String tipoValor) {
		if ("0".equals(tipoValor)) {
			return DefaultMessages.get("VALOR");
		} else if ("1".equals(tipoValor)) {
			return DefaultMessages.get("QUANTIDADE");
		} else {
			return DefaultMessages.get("QUANTIDADE_VENDA");
		}
	}

	/**
	 * Each market aggregate becomes one bar: the series key is the code and the category is the
	 * localized market name. Codes other than MI and ME are skipped. Example: an MI aggregate with
	 * balance 12.5 in quantity mode adds 12.5 to series "MI" under the MERCADO_INTERNO category.
	 */
	private CategoryDataset createDatasetMiMe(List<ItemPedidoRepView> list, String tipoValor) {

		DefaultCategoryDataset categoryDataset = new DefaultCategoryDataset();

		for (ItemPedidoRepView view : list) {

			Double valor = extractValue(view, tipoValor).doubleValue();

			if ("MI".equals(view.getMercado())) {
				categoryDataset.addValue(valor, "MI", DefaultMessages.get("MERCADO_INTERNO"));
			} else if ("ME".equals(view.getMercado())) {
				categoryDataset.addValue(valor, "ME", DefaultMessages.get("MERCADO_EXTERNO"));
			}
		}

		return categoryDataset;
	}

	/**
	 * A null view counts as 0. Mode "0" reads the total value, and every other code reads the
	 * balance.
	 */
	private Number extractValue(ItemPedidoRepView view, String tipoValor) {
		if (view == null) {
			return 0;
		}
		if ("0".equals(tipoValor)) {
			return view.getVlTotal();
		}
		return view.getSaldo();
	}

	/**
	 * The stored codes "0" and "1" are what createChart, getLineTitle and extractValue compare
	 * against, while the shown labels are localized.
	 */
	private Value[] createValoresGrafico() {
		Value[] values = new Value[2];
		values[0] = new Value(DefaultMessages.get("VALOR"), "0");
		values[1] = new Value(DefaultMessages.get("QUANTIDADE"), "1");
		return values;
	}

}
