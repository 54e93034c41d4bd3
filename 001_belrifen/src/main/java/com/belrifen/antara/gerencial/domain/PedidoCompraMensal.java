/*
 * Builds a 3D pie chart of purchase-order totals for one company over one calendar year, with one
 * slice per month. createView declares a year parameter and a company lookup under the PARAMETER_
 * keys, and createChart reads the values back by those same keys, so a key renamed in one place
 * breaks the other. createChart loads the company and its economic index, queries the purchase
 * items for the year, fills the dataset, and styles the plot with PedidoCompraMensalLabelGenerator
 * for the slice labels.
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
import com.belrifen.antara.materiais.compras.bo.PedidoCompraBO;
import com.belrifen.antara.util.compartilhado.DomainFactory;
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
public class PedidoCompraMensal extends Chart {

	@Resource
	private DaoManager dao;

	@Resource
	private PedidoCompraBO pedidoCompraBO;
	
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	protected final static String PARAMETER_ANO_INICIAL = "anoInicial";
	protected final static String PARAMETER_CD_EMPRESA = "cdEmpresa";

	/**
	 * PedidoCompraMensalView's constructor passes this same id, so the chart and its view carry
	 * one identifier.
	 */
	protected final static String VIEW_ID = "PedidoCompraMensalID";

	public PedidoCompraMensal() {
		super(VIEW_ID);
	}

	@Override
	public ChartView createView() {
		PedidoCompraMensalView view = new PedidoCompraMensalView();
		view.parameters().add(new IntegerParameter(PARAMETER_ANO_INICIAL, "ANO", true));
		LookupParameter<Empresa> empresaParameter = new LookupParameter<Empresa>(PARAMETER_CD_EMPRESA, "EMPRESA",
				EmpresaLookup.class.getName(), true,
				IdentifierExtractorFactory.createExtractorForEmpresa());
		view.parameters().add(empresaParameter);
		return view;
	}

	@Override
	protected JFreeChart createChart(ChartView view) {
		try {
			Integer anoInicial = (Integer) view.getParameterValue(PARAMETER_ANO_INICIAL);
			// The lookup value is turned into text and then parsed, so any id whose string form is
			// a decimal integer works. A null value becomes the text "null", and Integer.valueOf
			// then throws NumberFormatException.
			Integer cdEmpresa = Integer.valueOf(String.valueOf((Serializable) view.getParameterValue(PARAMETER_CD_EMPRESA)));
			Empresa empresa = dao.get(Empresa.class, cdEmpresa);
			
			// The year alone sets the range: for year Y the query covers January 1 through
			// December 31 of Y, the whole calendar year.
			LocalDate dataInicial = new LocalDate(anoInicial.intValue(),1,1);
			LocalDate dataFinal = new LocalDate(anoInicial.intValue(),12,31);
			
			IndiceEconomico indiceEconomico = indiceEconomicoBO.get(empresa);
			
			List<CompraVendaItem> itens = pedidoCompraBO.consultaPedidoCompras(3, dataInicial, dataFinal, empresa, indiceEconomico);
			if (itens != null && itens.size() > 0) {
				DefaultPieDataset ds = new DefaultPieDataset();

				// DefaultPieDataset.setValue replaces the value of an existing key instead of
				// adding to it. If two items map to the same month meaning, only the last total is
				// kept.
				for (CompraVendaItem compraAno : itens) {
					//Eu passo o Mês e coloco o Meaning como Chave para não repetir os meses!
					ds.setValue(DomainFactory.mesesAno().getDomainOption(
									compraAno.getMes().toString()).getMeaning().toString(), compraAno.getTotalCompraVenda());
				}

				// Legend and tooltips are on and URLs are off. The title text is the COMPRA_/_MES
				// message in the current request's locale.
				JFreeChart chart = ChartFactory.createPieChart3D(
						DefaultMessages.get("COMPRA_/_MES", Request.getCurrentContext()
								.getLocale()), ds, true, true, false);
				PiePlot3D plot = (PiePlot3D) chart.getPlot();
				
				plot.setStartAngle(290);
				plot.setDirection(Rotation.CLOCKWISE);
				plot.setForegroundAlpha(0.5f);
				plot.setLabelGenerator(new PedidoCompraMensalLabelGenerator());

				return chart;
			}
			// A null or empty query result still returns a chart with the same title but no
			// dataset, so the caller gets a chart rather than null.
			return ChartFactory.createPieChart3D(
			DefaultMessages.get("COMPRA_/_MES", Request.getCurrentContext()
					.getLocale()), null, true, true, false);

		} catch (AntaraException e) {
			// Failures from the lookups are rethrown unchecked, with the original exception kept
			// as the cause.
			throw new RuntimeException(e);
		}
	}

}
