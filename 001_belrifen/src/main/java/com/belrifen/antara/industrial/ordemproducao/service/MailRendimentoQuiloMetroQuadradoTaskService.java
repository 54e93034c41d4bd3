/*
 * Generates the kilogram-per-area yield report for a date range and emails it to a user, as a PDF
 * attachment or as a no-data notice. A scheduled task can enter with raw arguments, which a
 * builder turns into a filter. Another caller can pass the filter directly. sendMail builds the
 * report parameters, including the cross-class totals, and then fills a fixed template from the
 * facade's report list. envia exports the filled print to a PDF under the user's home directory
 * and attaches it, or sends only text when the list was empty.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.enums.TipoRelatorioRendimentoKGPorArea;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.report.RendimentoQuiloMetroQuadradoReportFacade;
import com.belrifen.antara.industrial.ordemproducao.report.RendimentoQuiloMetroQuadradoResult;
import com.belrifen.antara.industrial.ordemproducao.util.MailRendimentoQuiloMetroQuadradoTaskReportFilterBuilder;
import com.belrifen.antara.materiais.estoquecouro.domain.RendimentoQuiloMetroQuadradoFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.RendimentoQuiloMetroQuadradoRepView;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.usuario.bo.UsuarioAntaraBO;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.resources.Resources;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.system.report.ReportContext;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

@AntaraService
public class MailRendimentoQuiloMetroQuadradoTaskService {

	@Resource(name = "Email")
	private Email email;
	
	@Resource
	private ReportServer reportServer;
	
	@Resource(name = "EmpresaBO")
	private EmpresaBO empresaBO;
		
	@Resource
	private UsuarioAntaraBO usuarioAntaraBO;
	
	@Resource
	private RendimentoQuiloMetroQuadradoReportFacade rendimentoQuiloMetroQuadradoReportFacade;
	
	/**
	 * Mail type used for both the attachment mail and the no-data mail.
	 */
	private static final TipoMailEnum TIPO_MAIL_RENDIMENTO_KG_AREA = TipoMailEnum.A058_RELATORIO_RENDIMENTO_KG_AREA;		
	
	public static MailRendimentoQuiloMetroQuadradoTaskService create() {
		return (MailRendimentoQuiloMetroQuadradoTaskService) XMLBusinessFactory.create("mailRendimentoQuiloMetroQuadradoTaskService");
	}
	
	/**
	 * The company comes from the filter itself. Exceptions are printed and not rethrown.
	 */
	@OpenSessionInView
	public void sendMail(final RendimentoQuiloMetroQuadradoFilter filter) {
		try {
			UsuarioAntara usuario = usuarioAntaraBO.loadUsuarioAntara(filter.getCdUsuario());
			
			Empresa empresa = filter.getEmpresa();
			
			ReportContext params = createParams(filter, empresa);
			
			JasperPrint report = createReport(filter, params);
		
			envia(filter, report, empresa, usuario);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The subject names the requested period, whereas the PDF file name carries the run date. A
	 * null jasper selects the text-only branch.
	 */
	private void envia(final RendimentoQuiloMetroQuadradoFilter filter, JasperPrint jasper,
					   Empresa empresa, UsuarioAntara usuario) throws JRException {
		Locale locale = empresa.getIdioma().getLocale();
		
		DateTimeFormatter dateTimeFormat = 
				DateTimeFormat.shortDate().withLocale(locale);
		
		Email eMail = (Email) XMLBusinessFactory.create("Email");
		final String tc = "683";
		String corpoMail = new String();
		// Concatenates "683-", the localized yield title, the start date, " / " and the end date.
		// Both dates use short style in the company locale.
		final String txAssunto = I18nMessage.create().concat(tc + "-")
								.concatI18n("RENDIMENTO_KG_AREA").concat(" - ")
								.concat(dateTimeFormat.print(filter.getDtInicial())).concat(" / ")
								.concat(dateTimeFormat.print(filter.getDtFinal())).end().getResult(empresa.getIdioma().getLocale());			
		
		String nomeCaminhoArq = new String();
		// LocalDate "molda" a data no formato genérico, não trazendo a hora
		if (jasper != null) {
			// The mail body is the localized name of the report type.
			corpoMail = filter.getTipoRelatorio().toString(locale);
			String homePath = System.getProperty("user.home");
			String fileSeparator = System.getProperty("file.separator");
			File file = new File(homePath + fileSeparator + "enviamail" + fileSeparator);
			// Same scheme as the subject prefix: "683-", the company's trade name, then today's
			// ISO date, so repeat runs on one day reuse the file.
			nomeCaminhoArq = file.getAbsolutePath() + fileSeparator + tc + "-" + 
							 empresa.getNmFantasia() + new LocalDate() + ".pdf";
			if (!file.exists()) {
				file.mkdir();
			}
			
			JasperExportManager.exportReportToPdfFile(jasper, nomeCaminhoArq);
			
			eMail.enviaMail(empresa, usuario, TIPO_MAIL_RENDIMENTO_KG_AREA, 
					corpoMail, nomeCaminhoArq, txAssunto, null);
		} else {
			// The no-data body appends the localized "no data for this day" text to the report
			// type name.
			corpoMail = filter.getTipoRelatorio().toString(locale) + " : " +
					DefaultMessages.get("NAO_HA_DADOS_PARA_GERAR_RELATORIO_NESTE_DIA", locale);
			
			eMail.enviaMail(empresa, usuario, TIPO_MAIL_RENDIMENTO_KG_AREA, 
					corpoMail, null, txAssunto, null);
		}			
		
	}
	
	
	/**
	 * Uses a single template whatever the report type. The type only toggles parameters such as
	 * EXIBE_CLASSIFICACOES.
	 */
	private JasperPrint createReport(final RendimentoQuiloMetroQuadradoFilter filter, 
									 final ReportContext params) throws JRException {
		final RendimentoQuiloMetroQuadradoResult rendimentos = rendimentoQuiloMetroQuadradoReportFacade.getReportData(filter);
		
		final String report = "rendimentoKgAreaClasseFinalRep.jasper";
		List<RendimentoQuiloMetroQuadradoRepView> reportList = rendimentos.getReportList();
		// An empty or null list returns null, which envia treats as the no-data case.
		if (CollectionsUtil.isEmpty(reportList)) {
			return null;
		}

		return JasperFillManager.fillReport(reportServer.getReport(report), params.getParameters(), 
				new JRBeanCollectionDataSource(reportList));
	}
	
	/**
	 * Parameters are built in the company locale, and the facade is queried here as well for the
	 * cross-class totals.
	 */
	private ReportContext createParams(final RendimentoQuiloMetroQuadradoFilter filter, 
									   final Empresa empresa) {
		ReportContext context = ReportContext.createContext(empresa);
		
		context.setLocale(empresa.getIdioma().getLocale());
		Locale locale = context.getLocale();
		
		// This fetch is separate from the one in createReport, and only its cross totals are read.
		final RendimentoQuiloMetroQuadradoResult rendimentos = rendimentoQuiloMetroQuadradoReportFacade.getReportData(filter);
		
		context.putParameter("ANTARA_PROGRAMA", "683");
		context.putParameter("EMPRESA_LOGADA", empresa.getNmFantasia());
		// These two dates are formatted with the JVM default locale, not the company locale used
		// in the mail subject.
		context.putParameter("DT_INICIAL", DateTimeFormat.shortDate().print(filter.getDtInicial()));
		context.putParameter("DT_FINAL", DateTimeFormat.shortDate().print(filter.getDtFinal()));
        context.putParameter("UNIDADE_MEDIDA", filter.getUnidadeMedidaGer().getCdUnidadeMedida());
        // An absent base animal or skin state becomes an empty string, while an absent production
        // order or lot below becomes null.
        context.putParameter("ANIMAL_BASE", 
				filter.getAnimalBase() != null ? filter.getAnimalBase().getCdDetalheCaracteristica() : "");
		context.putParameter("ESTADO_PELE",
				filter.getEstadoPele() != null ? filter.getEstadoPele().getCdDetalheCaracteristica() : "");
		// Supplier and order-type codes are passed through exactly as the filter holds them.
		context.putParameter("FORNECEDOR", filter.getCdsFornecedores());
		context.putParameter("TIPO_OP", filter.getCdsTipoOp());
		context.putParameter("ORDEM_PRODUCAO", 
				filter.getOrdemProducao() != null ? filter.getOrdemProducao().getNrOrdemProducao() : null);
		context.putParameter("EXPEDIENTE", 
				filter.getLoteExpediente() != null ? filter.getLoteExpediente().getNrLote() : null);		
		
		context.putParameter("SUBREPORT_CLASSIFICACOES", reportServer.getReport("rendimentoKgAreaClasseFinalCrossSubRep.jasper"));
		
		// The cost and class sections of the template are switched by these two flags.
		context.putParameter("EXIBE_CUSTOS", filter.preencheCustos());
		context.putParameter("EXIBE_CLASSIFICACOES", preencheClassificaoes(filter));
		context.putParameter("LISTA_TOTAIS_CROSS", rendimentos.getTotalPorClasseCrossList());
		context.putParameter("ANTARA_LOGO", Resources.getAntaraLogo());
		context.putParameter("SERVER_DATETIME", Calendar.getInstance().getTime());
		context.putParameter("CLIENTE_LOGO", context.getLogoClienteSH());
		context.putParameter("MESSAGES", 
				ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara", locale));
		context.putParameter("REPORT_RESOURCE_BUNDLE", 
				ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara", locale));
		
		return context;		
	}
	
	/**
	 * True for every report type other than NORMAL, including a null type, because the equals call
	 * is made on the constant.
	 */
	private Boolean preencheClassificaoes(final RendimentoQuiloMetroQuadradoFilter filter) {
		return !TipoRelatorioRendimentoKGPorArea.NORMAL.equals(filter.getTipoRelatorio()); 
	}
	
	/**
	 * Entry point for the scheduled task. The builder parses the raw arguments into a filter, and
	 * the overload does the rest.
	 */
	@OpenSessionInView
	public void sendMail(final String[] args) {
		final RendimentoQuiloMetroQuadradoFilter filter = 
			MailRendimentoQuiloMetroQuadradoTaskReportFilterBuilder.create()
			.createReportFilter(args);
		
		sendMail(filter);
	}
}
