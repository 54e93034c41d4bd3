/*
 * Produces a leather declassification chart by declassification motive for one company, over a
 * single month or a whole year. createView declares year, month, company and optional motive
 * parameters. createChart reads them back, fills a DesclassificacaoCouroFilter, and hands it to
 * DesclassificacaoCouroService, returning the first chart it builds. When the service returns
 * nothing, an empty stacked 3D bar chart is returned instead. Checked AntaraException surfaces as
 * RuntimeException.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.enums.OpcaoRelatorioDesclassificacaoCouro;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.lookup.EmpresaLookup;
import com.belrifen.antara.gerencial.Chart;
import com.belrifen.antara.gerencial.ChartView;
import com.belrifen.antara.gerencial.IdentifierExtractorFactory;
import com.belrifen.antara.gerencial.IntegerParameter;
import com.belrifen.antara.gerencial.LookupParameter;
import com.belrifen.antara.industrial.ordemproducao.bo.DesclassificacaoCouroService;
import com.belrifen.antara.industrial.ordemproducao.domain.MotivoDesclassificacao;
import com.belrifen.antara.industrial.ordemproducao.lookup.MotivoDesclassificacaoLookup;
import com.belrifen.antara.industrial.ordemproducao.report.DesclassificacaoCouroFilter;
import com.belrifen.antara.industrial.ordemproducao.report.DesclassificacaoCouroReportView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Resource;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.joda.time.LocalDate;

@AntaraService
public class DesclassificacaoPorMotivo extends Chart {
	@Resource
	private DaoManager dao;
	@Resource
	private DesclassificacaoCouroService desclassificacaoCouroService;

	protected static final String PARAMETER_ANO = "ano";
	protected static final String PARAMETER_MES = "mes";
	protected static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	protected static final String PARAMETER_ID_MOTIVO = "idMotivoDesclassificacao";
	protected static final String VIEW_ID = "DesclassificacaoPorMotivoID";

	public DesclassificacaoPorMotivo() {
		super(DesclassificacaoPorMotivo.VIEW_ID);
	}

	@Override
	public ChartView createView() {
		DesclassificacaoPorMotivoView view = new DesclassificacaoPorMotivoView();

		view.parameters().add(new IntegerParameter(PARAMETER_ANO, "ANO", true));
		view.parameters().add(new IntegerParameter(PARAMETER_MES, "MES", true));

		LookupParameter<Empresa> empresaParameter = new LookupParameter<>(PARAMETER_CD_EMPRESA, "EMPRESA",
				EmpresaLookup.class.getName(), true, IdentifierExtractorFactory.createExtractorForEmpresa());
		view.parameters().add(empresaParameter);

		// The motive lookup uses the constructor without the boolean argument passed to the
		// company lookup.
		LookupParameter<MotivoDesclassificacao> motivoParameter = new LookupParameter<>(PARAMETER_ID_MOTIVO, "MOTIVO",
				MotivoDesclassificacaoLookup.class.getName(),
				IdentifierExtractorFactory.createExtractorForMotivoDesclassificacao());
		view.parameters().add(motivoParameter);

		return view;
	}

	@Override
	protected org.jfree.chart.JFreeChart createChart(ChartView view) {
		try {
			Integer ano = (Integer) view.getParameterValue(PARAMETER_ANO);
			Integer mes = (Integer) view.getParameterValue(PARAMETER_MES);

			// String.valueOf lets the company code parse whether stored as a number or as text. A
			// missing value becomes "null", and Integer.valueOf throws NumberFormatException.
			Integer cdEmpresa = Integer.valueOf(String.valueOf((Serializable) view.getParameterValue(PARAMETER_CD_EMPRESA)));
			Empresa empresa = dao.get(Empresa.class, cdEmpresa);
			MotivoDesclassificacao motivoDesclassificacao = null;
			// The motive is optional; when it is absent, the filter gets no motive restriction.
			if (view.getParameterValue(PARAMETER_ID_MOTIVO) != null) {
				Integer identificador = Integer.valueOf(String.valueOf((Serializable) view.getParameterValue(PARAMETER_ID_MOTIVO)));
				motivoDesclassificacao = dao.get(MotivoDesclassificacao.class, identificador);
			}
			DesclassificacaoCouroFilter filter = new DesclassificacaoCouroFilter();
			filter.setCdEmpresa(empresa.getCdEmpresa());
			filter.setPrincipalGerencial(PrincipalGerencial.PRINCIPAL);
			// These fixed settings request the per-motive chart, the counterpart of the group
			// chart built by DesclassificacaoPorGrupo.
			filter.setGraficoPorMotivoDesclassificacao(true);
			filter.setOpcaoReport(OpcaoRelatorioDesclassificacaoCouro.GRAFICO_MOTIVO_DESCLASSIFICACAO);
			if (motivoDesclassificacao != null) {
				// The motive id is passed as its decimal text, e.g. id 7 becomes "7".
				filter.setHqlMotivoDesclassificacao(motivoDesclassificacao.getIdMotivoDesclassificacao().toString());
			}

			if (ano == null) {
				// A missing year defaults to the current year from the system clock.
				ano = new LocalDate().getYear();
			}

			Integer mesInicial = 1;
			Integer mesFinal = 12;

			// Without a month the range spans January to December; with one, both ends use it. A
			// month outside 1 to 12 makes the LocalDate constructor throw.
			if (mes != null) {
				mesInicial = mes;
				mesFinal = mes;
			}

			LocalDate anoMesInicial = new LocalDate(ano, mesInicial, 1);
			LocalDate anoMesFinal = new LocalDate(ano, mesFinal, 1);
			// Moving forward one month and back one day lands on the final month's last day. For
			// example, ano 2023 with mes 4 gives 2023-04-01 to 2023-04-30, and no month gives
			// 2023-01-01 to 2023-12-31.
			anoMesFinal = anoMesFinal.plusMonths(1).minusDays(1);

			filter.setDiaInicial(anoMesInicial);
			filter.setDiaFinal(anoMesFinal);

			List<DesclassificacaoCouroReportView> result = desclassificacaoCouroService
					.getGraficosDesclassificacoes(filter);

			if (result != null && result.size() > 0) {

				// Only the first report view's chart is used; later entries are ignored.
				return result.get(0).getChart();
			} else {
				// The titles use the DefaultMessages overload without a locale, and the null
				// dataset gives a chart with no data.
				JFreeChart chart = ChartFactory.createStackedBarChart3D(
						DefaultMessages.get("DESCLASSIFICACAO_COURO"),
						DefaultMessages.get("DEFEITO"),
						DefaultMessages.get("QUANTIDADE"),
						null, PlotOrientation.VERTICAL,
						true, false, false);

				return chart;
			}
		} catch (AntaraException e) {
			throw new RuntimeException(e);
		}
	}
}
