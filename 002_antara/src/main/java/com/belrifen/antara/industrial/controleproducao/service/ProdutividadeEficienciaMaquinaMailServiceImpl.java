/*
 * Builds the machine productivity report as a PDF and mails it to a user, or mails an error notice
 * if building fails. The id-based sendMail loads the company, user and unit and delegates to the
 * entity-based one. That one turns day offsets into a date range and widens it by the company's
 * shift-start settings. It fills a filter and asks the report service for the title, file name and
 * data source. It then passes labels to a Jasper report context, fills and exports the report to a
 * temporary PDF, and mails the file under the A032 mail type.
 */
package com.belrifen.antara.industrial.controleproducao.service;

import com.belrifen.antara.enums.OpcaoDataInformeEnum;
import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.enums.TipoQuebraProdutividadePorMaquinaEnum;
import com.belrifen.antara.enums.TipoRelatorioProdutividadePorMaquinaEnum;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.controleproducao.bo.ParametroInformeBO;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.industrial.controleproducao.report.ProdutividadeMaquinaReport;
import com.belrifen.antara.industrial.controleproducao.report.ProdutividadeMaquinaReportService;
import com.belrifen.antara.industrial.ordemproducao.report.ProdutividadePorMaquinaFilter;
import com.belrifen.antara.materiais.estoque.bo.UnidadeMedidaBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.usuario.bo.UsuarioAntaraBO;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.antara.util.compartilhado.FileUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.resources.Resources;
import com.belrifen.system.report.ReportContext;

import java.util.Calendar;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@AntaraService(value = "produtividadeEficienciaMaquinaMailService")
public class ProdutividadeEficienciaMaquinaMailServiceImpl implements ProdutividadeEficienciaMaquinaMailService {

	@Resource
	private EmpresaBO empresaBO;

	@Resource
	private UsuarioAntaraBO usuarioAntaraBO;

	@Resource
	private ProdutividadeMaquinaReportService produtividadeMaquinaReportService;

	@Resource
	private ReportServer reportServer;

	@Resource(name="ParametroInformeBO")
	private ParametroInformeBO parametroInformeBO;

	@Resource
	private UnidadeMedidaBO unidadeMedidaBO;
	
	@Resource
	private Email mailService;
	
	@Override
	@OpenSessionInView
	public void sendMail(Integer cdEmpresa,
			Integer idUsuario,
			TipoQuebraProdutividadePorMaquinaEnum tipoQuebra, 
			TipoRelatorioProdutividadePorMaquinaEnum tipoRelatorio, 
			String cdUnidadeMedida, 
			OpcaoDataInformeEnum opcaoDtInforme,
			String nrDiasRetrotivoInicial,
			String nrDiasRetrotivoFinal) {
		Empresa empresa = empresaBO.get(cdEmpresa);
		UsuarioAntara usuario = usuarioAntaraBO.loadUsuarioAntara(idUsuario);
		UnidadeMedida unidadeMedida = unidadeMedidaBO.get(cdUnidadeMedida);
		// Delegates with the loaded entities, so both overloads produce the same report and mail.
		this.sendMail(empresa,usuario,tipoQuebra,tipoRelatorio,unidadeMedida, opcaoDtInforme, nrDiasRetrotivoInicial, nrDiasRetrotivoFinal);
	}
	
