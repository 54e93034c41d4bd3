/*
 * Builds the monthly quality-index chart. createView declares the year, month, company and
 * index-type parameters. createChart reads those values back from the view and loads the company
 * and the optional index type through DaoManager. It then fills a TipoIndiceQualidadeFilter with a
 * date range and passes it to TipoIndiceQualidadeService. If the service returns a filter, that
 * filter's chart is used; otherwise an empty stacked bar chart is built. A checked AntaraException
 * raised while doing this is wrapped in a RuntimeException.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.lookup.EmpresaLookup;
import com.belrifen.antara.gerencial.Chart;
import com.belrifen.antara.gerencial.ChartView;
import com.belrifen.antara.gerencial.IdentifierExtractorFactory;
import com.belrifen.antara.gerencial.IntegerParameter;
import com.belrifen.antara.gerencial.LookupParameter;
import com.belrifen.antara.industrial.qualidade.domain.TipoIndiceQualidade;
import com.belrifen.antara.industrial.qualidade.lookup.TipoIndiceQualidadeLookup;
import com.belrifen.antara.industrial.qualidade.reports.TipoIndiceQualidadeFilter;
import com.belrifen.antara.industrial.qualidade.service.TipoIndiceQualidadeService;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;

import javax.annotation.Resource;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.joda.time.LocalDate;

/**
 * 
 * Gráfico mensal de índices de qualidade por tipo de índice.
 * 
 */
@AntaraService
public class TipoIndiceQualidadeMensal extends Chart {

	/**
	 * Loads the company and the index type by their numeric identifiers.
	 */
	@Resource private DaoManager dao;

	/**
	 * Turns the filled filter into report data and returns a filter that carries the finished
	 * chart, or null.
	 */
	@Resource private TipoIndiceQualidadeService service;

	protected static final String PARAMETER_ANO = "ano";

	protected static final String PARAMETER_MES = "mes";

	protected static final String PARAMETER_CD_EMPRESA = "cdEmpresa";

	protected static final String PARAMETER_CD_TIPO_INDICE = "cdTipoIndiceQualidade";

	/**
	 * Shared with TipoIndiceQualidadeMensalView, whose constructor passes the same id to its
	 * superclass.
	 */
	protected static final String VIEW_ID = "TipoIndiceQualidadeMensalID";

	public TipoIndiceQualidadeMensal() {
		super(VIEW_ID);
	}

	@Override
	public ChartView createView() {
		final TipoIndiceQualidadeMensalView view = new TipoIndiceQualidadeMensalView();
		view.parameters().add(new IntegerParameter(PARAMETER_ANO, "ANO", true));
		view.parameters().add(new IntegerParameter(PARAMETER_MES, "MES"));
		final LookupParameter<Empresa> empresaParameter = new LookupParameter<Empresa>(PARAMETER_CD_EMPRESA, "EMPRESA", EmpresaLookup.class.getName(), true, IdentifierExtractorFactory.createExtractorForEmpresa());
		view.parameters().add(empresaParameter);
		final LookupParameter<TipoIndiceQualidade> tipoIndiceParameter = new LookupParameter<TipoIndiceQualidade>(PARAMETER_CD_TIPO_INDICE, "TIPO_INDICE", TipoIndiceQualidadeLookup.class.getName(), IdentifierExtractorFactory.createExtractorForTipoIndiceQualidade());
		view.parameters().add(tipoIndiceParameter);
		return view;
	}

	@Override
	protected JFreeChart createChart(final ChartView view) {
		int identificador;
		try {
			Integer ano = (Integer) view.getParameterValue(PARAMETER_ANO);
			final Integer mes = (Integer) view.getParameterValue(PARAMETER_MES);

			// The value goes through String.valueOf before Integer.valueOf, so it parses whether
			// the lookup stored a number or its text. An unset value becomes "null", and
			// Integer.valueOf then throws NumberFormatException, which the AntaraException handler
			// does not catch.
			final Integer cdEmpresa = Integer.valueOf(String.valueOf((Serializable) view.getParameterValue(PARAMETER_CD_EMPRESA))).intValue();
			final Empresa empresa = dao.get(Empresa.class, cdEmpresa);

			TipoIndiceQualidade tipoIndice = null;
			// The index type is optional; when it is absent the filter gets a null index type.
			if (view.getParameterValue(PARAMETER_CD_TIPO_INDICE) != null) {
				identificador = (Integer.valueOf(String.valueOf((Serializable) view.getParameterValue(PARAMETER_CD_TIPO_INDICE)))).intValue();
				tipoIndice = dao.get(TipoIndiceQualidade.class, identificador);
			}

			TipoIndiceQualidadeFilter filter = new TipoIndiceQualidadeFilter();
			filter.setCdEmpresa(empresa.getCdEmpresa());
			filter.setTipoIndiceQualidade(tipoIndice == null ? null : tipoIndice);

			// With no year given, the current year is used.
			if (ano == null) {
				ano = new LocalDate().getYear();
			}
			// With no month the range covers the whole year; with a month it covers that month
			// only.
			Integer mesInicial = 1;
			Integer mesFinal = 12;
			if (mes != null) {
				mesInicial = mes;
				mesFinal = mes;
			}
			LocalDate anoMesInicial = new LocalDate(ano.intValue(), mesInicial.intValue(), 1);
			LocalDate anoMesFinal = new LocalDate(ano.intValue(), mesFinal.intValue(), 1);
			// Moves to the last day of the final month. For example, 2024 month 2 goes from Feb 1
			// to Mar 1 and then to Feb 29, and month 12 goes from Dec 1 to the next Jan 1 and then
			// to Dec 31.
			anoMesFinal = anoMesFinal.plusMonths(1).minusDays(1);
			filter.setDtInicial(anoMesInicial);
			filter.setDtFinal(anoMesFinal);

			// The filter variable is replaced by the service's result, and a null result means the
			// empty chart below is built.
			filter = service.findReportData(filter);
			if (filter != null) {
				return filter.getjFreeChart();
			}

			// The empty chart's title is taken from the index type when one was chosen. Without
			// one, the title is left empty.
			return ChartFactory.createStackedBarChart(tipoIndice == null ? "" : tipoIndice.getCdTipoIndiceQualidade() + " - " + tipoIndice.getNmTipoIndiceQualidade(), DefaultMessages.get("DATA"), "", null, PlotOrientation.VERTICAL, true, true, false);
		} catch (final AntaraException e) {
			// The original exception is kept as the cause.
			throw new RuntimeException(e);
		}
	}

}
