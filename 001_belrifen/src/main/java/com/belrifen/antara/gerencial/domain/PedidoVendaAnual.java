/*
 * Builds a 3D pie chart of sales totals for one company across a range of years, with slices keyed
 * by each row's year-month value. createView declares initial and final years and a company
 * lookup, and createChart reads them back by the same keys. PARAMETER_CD_EMPRESA is "empresa" here
 * rather than "cdEmpresa", and it must match in both methods. The company, the economic index and
 * the sales rows all come from VendasPeriodoReportDAO, and the labels come from the shared
 * CustomLabelGenerator.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.lookup.EmpresaLookup;
import com.belrifen.antara.gerencial.Chart;
import com.belrifen.antara.gerencial.ChartView;
import com.belrifen.antara.gerencial.CustomLabelGenerator;
import com.belrifen.antara.gerencial.IdentifierExtractorFactory;
import com.belrifen.antara.gerencial.IntegerParameter;
import com.belrifen.antara.gerencial.LookupParameter;
import com.belrifen.antara.venda.faturamento.dao.VendasPeriodoReportDAO;
import com.belrifen.antara.venda.pedido.bo.VendaPeriodo;
import com.belrifen.business.annotation.AntaraService;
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

@AntaraService
public class PedidoVendaAnual extends Chart {

	@Resource
	private VendasPeriodoReportDAO vendasPeriodoReportDAO;

	protected final static String PARAMETER_ANO_INICIAL = "anoInicial";
	protected final static String PARAMETER_ANO_FINAL = "anoFinal";
	protected final static String PARAMETER_CD_EMPRESA = "empresa";

	protected final static String VIEW_ID = "PedidoVendaAnualID";

	public PedidoVendaAnual() {
		super(VIEW_ID);
	}

	@Override
	public ChartView createView() {
		PedidoVendaAnualView view = new PedidoVendaAnualView();
		view.parameters().add(
				new IntegerParameter(PARAMETER_ANO_INICIAL, "ANO_INICIAL", true));
		view.parameters().add(new IntegerParameter(PARAMETER_ANO_FINAL, "ANO_FINAL", true));
		LookupParameter<Empresa> empresaParameter = new LookupParameter<Empresa>(PARAMETER_CD_EMPRESA, "EMPRESA",
				EmpresaLookup.class.getName(), true,
				IdentifierExtractorFactory.createExtractorForEmpresa());
		view.parameters().add(empresaParameter);
		return view;
	}

	@Override
	protected JFreeChart createChart(ChartView view) {
		try {
			// This fixed query type is passed unchanged to consultaVendasPeriodo.
			String tipoQuery = "1";

			Integer anoInicial = (Integer) view.getParameterValue(PARAMETER_ANO_INICIAL);
			Integer anoFinal = (Integer) view.getParameterValue(PARAMETER_ANO_FINAL);
			// The id is turned into text and then parsed, so a null company value throws
			// NumberFormatException.
			Integer cdEmpresa = Integer
					.valueOf(String.valueOf((Serializable) view.getParameterValue(PARAMETER_CD_EMPRESA)));

			Empresa empresa = vendasPeriodoReportDAO.getEmpresa(cdEmpresa);
			IndiceEconomico indiceEconomico = vendasPeriodoReportDAO.getIndiceEconomico(empresa);

			List<VendaPeriodo> vendas = vendasPeriodoReportDAO.consultaVendasPeriodo(anoInicial, anoFinal, empresa,
					tipoQuery, indiceEconomico);

			// This chart has no separate empty branch: an empty list yields an empty dataset, and
			// the chart is still built and styled. Rows with equal getAnoMes keys replace earlier
			// totals instead of adding to them.
			DefaultPieDataset ds = new DefaultPieDataset();

			for (VendaPeriodo vendaPeriodo : vendas) {
				ds.setValue(vendaPeriodo.getAnoMes(), vendaPeriodo.getTotalVendas());
			}

			// The title appends the name of the index's currency after a line break and a space,
			// so the economic index must carry a currency.
			JFreeChart chart = ChartFactory.createPieChart3D(
					DefaultMessages.get("PEDIDO_/_ANO", Request.getCurrentContext().getLocale()) + "\n "
							+ indiceEconomico.getMoeda().getNmMoeda(),
					ds, true, true, false);
			PiePlot3D plot = (PiePlot3D) chart.getPlot();
			plot.setStartAngle(290);
			plot.setDirection(Rotation.CLOCKWISE);
			plot.setForegroundAlpha(0.5f);
			plot.setLabelGenerator(new CustomLabelGenerator());
			return chart;

		} catch (AntaraException e) {
			// AntaraException from the DAO calls is rethrown unchecked, with the original
			// exception kept as the cause.
			throw new RuntimeException(e);
		}
	}

}
