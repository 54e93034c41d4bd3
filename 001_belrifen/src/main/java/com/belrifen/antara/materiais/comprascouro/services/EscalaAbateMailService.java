/*
 * Emails one user today's slaughter-schedule report for a company. The id-based overload loads the
 * company and user, then delegates to the entity overload. That overload builds a one-day
 * EscalaAbateFilter, renders it through generateReport, wraps the print as attachments in the
 * requested format and mails it. The report type's table model and report name decide the layout.
 * On any failure it mails the error text instead and then rethrows.
 */
package com.belrifen.antara.materiais.comprascouro.services;

import com.belrifen.antara.enums.FormatoAnexoEmailEscalaAbate;
import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.enums.TipoRelatorioEscalaAbate;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.comprascouro.bo.EscalaAbateBO;
import com.belrifen.antara.materiais.comprascouro.bo.EscalaAbateFilter;
import com.belrifen.antara.materiais.comprascouro.dto.EscalaAbateDTO;
import com.belrifen.antara.materiais.comprascouro.services.mail.EscalaAbateReportAttachmentsFactory;
import com.belrifen.antara.materiais.comprascouro.services.mail.EscalaAbateReportAttachmentsView;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.usuario.bo.UsuarioAntaraBO;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.resources.Resources;
import com.belrifen.system.report.ReportContext;
import com.belrifen.ui.components.table.AbstractListTableModel;
import com.belrifen.util.ReflectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

@AntaraService
public class EscalaAbateMailService {

	@Resource
	private EscalaAbateBO escalaAbateBO;

    @Resource
    private ReportServer reportServer;

    @Resource
    private EmpresaBO empresaBO;
    
    @Resource
    private UsuarioAntaraBO usuarioAntaraBO;
	
    @Resource
    private Email mailService;

    /**
     * Resolves the company by code and the user by id, then delegates, so both entities are loaded
     * before the filter is built.
     */
    @OpenSessionInView
    public void sendMail(Integer cdEmpresa, Integer idUsuarioAntara, TipoRelatorioEscalaAbate tipoRelatorio, FormatoAnexoEmailEscalaAbate formatoAnexo) {
    	sendMail(
			empresaBO.get(cdEmpresa), 
			usuarioAntaraBO.loadUsuarioAntara(idUsuarioAntara), 
			tipoRelatorio,
			formatoAnexo
		);
    }

    public void sendMail(Empresa empresa, UsuarioAntara usuario, TipoRelatorioEscalaAbate tipoRelatorio, FormatoAnexoEmailEscalaAbate formatoAnexo) {
    	String tc = "704";
    	// The subject is looked up without a locale, e.g. "704-" + RELATORIO_DE + " " +
    	// ESCALA_ABATE.
    	String subject = tc + "-" + DefaultMessages.get("RELATORIO_DE") + " " + DefaultMessages.get("ESCALA_ABATE");
        try {
            EscalaAbateFilter filter = new EscalaAbateFilter();
            // Start and end are the same day, so the range covers only today.
            filter.setDtInicial(new LocalDate());
            filter.setDtFinal(filter.getDtInicial());
            filter.setEmpresa(empresa);
            filter.setDmTipoRelatorio(tipoRelatorio);
            // The JVM default locale, not the company's, drives the report's bundles and
            // REPORT_LOCALE.
            filter.setLocale(Locale.getDefault());
            filter.setCdPrograma("704");
            JasperPrint report = generateReport(filter);
            
			EscalaAbateReportAttachmentsView anexos = EscalaAbateReportAttachmentsFactory.forFormat(formatoAnexo).withEmpresa(empresa).withSubject(subject).create(report);
			String body = constroiCorpoEmail(subject, anexos, formatoAnexo);
			
            mailService.enviaMailAnexos(
            			empresa,
            			usuario,	
            			TipoMailEnum.A034_ESCALA_ABATE,
            			body,
            			anexos.listPaths(),
	                    subject,
	                    null);
            
        } catch (Exception e) {
        	// The error text is appended to the subject, and that same string serves as the body
        	// of a mail with no attachments. If this mail itself throws, that exception replaces
        	// the original.
        	subject += ": " + e.getLocalizedMessage();
            mailService.enviaMail(
        			empresa,
        			usuario,	
        			TipoMailEnum.A034_ESCALA_ABATE,
        			subject,
        			null,
                    subject,
                    null);
            // Runtime exceptions are rethrown as they are. Checked ones are wrapped in
            // BusinessRuleException with the message and e.getCause() as its cause.
            throw (e instanceof RuntimeException) ? (RuntimeException) e : new BusinessRuleException(e.getLocalizedMessage(), e.getCause());
        }
    }
    
