/*
 * Builds today's slaughter-schedule report for a list of company codes and emails it, or emails a
 * "no data" notice when no print is produced. A scheduled task reaches the static entry, which
 * takes the bean from XMLBusinessFactory and calls sendMail. sendMail builds the filter from the
 * arguments, queries the DAO, fills the Jasper report and hands the print to envia. The filter
 * carries the company resolved from the first code, and both the report and the mail read their
 * locale from it.
 */
package com.belrifen.antara.materiais.comprascouro.services;

import com.belrifen.antara.enums.FormatoAnexoEmailEscalaAbate;
import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.comprascouro.dao.EscalaAbateDiariaDAO;
import com.belrifen.antara.materiais.comprascouro.dto.EscalaAbateDiariaFilter;
import com.belrifen.antara.materiais.comprascouro.report.EscalaAbateDiariaViewWrapper;
import com.belrifen.antara.materiais.comprascouro.services.mail.EscalaAbateReportAttachmentsFactory;
import com.belrifen.antara.materiais.comprascouro.services.mail.EscalaAbateReportAttachmentsView;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.resources.Resources;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.system.report.ReportContext;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

@AntaraService
public class EscalaAbateDiariaService {

	@Resource
	private EscalaAbateDiariaDAO escalaAbateDiariaDAO;

	@Resource
	private ReportServer reportServer;

	@Resource
	private Email eMail;

	@Resource
	private EmpresaBO empresaBO;

