/*
 * Builds a bar chart showing each order size's share, in percent, of the total quantity ordered in
 * one month. createView registers year, month, company, order type and unit inputs. createChart
 * reads them back under the same keys and fills a TamanhoPedidoFilter with a whole-month range and
 * the resolved entities. It gets rows from TamanhoPedidoService, and buildChart and createDataSet
 * turn those rows into percentage bars.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.lookup.EmpresaLookup;
import com.belrifen.antara.gerencial.Chart;
import com.belrifen.antara.gerencial.ChartView;
import com.belrifen.antara.gerencial.IdentifierExtractorFactory;
import com.belrifen.antara.gerencial.IntegerParameter;
import com.belrifen.antara.gerencial.LookupParameter;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoque.lookup.UnidadeMedidaLookup;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.domain.TamanhoPedidoFilter;
import com.belrifen.antara.venda.pedido.domain.TamanhoPedidoView;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;
import com.belrifen.antara.venda.pedido.lookup.TipoPedidoLookup;
import com.belrifen.antara.venda.pedido.service.TamanhoPedidoService;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

import javax.annotation.Resource;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.joda.time.LocalDate;

@AntaraService
public class TamanhoPedido extends Chart {

	@Resource
	private DaoManager dao;

	@Resource
	private TamanhoPedidoService tamanhoPedidoService;

	protected static final String VIEW_ID = "TamanhoPedidoID";

	private static final String PARAMETER_ANO = "ano";
	private static final String PARAMETER_MES = "mes";
	private static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	private static final String PARAMETER_ID_TIPO_PEDIDO= "idTipoPedido";
	private static final String PARAMETER_CD_UNIDADE_MEDIDA = "cdUnidadeMedida";
	
	public TamanhoPedido() {
		super(VIEW_ID);
	}

	@Override
	public ChartView createView() {

		TamanhoPedidoChartView chartView = new TamanhoPedidoChartView();
		// Year and month are registered with false, unlike the company and unit lookups.
		chartView.parameters().add(new IntegerParameter(PARAMETER_ANO, "ANO", false));
		chartView.parameters().add(new IntegerParameter(PARAMETER_MES, "MES", false));
		
		LookupParameter<Empresa> empresaParameter = new LookupParameter<Empresa>(PARAMETER_CD_EMPRESA, "EMPRESA", EmpresaLookup.class.getName(), true, IdentifierExtractorFactory.createExtractorForEmpresa());
		chartView.parameters().add(empresaParameter);

		LookupParameter<TipoPedido> tipoPedidoParameter = new LookupParameter<TipoPedido>(PARAMETER_ID_TIPO_PEDIDO, "TIPO_PEDIDO", TipoPedidoLookup.class.getName(), false, IdentifierExtractorFactory.createExtractorForTipoPedido());
		chartView.parameters().add(tipoPedidoParameter);
		
		LookupParameter<UnidadeMedida> unidadeMedidaParameter = new LookupParameter<UnidadeMedida>(PARAMETER_CD_UNIDADE_MEDIDA, "UNIDADE_MEDIDA", UnidadeMedidaLookup.class.getName(), true, IdentifierExtractorFactory.createExtractorForUnidadeMedida());
		chartView.parameters().add(unidadeMedidaParameter);
		
		return chartView;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected JFreeChart createChart(ChartView view) {

		TamanhoPedidoFilter filter = new TamanhoPedidoFilter();

		LocalDate date = null;
		// A month is chosen only when both year and month are set. If either is missing, the
		// current month is used. A month outside 1 to 12 makes Joda's LocalDate constructor throw.
		if ((view.getParameterValue(PARAMETER_ANO) != null) && (view.getParameterValue(PARAMETER_MES) != null)) {
			date = new LocalDate(new Integer(((Integer) view.getParameterValue(PARAMETER_ANO)).intValue()).intValue(), new Integer(((Integer) view.getParameterValue(PARAMETER_MES)).intValue()).intValue(), 1);
		} else {
			date = new LocalDate();
		}

		// The filter spans the whole chosen month, from day 1 to its last day. Month 2 gives the
		// 1st through the 28th or 29th, depending on the year.
		filter.setDtInicial(date.dayOfMonth().withMinimumValue());
		filter.setDtFinal(date.dayOfMonth().withMaximumValue());

		// String.valueOf accepts an Integer or a numeric String. A null value would become "null"
		// and make Integer.valueOf throw NumberFormatException.
		Integer cdEmpresa = Integer.valueOf(String.valueOf(view.getParameterValue(PARAMETER_CD_EMPRESA)));
		Empresa empresa = dao.get(Empresa.class, cdEmpresa);
		filter.setEmpresa(empresa);

		// The order type is set on the filter only when one was chosen; otherwise the filter keeps
		// whatever it holds by default.
		if (view.getParameterValue(PARAMETER_ID_TIPO_PEDIDO) != null) {
			Integer identificador = Integer.valueOf(String.valueOf(view.getParameterValue(PARAMETER_ID_TIPO_PEDIDO)));
			TipoPedido tipoPedido = dao.get(TipoPedido.class, identificador);
			filter.setTipoPedido(tipoPedido);
		}

		UnidadeMedida unidadeMedida = null;
		if (view.getParameterValue(PARAMETER_CD_UNIDADE_MEDIDA) != null) {
			Integer identificador = Integer.valueOf(String.valueOf(view.getParameterValue(PARAMETER_CD_UNIDADE_MEDIDA)));
			unidadeMedida = dao.get(UnidadeMedida.class, identificador);
		}
		// Unlike the order type, the unit is always assigned, so a missing value explicitly sets
		// null.
		filter.setUnidadeMedida(unidadeMedida);
		
		List<TamanhoPedidoView> result = tamanhoPedidoService.getChartList(filter);
		
		JFreeChart chart = buildChart(result);
		
		return chart;
	}

	private JFreeChart buildChart(List<TamanhoPedidoView> result) {
		CategoryDataset dataset = createDataSet(result);
		 
        // The chart has no axis labels and no legend; tooltips and URLs are on. All bars are
        // vertical.
        JFreeChart chart = ChartFactory.createBarChart(DefaultMessages.get("TAMANHOS_PEDIDOS"),
                null,
                null,
                dataset,
                PlotOrientation.VERTICAL,
                false,
                true,
                true);
        
        return chart;
	}

	private CategoryDataset createDataSet(List<TamanhoPedidoView> result) {
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        
        // The first pass totals every quantity, so the second pass can express each row as a share
        // of that total.
        Double total = 0.0;
        for (TamanhoPedidoView view : result) {
			total = DecimalUtil.somar(4, total, view.getQuantidade());
		}
        
        // percentual de cada tamanho sobre o total
        for (TamanhoPedidoView view : result) {
        	// Each bar is quantity divided by total at scale 4, then times 100. Quantities 1 and 3
        	// give total 4, so the bars are 25 and 75. All bars share the series key "", and two
        	// rows with the same size name would put the later value in place of the earlier one.
        	// An empty list gives an empty dataset.
        	dataset.addValue(DecimalUtil.multiplicar(DecimalUtil.dividir(view.getQuantidade(), total, 4), Double.valueOf(100.0), 4), "", view.getNmTamanho());
		}
        
        return dataset;
    }
}