	/**
	 * For JPG, appends one cid-referenced img tag per attachment name so the images show inline;
	 * other formats use the subject alone as the body.
	 */
	private String constroiCorpoEmail(String subject,
			EscalaAbateReportAttachmentsView anexos,
			FormatoAnexoEmailEscalaAbate formatoAnexo) {
		if ( formatoAnexo == FormatoAnexoEmailEscalaAbate.JPG ) {
			StringBuilder body = new StringBuilder();
			body.append(subject).append("<br />");
			for ( String name : anexos.listNames() ) {
				body.append(String.format("<img src=\"cid:%s\" /><br />", name));
			}
			return body.toString();
		}
		return subject;
	}

	/**
	 * Rows come from escalaAbateBO for the filter. Parameters are written into a HashMap, so the
	 * later ANTARA_LOGO put, Resources.getAntaraLogo(), overwrites the earlier context logo.
	 */
	public JasperPrint generateReport(EscalaAbateFilter filter) throws Exception{
        List<EscalaAbateDTO> list = escalaAbateBO.reportEscalaAbate(filter);
        Map<String, Object> parameters = new HashMap<String, Object>();
        
        ReportContext context = ReportContext.createContext(filter.getEmpresa());
        parameters.put("ANTARA_LOGO", context.getLogoAntara().getImage());
        parameters.put("SERVER_DATETIME", DateUtils.convertData(escalaAbateBO.getDtHrServidor(new Boolean(false))));
        parameters.put("ANTARA_PROGRAMA", filter.getCdPrograma());
        parameters.put("CD_EMPRESA_LOGADA", filter.getEmpresa().getCdEmpresa());
        parameters.put("NM_EMPRESA_LOGADA", filter.getEmpresa().getNmFantasia());
        parameters.put("DT_INICIAL", filter.getFormattedDtInicial());
        parameters.put("DT_FINAL", filter.getFormattedDtFinal());
        parameters.put("ANIMAL_BASE", getMessage(filter.getAnimalBase(), "getCdDetalheCaracteristica"));
        parameters.put("ESTADO_PELE", getMessage(filter.getEstadoPele(), "getCdDetalheCaracteristica"));
        parameters.put("ESCALA_ABATE", filter.getEscalaAbate() != null ? filter.getEscalaAbate().getIdEscalaAbate().toString() : DefaultMessages.get("TODOS"));
        parameters.put("PEDIDO_COMPRA", getMessage(filter.getItemPedidoCompraCouro(), "toFormatedString"));
        parameters.put("ANO_MES", getMessage(filter.getEscalaAbate(), "getNrAnoMes"));
        parameters.put("FORMATO_DATA", DateTimeFormat.shortDate());
        parameters.put("ANTARA_LOGO", Resources.getAntaraLogo());
        parameters.put("CLIENTE_LOGO", filter.getImagemEmpresa() == null ? null : filter.getImagemEmpresa().getImage());
        parameters.put("REPORT_RESOURCE_BUNDLE", DefaultMessages.getResource(filter.getLocale()));
        parameters.put("MESSAGES", DefaultMessages.getResource(filter.getLocale()));
        parameters.put("REPORT_LOCALE", filter.getLocale());
        parameters.put("DATA_LOCAL", DateTimeFormat.shortDate().print(new LocalDate()));
        parameters.put("HORA_LOCAL", DateTimeFormat.shortTime().print(new LocalDateTime()));
        
        // The report type supplies both the table model that feeds the rows and the name of the
        // compiled report to fill.
        AbstractListTableModel tableModel = filter.getDmTipoRelatorio().getTableModel();
        tableModel.setData(list);
        JRTableModelDataSource dataSource = new JRTableModelDataSource(tableModel);
        return JasperFillManager.fillReport(reportServer.getReport(filter.getDmTipoRelatorio().getReportName()), parameters, dataSource);
    }

    private String getMessage(Object o, String method) throws Exception{
        return (String)(o == null ? DefaultMessages.get("TODOS") : method == null ? o.toString() : 
                       ReflectionUtils.getMethod(o.getClass(), method).invoke(o));
    }
    
}