	@Override
	public void sendMail(Empresa empresa, 
			UsuarioAntara usuario,
			TipoQuebraProdutividadePorMaquinaEnum tipoQuebra, 
			TipoRelatorioProdutividadePorMaquinaEnum tipoRelatorio, 
			UnidadeMedida unidadeMedida,
			OpcaoDataInformeEnum opcaoDtInforme,
			String nrDiasRetrotivoInicial,
			String nrDiasRetrotivoFinal) {
		// The locale and subject are computed before the try, so a failure here propagates with no
		// error mail.
		Locale locale = empresa.getIdioma().getLocale();
		
		// The same code is later passed as ANTARA_PROGRAMA and prefixes the subject, e.g.
		// "851-<RELATORIO_DE> <report type>".
		String tc = "851";
		String subject = tc + "-" + DefaultMessages.get("RELATORIO_DE", locale) + " " + tipoRelatorio.toString(locale);
		try {
			ParametroInforme parametroInforme = parametroInformeBO.get(empresa);
			LocalDate localDate = new LocalDate();
			ProdutividadePorMaquinaFilter filter = new ProdutividadePorMaquinaFilter();
			filter.setEmpresa(empresa);
			filter.setTipoQuebra(tipoQuebra);
			filter.setTipoRelatorio(tipoRelatorio);
			filter.setUnidadeMedida(unidadeMedida);
			filter.setOpcaoDtInforme(opcaoDtInforme);
			// Each offset counts days back from today, and a null offset falls back to "0",
			// meaning today. With today the 10th, offsets "7" and "1" give the 3rd to the 9th, and
			// a negative offset moves forward. A blank or non-numeric string throws
			// NumberFormatException, which the catch below reports by mail and rethrows unchanged.
			filter.setDtInicial(this.calcDate(localDate, Integer.parseInt(nvl(nrDiasRetrotivoInicial, "0"))));
			filter.setDtFinal(this.calcDate(localDate, Integer.parseInt(nvl(nrDiasRetrotivoFinal, "0"))));
			// The plain dates set just above must be in place first, since these shift-based
			// bounds are derived from them.
			filter.setDataInicial(parametroInforme.getDateInicialFromHrInicioTurnoDia(filter.getDtInicial()));
			filter.setDataFinal(parametroInforme.getDateFinalFromHrInicioTurnoDia(filter.getDtFinal()));
			filter.setParametroInforme(parametroInforme);
			filter.setTimeZone(Calendar.getInstance().getTimeZone());
			filter.setLocale(locale);
			
			ProdutividadeMaquinaReport produtividadeMaquinaReport = this.produtividadeMaquinaReportService.getProdutividadeMaquinaReport(filter);
			
			String TODOS = DefaultMessages.get("TODOS", locale);
			ReportContext context = ReportContext.createContext(empresa);
			context.setLocale(locale);
			context.putParameter("ANTARA_PROGRAMA", "851");
			context.putParameter("EMPRESA", empresa.toFormattedString());
			context.putParameter("CD_EMPRESA_LOGADA", empresa.getCdEmpresa());
			context.putParameter("NM_EMPRESA_LOGADA", empresa.getNmFantasia());
			context.putParameter("NM_RELATORIO", produtividadeMaquinaReport.getReportTitle(locale));
			// Each of these four parameters falls back to the localized "all" label when the
			// filter holds no selection.
			context.putParameter("MAQUINAS", filter.hasMaquinas() ? filter.getCdsMaquinas() : TODOS);
			context.putParameter("SETORES", filter.hasSetores() ? filter.getCdsSetores() : TODOS);
			context.putParameter("TURNOS", filter.hasTurnos() ? filter.getCdsTurnos() : TODOS);
			context.putParameter("EVENTOS_PARADAS", filter.hasEventosParadas() ? filter.getIdsEventosParadas() : TODOS);
			// shortDate is not given the company locale, so these two dates follow the JVM's
			// default locale.
			context.putParameter("EMISSAO_DE", DateTimeFormat.shortDate().print(filter.getDtInicial()));
			context.putParameter("EMISSAO_ATE", DateTimeFormat.shortDate().print(filter.getDtFinal()));
			context.putParameter("DM_TIPO_QUEBRA", filter.getTipoQuebra().toString(locale));
			context.putParameter("TIPO_QUEBRA", filter.getTipoQuebra().toString(locale));
			context.putParameter("TIPO_DATA", filter.getOpcaoDtInforme().toString(locale));
			context.putParameter("CD_UNIDADE_MEDIDA", filter.getUnidadeMedida().getCdUnidadeMedida());
			context.putParameter("NM_UNIDADE_MEDIDA", filter.getUnidadeMedida().getNmUnidadeMedida());
			context.putParameter("ANTARA_LOGO", Resources.getAntaraLogo());
			context.putParameter("SERVER_DATETIME", Calendar.getInstance().getTime());
			context.putParameter("CLIENTE_LOGO", context.getLogoClienteSH());
			
			// Both keys receive the same bundle, loaded for the company locale.
			context.putParameter("MESSAGES", ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara",locale));
			context.putParameter("REPORT_RESOURCE_BUNDLE", ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara",locale));
			
			JasperReport report = reportServer.getReport(produtividadeMaquinaReport.getReportFileName());
			JasperPrint jasperPrint = JasperFillManager.fillReport(report,
					context.getParameters(), produtividadeMaquinaReport.getReportDataSource());	

			// The PDF goes to a temporary file whose path is passed to the mail service as the
			// attachment; the body is the company text plus the subject.
			String tempFile = FileUtils.createTempFile(null, "pdf", subject).toString();
			JasperExportManager.exportReportToPdfFile(jasperPrint, tempFile);
			String conteudo = empresa.toFormattedString() + " - " + subject;
			mailService.enviaMail(empresa, usuario, TipoMailEnum.A032_PRODUTIVIDADE_POR_MAQUINA, conteudo, tempFile, subject, null);
		} catch (Exception e) {
			// The error mail uses the subject with the exception message appended, as both body
			// and subject, and has no attachment. Runtime exceptions are rethrown as they are;
			// checked ones are wrapped in BusinessRuleException with the message and the original
			// exception's cause.
			subject = subject + ": " + e.getLocalizedMessage();
			mailService.enviaMail(empresa, usuario, TipoMailEnum.A032_PRODUTIVIDADE_POR_MAQUINA, subject, null, subject, null);
			throw (e instanceof RuntimeException) ? (RuntimeException) e : new BusinessRuleException(e.getLocalizedMessage(), e.getCause());
		}
	}
	
	/**
	 * Returns the first non-null argument, or null when all are null or none are given; here it
	 * supplies "0" for a missing offset.
	 */
	private static String nvl(String... args){
		for (String val : args) {
			if (val != null) { 
				return val;
			}
		}
		return null;
	}
	
	/**
	 * Subtracts the offset from the given day, so today minus 0 is today and a negative offset
	 * gives a later date.
	 */
	private LocalDate calcDate(LocalDate today, Integer nrDiasRetrotivoInicial) {
		return today.minusDays( nrDiasRetrotivoInicial );
	}

}
