/*
 * Builds the production execution-time report data and mails it as a PDF. reportTempoExecucao
 * takes the summary rows from the DAO and adds each order's first-report date from a second query.
 * It keeps only the rows that get such a date and gives each a whole-day difference.
 * reportTempoExecucaoDetalhado walks the detailed rows in the order the DAO returns them,
 * measuring minute and day gaps between consecutive realized dates and keeping a running total.
 * enviaMail turns scheduled mail parameters into a filter and runs the summary method on it. It
 * fills and exports a Jasper report and emails the PDF, or emails a no-data notice when the report
 * has no pages.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.enums.TipoQuebraRelatorioTempoExecucaoProducaoEnum;
import com.belrifen.antara.enums.TipoRelatorioTempoExecucaoProducaoEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.industrial.ordemproducao.dao.TempoExecucaoProducaoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.TempoExecucao;
import com.belrifen.antara.industrial.ordemproducao.domain.TempoExecucaoProducaoRepTableModel;
import com.belrifen.antara.industrial.ordemproducao.report.TempoExecucaoProducaoRepFilter;
import com.belrifen.antara.industrial.ordemproducao.schedule.job.TempoExecucaoProducaoMailParameters;
import com.belrifen.antara.industrial.ordemproducao.schedule.job.TempoExecucaoProducaoMailService;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.util.BeanToColumnAdaptDataSource;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.report.ReportContext;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.joda.time.LocalDateTime;
import org.joda.time.Minutes;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

@AntaraService
public class TempoExecucaoProducaoService implements TempoExecucaoProducaoMailService {

	@Resource
	protected TempoExecucaoProducaoDAO tempoExecucaoProducaoDAO;

	@Resource(name="EmpresaBO")
	protected EmpresaBO empresaBO;

	@Resource
	private ParametroGeralBO parametroGeralBO;

	@Resource
	private ReportServer reportServer;

	@Resource
	private Email email;

	/*
	 * Busca informações para emissão do relatório padrão. Traz o tempo de execução calculado.
	 * @param filter
	 * @return lista de tempos de execução
	 */
	public List<TempoExecucao> reportTempoExecucao(TempoExecucaoProducaoRepFilter filter) throws AntaraException
	{
		// Summary rows come from the DAO; if this is null or empty it is returned unchanged, with
		// no second query.
		List<TempoExecucao> temposExecucoes = tempoExecucaoProducaoDAO.reportTempoExecucao(filter);

		if (temposExecucoes != null && temposExecucoes.size() > 0) {
			// A Set is used so that each production order id is sent to the second query only
			// once, however many rows share it.
			Set<Integer> idOrdensProducoes = new HashSet<Integer>();

			for (TempoExecucao tempoExecucao : temposExecucoes) {
				idOrdensProducoes.add(tempoExecucao.getOrprIdOrdemProducao());
			}

			// Each returned Object[] holds the order id as an Integer at index 0 and the
			// first-report Timestamp at index 1, as the casts below require.
			List<Object[]> resultMinSqOpOperacional = tempoExecucaoProducaoDAO.getDatasIniciaisFromOrdensProducoes(idOrdensProducoes);
			List<TempoExecucao> result = new ArrayList<TempoExecucao>();

			for (TempoExecucao tempoExecucao : temposExecucoes) {
				Object[] objRemover = null;
				if (CollectionsUtil.isNotEmpty(resultMinSqOpOperacional)) {
					for (Object[] objMinSq : resultMinSqOpOperacional) {
						// Ids are compared through their string forms, and the scan stops at the
						// first pair that matches.
						if (tempoExecucao.getOrprIdOrdemProducao().toString().equals(((Integer) objMinSq[0]).toString())) {
							objRemover = objMinSq;
							tempoExecucao.setInfoDtPrimeiroInforme((Timestamp)objMinSq[1]);
							break;
						}
					}
					if (objRemover != null) {
						// The matched pair is removed, so the list that later rows scan gets
						// shorter.
						resultMinSqOpOperacional.remove(objRemover);
					}
				}

				// Se obteve dtPrimeiroInforme, entra no if e executa o calculo
				if(tempoExecucao.getInfoDtPrimeiroInforme() != null){
					tempoExecucao.setOpopDtRealizadoMaiorSequencia(tempoExecucao.getOpopDtRealizado());
			        // intValue() drops the fractional part of the day difference before it is
			        // stored as a Double, so a 3.7-day gap is stored as 3.0.
			        tempoExecucao.setDiferencaEmDias(new Double(DateUtils.diferencaEmDias(tempoExecucao.getInfoDtPrimeiroInforme(),
																						  tempoExecucao.getOpopDtRealizadoMaiorSequencia()).
																			  intValue()));

			        result.add(tempoExecucao);
				}
			}

			temposExecucoes = result;
		}

		return temposExecucoes;
	}

	/**
	 * Rows are processed in DAO order. The first row measures from its own initial date to its
	 * realized date, and each later row measures from the previous row's realized date. Minutes
	 * become days by dividing by 1440 with ROUND_UP at two decimals, and acumulado adds up those
	 * day values. The deprecation warning comes from BigDecimal.ROUND_UP.
	 */
	@SuppressWarnings("deprecation")
	public List<TempoExecucao> reportTempoExecucaoDetalhado(TempoExecucaoProducaoRepFilter filter) throws AntaraException
	{
		List<TempoExecucao> temposExecucoes = tempoExecucaoProducaoDAO.reportTempoExecucaoDetalhado(filter);

		if (CollectionsUtil.isNotEmpty(temposExecucoes)) {
			LocalDateTime dtRealizadoAnterior = null;
			LocalDateTime auxDtRealizadoAnterior = null;
			Double acumulado = 0D;

			for (TempoExecucao tempoExecucao : temposExecucoes) {
				LocalDateTime auxDtRealizada = null;
				if (tempoExecucao.getOpprDtRealizada() != null) {
					// The date is rebuilt down to the minute and its seconds are dropped, so
					// minutesBetween counts whole clock minutes.
					auxDtRealizada = new LocalDateTime(tempoExecucao.getOpprDtRealizada().getYear(),
													   tempoExecucao.getOpprDtRealizada().getMonthOfYear(),
													   tempoExecucao.getOpprDtRealizada().getDayOfMonth(),
													   tempoExecucao.getOpprDtRealizada().getHourOfDay(),
													   tempoExecucao.getOpprDtRealizada().getMinuteOfHour());
				}

				LocalDateTime auxDtRealizadaInicial = null;
				if (tempoExecucao.getOpprDtRealizadaInicial() != null) {
					auxDtRealizadaInicial = new LocalDateTime(tempoExecucao.getOpprDtRealizadaInicial().getYear(),
															  tempoExecucao.getOpprDtRealizadaInicial().getMonthOfYear(),
															  tempoExecucao.getOpprDtRealizadaInicial().getDayOfMonth(),
															  tempoExecucao.getOpprDtRealizadaInicial().getHourOfDay(),
															  tempoExecucao.getOpprDtRealizadaInicial().getMinuteOfHour());
				}

				// The previous row's realized date is truncated the same way; it stays null when
				// the previous row had none.
				if (dtRealizadoAnterior != null) {
					auxDtRealizadoAnterior = new LocalDateTime(dtRealizadoAnterior.getYear(),
															   dtRealizadoAnterior.getMonthOfYear(),
															   dtRealizadoAnterior.getDayOfMonth(),
															   dtRealizadoAnterior.getHourOfDay(),
															   dtRealizadoAnterior.getMinuteOfHour());
				}
				else {
					auxDtRealizadoAnterior = null;
				}

				// Rows missing either date keep whatever difference they already had, but they
				// still receive the current total below.
				if (auxDtRealizada != null && auxDtRealizadaInicial != null) {
					if (temposExecucoes.indexOf(tempoExecucao) == 0) {
						// Math.abs makes the order of the arguments irrelevant. For example, 90
						// minutes gives 90/1440 = 0.0625, which rounds up to 0.07 days.
						Double minutosEmDias = new Double(new BigDecimal(Math.abs(Minutes.minutesBetween(auxDtRealizada,
																										 auxDtRealizadaInicial).
																												getMinutes())).
													 			  divide(new BigDecimal(1440), 2, BigDecimal.ROUND_UP).
													 			  doubleValue());

						tempoExecucao.setDiferencaEmMinutos(new Double(Math.abs(Minutes.minutesBetween(auxDtRealizada,
																									   auxDtRealizadaInicial).
																									   getMinutes())));
						tempoExecucao.setDiferencaEmDias(minutosEmDias);

						// The day value is added to the running total at scale 2, so the total
						// matches the rounded per-row values.
						acumulado = DecimalUtil.somar(acumulado, minutosEmDias, 2);
					}
					else {
						if (auxDtRealizadoAnterior != null) {
							Double minutosEmDias = new Double(new BigDecimal(Math.abs(Minutes.minutesBetween(auxDtRealizada,
																											 auxDtRealizadoAnterior)
																											 .getMinutes()))
														 				  .divide(new BigDecimal(1440), 2, BigDecimal.ROUND_UP)
														 				  .doubleValue());

							tempoExecucao.setDiferencaEmMinutos(new Double(Math.abs(Minutes.minutesBetween(auxDtRealizada,
																										   auxDtRealizadoAnterior)
																										   .getMinutes())));
							tempoExecucao.setDiferencaEmDias(minutosEmDias);

							acumulado = DecimalUtil.somar(acumulado, minutosEmDias, 2);
						}
						else {
							// A row that follows a row with no realized date counts as a zero gap
							// and leaves the total unchanged.
							tempoExecucao.setDiferencaEmMinutos(0D);
							tempoExecucao.setDiferencaEmDias(0D);
						}
					}
				}

				// Every row, including skipped ones, receives the total reached so far.
				tempoExecucao.setAcumulado(acumulado);
				// This row's realized date, possibly null, becomes the starting point for the next
				// row.
				dtRealizadoAnterior = tempoExecucao.getOpprDtRealizada() == null ? null : tempoExecucao.getOpprDtRealizada();
			}
		}

		return temposExecucoes;
	}

	/**
	 * Any JRException is only printed, so fill or export failures never reach the caller. No-data
	 * and data cases each send one mail with the same subject.
	 */
	@OpenSessionInView
	public void enviaMail(TempoExecucaoProducaoMailParameters parameters)
	{
		Empresa empresa = empresaBO.get(parameters.getCdEmpresa());
		ParametroGeral parametroGeral = parametroGeralBO.getParametroGeral(empresa);
		// The company's locale drives the messages, the date format, the resource bundles and the
		// table model.
		Locale locale = empresa.getIdioma().getLocale();

		TempoExecucaoProducaoRepFilter filter = new  TempoExecucaoProducaoRepFilter();
		filter.setEmpresa(empresa);
		filter.setDataInicial(parameters.getDataInicial());
		filter.setDataFinal(parameters.getDataFinal());
		filter.setCdsTipoOrdemProducao(parameters.getCdsTipoOrdemProducao());
		filter.setCdsCliente(parameters.getCdsCliente());
		filter.setCdsArtigo(parameters.getCdsArtigo());
		filter.setCdsGrupoArtigo(parameters.getCdsGrupoArtigo());
		filter.setTipoQuebra(TipoQuebraRelatorioTempoExecucaoProducaoEnum.getFromValue(parameters.getTipoQuebra()));
		filter.setTipoRelatorio(TipoRelatorioTempoExecucaoProducaoEnum.NORMAL);

		List<TempoExecucao> listTemposExecucoes = this.reportTempoExecucao(filter);

		TempoExecucaoProducaoRepTableModel tempoExecucaoRepTableModel = new TempoExecucaoProducaoRepTableModel(listTemposExecucoes, locale);
		// The Joda style "S-" means a short date with no time part; it is used for the parameters
		// and the subject.
		DateTimeFormatter localDateFormatter = DateTimeFormat.forPattern(DateTimeFormat.patternForStyle("S-", locale));
		// Server time is rendered in the company's time zone and then converted back for the
		// SERVER_DATETIME parameter.
		String dtHrServidor = DateUtils.convertString(Calendar.getInstance().getTime(), false, TimeZone.getTimeZone(empresa.getTimeZone()));
		String todos = DefaultMessages.get("TODOS", locale);

		Map<String, Object> reportParams = new HashMap<String, Object>();
		ReportContext context = ReportContext.createContext(filter.getEmpresa(), parametroGeral);
		reportParams.put("ANTARA_LOGO", context.getLogoAntara().getImage());
		reportParams.put("SERVER_DATETIME",DateUtils.convertData(dtHrServidor));
		reportParams.put("CLIENTE_LOGO", context.getLogoClienteSH());
		reportParams.put("MESSAGES", ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara", locale));
		reportParams.put("REPORT_RESOURCE_BUNDLE", ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara", locale));
		reportParams.put("ANTARA_PROGRAMA", "841");
		reportParams.put("CD_EMPRESA_LOGADA", filter.getEmpresa().getCdEmpresa());
		reportParams.put("NM_EMPRESA_LOGADA", filter.getEmpresa().getNmFantasia());
		reportParams.put("DATA_INICIAL", localDateFormatter.print(filter.getDataInicial()));
		reportParams.put("DATA_FINAL", localDateFormatter.print(filter.getDataFinal()));
		reportParams.put("NM_RELATORIO", DefaultMessages.get("TEMPO_EXECUCAO_PRODUCAO", locale) + " - " + filter.getTipoRelatorio().toString(locale));
		reportParams.put("FORMATO_DATA", tempoExecucaoRepTableModel.getDateFormat());
		// A null code list is shown as the localized "all" text instead of being left blank.
		reportParams.put("CDS_ARTIGOS", (filter.getCdsArtigo() == null ? todos : filter.getCdsArtigo()));
		reportParams.put("CDS_GRUPOS_ARTIGOS", (filter.getCdsGrupoArtigo() == null ? todos : filter.getCdsGrupoArtigo()));
		reportParams.put("CDS_CLIENTES", (filter.getCdsCliente() == null ? todos : filter.getCdsCliente()));
		reportParams.put("CDS_TIPOS_OPS", (filter.getCdsTipoOrdemProducao() == null ? todos : filter.getCdsTipoOrdemProducao()));

		try {
			JRDataSource tableModelDataSource = new BeanToColumnAdaptDataSource(tempoExecucaoRepTableModel);
			// The template is picked by filter.getTxReportFile(), and the table model is fed to
			// Jasper through the column-adapting data source.
			JasperPrint jasperPrint = JasperFillManager.fillReport(this.reportServer.getReport(filter.getTxReportFile()),reportParams,tableModelDataSource);
			String tc = "841";
			String txAssunto = I18nMessage.create().concat(tc + "-")
												   .concatI18n("TEMPO_EXECUCAO_PRODUCAO")
												   .concat(" - ")
												   .concat(localDateFormatter.print(filter.getDataInicial()))
												   .concat(" / ")
												   .concat(localDateFormatter.print(filter.getDataFinal()))
												   .end()
												   .getResult(locale);
			// A PDF is exported only when the filled report has at least one page.
			if (jasperPrint != null &&  CollectionsUtil.isNotEmpty(jasperPrint.getPages())) {
				String homePath = System.getProperty( "user.home" );
				String fileSeparator = System.getProperty("file.separator");
				// The folder sits under the user's home, and mkdir creates only its last level.
				java.io.File file = new java.io.File (homePath + fileSeparator + "enviamail" + fileSeparator);
				// The company code in the file name keeps companies apart; each run for the same
				// company overwrites the earlier file.
				String nomeCaminhoArq = file.getAbsolutePath() + fileSeparator + tc + "-" + DefaultMessages.get("TEMPO_EXECUCAO_PRODUCAO", locale)+ filter.getEmpresa().getCdEmpresa() + ".pdf";

				if (!file.exists()) {
					file.mkdir();
				}

				JasperExportManager.exportReportToPdfFile(jasperPrint, nomeCaminhoArq);
				// The subject text is passed both as the body and as the subject, with the PDF
				// path as the attachment.
				this.email.enviaMail(filter.getEmpresa(), null, TipoMailEnum.A056_RELATORIO_DE_TEMPO_EXECUCAO_PRODUCAO, txAssunto, nomeCaminhoArq, txAssunto, null);
			} else {
				String corpoMail = I18nMessage.create().concatI18n("TEMPO_EXECUCAO_PRODUCAO")
													   .concat(": ")
													   .concatI18n("NAO_HA_DADOS_PARA_GERAR_RELATORIO_NESTE_DIA")
													   .end()
													   .getResult(locale);

				// With no pages, the localized no-data text is the body and nothing is attached.
				this.email.enviaMail(filter.getEmpresa(), null, TipoMailEnum.A056_RELATORIO_DE_TEMPO_EXECUCAO_PRODUCAO, corpoMail, null, txAssunto, null);
			}
		} catch (JRException e) {
			e.printStackTrace();
		}
	}
}
