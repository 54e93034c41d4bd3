/*
 * Builds a 3D pie chart comparing overdue and not-yet-due receivable totals for a company,
 * optionally narrowed to one client. createView registers the company and client lookups.
 * createChart reads them back, resolves them through DaoManager, and takes the company's economic
 * index from IndiceEconomicoBO. It then queries receivable titles through ConsultaTituloReport and
 * sums them into two slices.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.dao.ConsultaTituloReport;
import com.belrifen.antara.financeiro.domain.ConsultaTituloFilter;
import com.belrifen.antara.financeiro.domain.ConsultaTituloView;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.lookup.EmpresaLookup;
import com.belrifen.antara.geral.lookup.PessoaLookup;
import com.belrifen.antara.gerencial.Chart;
import com.belrifen.antara.gerencial.ChartView;
import com.belrifen.antara.gerencial.IdentifierExtractorFactory;
import com.belrifen.antara.gerencial.LookupParameter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.Request;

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
public class ReceberVencerVencido extends Chart {

	@Resource
	private DaoManager dao;

	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	@Resource(name = "consultaTituloReportImpl")
	private ConsultaTituloReport consultaTituloReport;

	protected static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	protected static final String PARAMETER_CD_CLIENTE = "cdCliente";
	/**
	 * ReceberVencerVencidoView passes the same id to its superclass, which ties it to this chart.
	 */
	protected static final String VIEW_ID = "ReceberVencerVencidoID";

	public ReceberVencerVencido() {
		super(VIEW_ID);
	}

	@Override
	public ChartView createView() {
		ReceberVencerVencidoView view = new ReceberVencerVencidoView();

		LookupParameter<Empresa> empresaParameter = new LookupParameter<Empresa>(PARAMETER_CD_EMPRESA, "EMPRESA", EmpresaLookup.class.getName(), true, IdentifierExtractorFactory.createExtractorForEmpresa());
		view.parameters().add(empresaParameter);

		LookupParameter<Pessoa> clienteParameter = new LookupParameter<Pessoa>(PARAMETER_CD_CLIENTE, "CLIENTE", PessoaLookup.class.getName(), IdentifierExtractorFactory.createExtractorForPessoa());
		// The client lookup is restricted through PARAMETER_TIPO_PESSOA with the value "C".
		clienteParameter.addParameter(PessoaLookup.PARAMETER_TIPO_PESSOA, "C");
		view.parameters().add(clienteParameter);

		return view;
	}

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected JFreeChart createChart(ChartView view) {

		try {
			Integer cdEmpresa = Integer.valueOf(String.valueOf(view.getParameterValue(PARAMETER_CD_EMPRESA)));
			Empresa empresa = dao.get(Empresa.class, cdEmpresa);

			Pessoa cliente = null;

			// The client is optional; when it is absent, the filter's pessoa stays null and the
			// query is not limited to one client.
			if (view.getParameterValue(PARAMETER_CD_CLIENTE) != null) {
				Integer identificador = Integer.valueOf(String.valueOf(view.getParameterValue(PARAMETER_CD_CLIENTE)));
				cliente = dao.get(Pessoa.class, identificador);
			}

			// The index looked up for the company serves as both filter indexes, and its currency
			// name goes into the title.
			IndiceEconomico indiceEconomico = indiceEconomicoBO.get(empresa);

			ConsultaTituloFilter filter = new ConsultaTituloFilter();
			filter.setEmpresa(empresa);
			filter.setDmTipoMoeda("N");
			filter.setPessoa(cliente);

			filter.setIndiceEconomico(indiceEconomico);
			filter.setIndiceEconomicoEmpresaLogada(indiceEconomico);

			filter.setDmTipoPesquisa("A");

			List<ConsultaTituloView> list = (List) this.consultaTituloReport.getPesquisaTituloReceber(filter);

			Double vlVencidoTotal = Double.valueOf(0.0D);
			Double vlVencerTotal = Double.valueOf(0.0D);

			// Each title adds its overdue and to-be-due amounts, both measured against today's
			// date. Titles with 100 overdue and 0 to come, and with 50 overdue and 200 to come,
			// give VENCIDO 150 and A_VENCER 200.
			for (ConsultaTituloView consulta : list) {
				vlVencidoTotal = vlVencidoTotal.doubleValue() + consulta.getVlVencido(new LocalDate()).doubleValue();
				vlVencerTotal = vlVencerTotal.doubleValue() + consulta.getVlVencer(new LocalDate()).doubleValue();
			}

			DefaultPieDataset ds = new DefaultPieDataset();
			// The dataset always has exactly these two keys, even when both totals are zero.
			ds.setValue(DefaultMessages.get("A_VENCER"), vlVencerTotal);
			ds.setValue(DefaultMessages.get("VENCIDO"), vlVencidoTotal);

			Locale locale = Request.getCurrentContext().getLocale();
			String subString = "\n" + (empresa != null ? DefaultMessages.get("EMPRESA", locale) + ": " + empresa.getNmFantasia() : "") + (cliente != null ? "       " + DefaultMessages.get("CLIENTE", locale) + ": " + cliente.getNmFantasia() : "");

			// The title's first line names the two slices and its second gives the currency. The
			// company and client names follow only when those entities exist.
			String txTitulo = DefaultMessages.get("VENCIDO", locale) + " x " + DefaultMessages.get("A_VENCER", locale) + "\n" + DefaultMessages.get("MOEDA", locale) + ": " + indiceEconomico.getMoeda().getNmMoeda() + subString;

			// Legend and tooltips are on; URL generation is off.
			JFreeChart chart = ChartFactory.createPieChart3D(txTitulo, ds, true, true, false);
			PiePlot3D plot = (PiePlot3D) chart.getPlot();
			// Rotation starts at 290 degrees and runs clockwise, and foreground alpha 0.5 draws
			// the slices half transparent.
			plot.setStartAngle(290.0D);
			plot.setDirection(Rotation.CLOCKWISE);
			plot.setForegroundAlpha(0.5F);

			return chart;
		} catch (AntaraException e) {
			// A checked AntaraException from the block is rethrown unchecked, so createChart needs
			// no throws clause.
			throw new RuntimeException(e);
		}
	}
}
