/*
 * Draws a 3D pie chart of one company's sales totals for a chosen year, with one slice per month.
 * createView asks only for the year and the company. createChart loads the company and its
 * economic index through VendasPeriodoReportDAO, fetches the period sales and labels each slice
 * with the month name that DomainFactory.mesesAno maps from the period's year-month value. The
 * chart title adds the index currency's name on a second line. AntaraException from the DAO is
 * rethrown unchecked, because createChart declares no checked exception.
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
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.antara.venda.faturamento.dao.VendasPeriodoReportDAO;
import com.belrifen.antara.venda.pedido.bo.VendaPeriodo;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.Request;

import java.util.List;

import javax.annotation.Resource;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.util.Rotation;

@AntaraService
public class PedidoVendaMensal extends Chart {

	@Resource
	private VendasPeriodoReportDAO vendasPeriodoReportDAO;

	/**
	 * These must match the keys that createView registers, since createChart reads values back by
	 * them.
	 */
	protected static final String PARAMETER_ANO = "ano";
	protected static final String PARAMETER_CD_EMPRESA = "cdEmpresa";

	protected static final String VIEW_ID = "PedidoVendaMensalID";

	public PedidoVendaMensal() {
		super(VIEW_ID);
	}

	@Override
	public ChartView createView() {

		PedidoVendaMensalView view = new PedidoVendaMensalView();

		view.parameters().add(new IntegerParameter(PARAMETER_ANO, "ANO", true));

		LookupParameter<Empresa> empresaParameter =
			new LookupParameter<Empresa>(PARAMETER_CD_EMPRESA, "EMPRESA", EmpresaLookup.class.getName(), true,
				IdentifierExtractorFactory.createExtractorForEmpresa());

		view.parameters().add(empresaParameter);

		return view;
	}

	@Override
	protected JFreeChart createChart(ChartView view) {

		try {

			// The query type is fixed at "0" and is passed straight to consultaVendasPeriodo.
			String tipoQuery = "0";

			Integer ano = (Integer)view.getParameterValue(PARAMETER_ANO);
			// String.valueOf lets Integer or String ids parse, but an absent company becomes
			// "null" and fails with NumberFormatException.
			Integer cdEmpresa = Integer.valueOf(String.valueOf(view.getParameterValue(PARAMETER_CD_EMPRESA)));

			Empresa empresa = vendasPeriodoReportDAO.getEmpresa(cdEmpresa);
			// The economic index is derived from the company instead of chosen by the user, and
			// its currency names the title.
			IndiceEconomico indiceEconomico = vendasPeriodoReportDAO.getIndiceEconomico(empresa);

			List<VendaPeriodo> vendas =
			vendasPeriodoReportDAO
				.consultaVendasPeriodo(ano, null, empresa, tipoQuery, indiceEconomico);

			DefaultPieDataset ds = new DefaultPieDataset();

			for (VendaPeriodo vendaPeriodo : vendas) {

				// DefaultPieDataset.setValue replaces the value of an existing key, so two periods
				// that map to the same month label leave only the later total.
				ds.setValue(
					DomainFactory
						.mesesAno().getDomainOption(vendaPeriodo.getAnoMes().toString()).getMeaning().toString(),
					vendaPeriodo.getTotalVendas());
			}

			JFreeChart chart =
			ChartFactory
				.createPieChart3D(DefaultMessages.get("PEDIDO_/_MES", Request.getCurrentContext().getLocale())
					+ "\n " + indiceEconomico.getMoeda().getNmMoeda(),
					ds, true, true, false);

			PiePlot3D plot = (PiePlot3D)chart.getPlot();
			// The slices start at 290 degrees and run clockwise at half opacity;
			// CustomLabelGenerator formats the slice labels.
			plot.setStartAngle(290);
			plot.setDirection(Rotation.CLOCKWISE);
			plot.setForegroundAlpha(0.5f);
			plot.setLabelGenerator(new CustomLabelGenerator());

			return chart;

		} catch (AntaraException e) {
			// Rever essa exceção
			throw new RuntimeException(e);
		}
	}

}
