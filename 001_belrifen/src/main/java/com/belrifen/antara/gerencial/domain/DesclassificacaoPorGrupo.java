/*
 * Produces a leather declassification chart by declassification group for one company, over a
 * single month or a whole year. createView declares year, month, company and optional group
 * parameters. createChart reads them back, turns them into a DesclassificacaoCouroFilter, and lets
 * DesclassificacaoCouroService build the charts, returning the first. When the service returns
 * nothing, an empty stacked 3D bar chart is returned instead. AntaraException is rethrown as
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
import com.belrifen.antara.industrial.ordemproducao.domain.GrupoDesclassificacao;
import com.belrifen.antara.industrial.ordemproducao.lookup.GrupoDesclassificacaoLookup;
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
public class DesclassificacaoPorGrupo extends Chart {
	@Resource
	private DaoManager dao;
	@Resource
	private DesclassificacaoCouroService desclassificacaoCouroService;

	protected static final String PARAMETER_ANO = "ano";
	protected static final String PARAMETER_MES = "mes";
	protected static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	protected static final String PARAMETER_CD_GRUPO = "cdGrupo";
	protected static final String VIEW_ID = "DesclassificacaoPorGrupoID";

	public DesclassificacaoPorGrupo() {
		super(DesclassificacaoPorGrupo.VIEW_ID);
	}

	@Override
	public ChartView createView() {
		DesclassificacaoPorGrupoView view = new DesclassificacaoPorGrupoView();

		view.parameters().add(new IntegerParameter(PARAMETER_ANO, "ANO", true));
		view.parameters().add(new IntegerParameter(PARAMETER_MES, "MES", true));

		LookupParameter<Empresa> empresaParameter = new LookupParameter<>(PARAMETER_CD_EMPRESA, "EMPRESA",
				EmpresaLookup.class.getName(), true, IdentifierExtractorFactory.createExtractorForEmpresa());
		view.parameters().add(empresaParameter);

		// The group lookup uses the constructor without the boolean argument given to the company
		// lookup.
		LookupParameter<GrupoDesclassificacao> grupoDesclassificacaoParameter = new LookupParameter<>(
				PARAMETER_CD_GRUPO, "GRUPO", GrupoDesclassificacaoLookup.class.getName(),
				IdentifierExtractorFactory.createExtractorForGrupoDesclassificacao());
		view.parameters().add(grupoDesclassificacaoParameter);

		return view;
	}

	@Override
	protected org.jfree.chart.JFreeChart createChart(ChartView view) {
		try {
			Integer ano = (Integer) view.getParameterValue(PARAMETER_ANO);
			Integer mes = (Integer) view.getParameterValue(PARAMETER_MES);

			// String.valueOf lets either a numeric or a textual stored code parse. A missing
			// company value reaches Integer.valueOf as "null" and throws NumberFormatException.
			Integer cdEmpresa = Integer.valueOf(String.valueOf((Serializable) view.getParameterValue(PARAMETER_CD_EMPRESA)));
			Empresa empresa = dao.get(Empresa.class, cdEmpresa);
			GrupoDesclassificacao grupoDesclassificacao = null;
			// The group is optional; when it is absent, the filter gets no group restriction.
			if (view.getParameterValue(PARAMETER_CD_GRUPO) != null) {
				Integer idGrupoDesclassificacao = Integer
						.valueOf(String.valueOf((Serializable) view.getParameterValue(PARAMETER_CD_GRUPO)));
				grupoDesclassificacao = dao.get(GrupoDesclassificacao.class, idGrupoDesclassificacao);
			}
			DesclassificacaoCouroFilter filter = new DesclassificacaoCouroFilter();
			filter.setCdEmpresa(empresa.getCdEmpresa());
			// These fixed settings select the group-based chart, unlike the per-motive settings in
			// DesclassificacaoPorMotivo.
			filter.setPrincipalGerencial(PrincipalGerencial.PRINCIPAL);
			filter.setGraficoPorMotivoDesclassificacao(false);
			filter.setOpcaoReport(OpcaoRelatorioDesclassificacaoCouro.GRAFICO_GRUPO_DESCLASSIFICACAO);
			if (grupoDesclassificacao != null) {
				filter.setGruposDesclassificacoes(grupoDesclassificacao.getCdGrupoDesclassificacao());
			}

			if (ano == null) {
				// A missing year defaults to the current year from the system clock.
				ano = new LocalDate().getYear();
			}

			Integer mesInicial = 1;
			Integer mesFinal = 12;

			// Without a month the range runs from January to December; with one, both ends use
			// that month. A month outside 1 to 12 makes the LocalDate constructor throw.
			if (mes != null) {
				mesInicial = mes;
				mesFinal = mes;
			}

			LocalDate anoMesInicial = new LocalDate(ano, mesInicial, 1);
			LocalDate anoMesFinal = new LocalDate(ano, mesFinal, 1);
			// The first of the final month, plus one month, minus one day gives that month's last
			// day, leap years included. For example, ano 2024 with mes 2 gives 2024-02-01 to
			// 2024-02-29, and no month gives 2024-01-01 to 2024-12-31.
			anoMesFinal = anoMesFinal.plusMonths(1).minusDays(1);

			filter.setDiaInicial(anoMesInicial);
			filter.setDiaFinal(anoMesFinal);

			List<DesclassificacaoCouroReportView> result = desclassificacaoCouroService
					.getGraficosDesclassificacoes(filter);

			if (result != null && result.size() > 0) {
				// Only the first report view's chart is returned; any further entries are ignored.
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