	public static void executeMailService(String[] args) {

		try {
			EscalaAbateDiariaService escalaAbateDiariaService = (EscalaAbateDiariaService) XMLBusinessFactory.create("escalaAbateDiariaService");
			escalaAbateDiariaService.sendMail(args);
		} catch (JRException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Expects args[0] to be comma-separated company codes and args[1] the attachment format name;
	 * fewer than two entries throws ArrayIndexOutOfBoundsException. The filter is built first
	 * because montaReport and envia both take the company and locale from it.
	 */
	@OpenSessionInView
	public void sendMail(String[] args) throws JRException {
		EscalaAbateDiariaFilter filter = createFilter(args); 
		FormatoAnexoEmailEscalaAbate formatoAnexo = FormatoAnexoEmailEscalaAbate.value(args[1]);

		EscalaAbateDiariaViewWrapper wrapper = escalaAbateDiariaDAO.pesquisaEscalaAbate(filter);
		JasperPrint jasperPrint = montaReport(wrapper, filter);
		envia(jasperPrint, filter, formatoAnexo);
	}

	/**
	 * For "12,15" the list is ["12","15"], "12,15" is kept whole for the CDS_EMPRESAS report
	 * parameter, and company 12 is loaded. The date is always today. A non-numeric first code
	 * makes new Integer throw NumberFormatException.
	 */
	private EscalaAbateDiariaFilter createFilter(String[] args) {

		String cdsEmpresas = args[0];
		String[] empresas = cdsEmpresas.split(",");
		List<String> listEmpresas = Arrays.asList(empresas);

		EscalaAbateDiariaFilter filter = new EscalaAbateDiariaFilter();
		filter.setDtInicial(new LocalDate());
		filter.setListCdsEmpresas(listEmpresas);
		filter.setCdsEmpresas(cdsEmpresas);
		filter.setEmpresa(empresaBO.get(new Integer(filter.getListCdsEmpresas().get(0))));
		return filter;
	}

	/**
	 * The subject is "704-" followed by the ESCALA_ABATE message in the company's language. The
	 * same string, plus ": " and today's short date in that locale, forms the plain body.
	 */
	private void envia(JasperPrint jasper, EscalaAbateDiariaFilter filter, FormatoAnexoEmailEscalaAbate formatoAnexo) throws JRException {
		Empresa empresaLogada = filter.getEmpresa();
		Locale locale = empresaLogada.getIdioma().getLocale();
		String tc = "704";
		String txAssunto = tc+"-"+DefaultMessages.get("ESCALA_ABATE",locale);
		Empresa empresa = filter.getEmpresa();

		if ( jasper != null ) {
		
			DateTimeFormatter shortDate = DateTimeFormat.shortDate();
			String corpoMail = txAssunto + ": " + shortDate.withLocale(locale).print(filter.getDtInicial());
			// The factory builds attachments for the chosen format. The view supplies the file
			// paths to attach and the names that constroiCorpoEmail uses for inline images.
			EscalaAbateReportAttachmentsView anexos = EscalaAbateReportAttachmentsFactory.forFormat(formatoAnexo).withEmpresa(empresa).withSubject(txAssunto).create(jasper);
			String body = constroiCorpoEmail(corpoMail, anexos, formatoAnexo);
			
			eMail.enviaMailAnexos(
					empresa,
					null,	
					TipoMailEnum.A034_ESCALA_ABATE,
	                body,
					anexos.listPaths(),
		            txAssunto,
		            null);
		} else {
			// Without a print, a plain mail goes to the company code, with the localized no-data
			// message as the body.
			eMail.enviaMail(
						empresa.getCdEmpresa(),
						TipoMailEnum.A034_ESCALA_ABATE, 
						DefaultMessages.get("NAO_HA_DADOS_PARA_GERAR_RELATORIO_NESTE_DIA", locale),
						txAssunto, 
						null);
		}
	}
	
	/**
	 * Only JPG changes the body: one img tag per attachment name, referencing cid:name, so the
	 * images display inline. Names a and b give "text<br /><img src="cid:a" /><br /><img
	 * src="cid:b" /><br />". Other formats return the text unchanged.
	 */
	private String constroiCorpoEmail(String defaultContent,
			EscalaAbateReportAttachmentsView anexos, FormatoAnexoEmailEscalaAbate formatoAnexo) {
		
		if ( formatoAnexo == FormatoAnexoEmailEscalaAbate.JPG ) {
			StringBuilder body = new StringBuilder();
			body.append(defaultContent).append("<br />");
			for ( String name : anexos.listNames() ) {
				body.append(String.format("<img src=\"cid:%s\" /><br />", name));
			}
			return body.toString();
		}
		
		return defaultContent;
	}

	/**
	 * The data source is a one-element list holding the wrapper, so the main report sees a single
	 * record. The second compiled report goes in as the SUB_REPORT parameter.
	 */
	private JasperPrint montaReport(EscalaAbateDiariaViewWrapper wrapper, EscalaAbateDiariaFilter filter) throws JRException {
		Empresa empresaLogada = filter.getEmpresa();
		Locale locale = empresaLogada.getIdioma().getLocale();
	    ReportContext context = ReportContext.createContext(empresaLogada);
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("DATA_ESCALA_ABATE", DateTimeFormat.shortDate().print(filter.getDtInicial()));
		parameters.put("ANTARA_LOGO", Resources.getAntaraLogo());
		parameters.put("SERVER_DATETIME", Calendar.getInstance().getTime());
		parameters.put("CLIENTE_LOGO", context.getLogoClienteSH());
		// The same company-locale bundle is set under both keys; REPORT_RESOURCE_BUNDLE is the
		// JasperReports built-in parameter used for $R{} lookups.
		parameters.put("MESSAGES", ResourceBundle.getBundle ("com.belrifen.antara.idiomas.Antara", locale));
		parameters.put("REPORT_RESOURCE_BUNDLE", ResourceBundle.getBundle ("com.belrifen.antara.idiomas.Antara", locale));
		parameters.put("DATE_FORMATTER", DateTimeFormat.shortDate().withLocale(locale));
		parameters.put("CDS_EMPRESAS", filter.getCdsEmpresas());
		parameters.put("SUB_REPORT", reportServer.getReport("escalaAbateDiariaCrossRep.jasper"));
		return JasperFillManager.fillReport(reportServer.getReport("escalaAbateDiariaRep.jasper"), parameters,
	            new JRBeanCollectionDataSource(Arrays.asList(new EscalaAbateDiariaViewWrapper[]{wrapper})));
	}
}
