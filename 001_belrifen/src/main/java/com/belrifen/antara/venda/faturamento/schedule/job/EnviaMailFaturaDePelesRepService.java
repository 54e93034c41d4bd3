/*
 * Runs a scheduled mailing of the FaturaPele report for one company. enviaMail builds a parameter
 * object from the company code and optional index id, turns it into a filter, queries
 * FaturaPeleReportDAO, fills the faturaPeleRep.jasper template with the rows, exports it as a PDF
 * at the path the parameters derive, and mails that file through the Email service. The steps run
 * in that order because the mail attaches the PDF by its path. An empty result stops the run
 * before any file or mail is produced. Any exception is printed and swallowed, so the caller never
 * sees a failure.
 */
package com.belrifen.antara.venda.faturamento.schedule.job;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.geral.report.IndiceEconomicoReportHelper;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.antara.venda.faturamento.dao.FaturaPeleReportDAO;
import com.belrifen.antara.venda.faturamento.report.FaturaPeleReportFilter;
import com.belrifen.antara.venda.faturamento.report.FaturaPeleReportView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.report.ReportContext;

import java.text.DateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraService
public class EnviaMailFaturaDePelesRepService {

    @Resource
    protected EmpresaBO empresaBO;
    @Resource
    protected IndiceEconomicoBO indiceEconomicoBO;
    @Resource(name = "ParametroIndustrialBO")
    protected ParametroIndustrialBO parametroIndustrialBO;
    @Resource
    protected ParametroGeralBO parametroGeralBO;
    @Resource
    private FaturaPeleReportDAO faturaPeleReportDAO;
    /**
     * Injected by the bean name "Email"; this service is what sends the mail with the PDF
     * attached.
     */
    @Resource(name = "Email")
    protected Email email;
    @Resource
    private ReportServer reportServer;

    //<editor-fold defaultstate="collapsed" desc="enviaMail(Integer cdEmpresa, Integer idIndiceEconomico)">
    @OpenSessionInView
    public void enviaMail(Integer cdEmpresa, Integer idIndiceEconomico) {

        // One catch covers lookup, query, fill, export and mailing, so a failure at any step ends
        // the run silently apart from the printed stack trace.
        try {
            EnviaMailFaturaDePelesRepParameters parameters = createParameters(cdEmpresa, idIndiceEconomico);
            FaturaPeleReportFilter filter = parameters.getFilter();
            List<FaturaPeleReportView> result = faturaPeleReportDAO.reportFaturaPele(filter);
            // With no rows, nothing is generated, written or sent, so no mail with an empty report
            // is ever sent.
            if (CollectionsUtil.isNotEmpty(result)) {
                JasperPrint jasperPrint = generateReport(result, filter, parameters);
                // Writes the PDF before mailing because enviarEmail passes only the file path,
                // which getURLArquivo rebuilds identically from the same parameters.
                JasperExportManager.exportReportToPdfFile(jasperPrint, parameters.getURLArquivo());
                enviarEmail(parameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //</editor-fold>

    private JasperPrint generateReport(List<FaturaPeleReportView> result, FaturaPeleReportFilter filter, EnviaMailFaturaDePelesRepParameters parameters) throws JRException {

        // The context is created here only to carry the locale, which then selects the resource
        // bundle passed as MESSAGES.
        ReportContext context = ReportContext.createContext(filter.getEmpresa());
        context.setLocale(parameters.getLocale());

        HashMap<String, Object> reportParameters = new HashMap<>();

        reportParameters.put("ANTARA_PROGRAMA", "443");
        reportParameters.put("EMPRESA_LOGADA", filter.getEmpresa().getNmFantasia());
        reportParameters.put("DT_EMISSAO_INICIAL", filter.getTxDtInicial());
        reportParameters.put("DT_EMISSAO_FINAL", filter.getTxDtFinal());
        // Both arguments are the same index, because getFilter sets that one index for
        // presentation and filter alike.
        reportParameters.put("INDICE_ECONOMICO", IndiceEconomicoReportHelper.getReportHeader(filter.getIndiceApresentacao(), filter.getIndiceFiltro()));
        reportParameters.put("FORMATO_DATA", DateFormat.getDateInstance(DateFormat.SHORT, parameters.getLocale()));
        reportParameters.put("LISTA_CLIENTE", StringUtils.isBlank(filter.getCdsClientes()) ? DefaultMessages.get("TODOS") : filter.getCdsClientes());
        reportParameters.put("LISTA_REPRESENTANTE", StringUtils.isBlank(filter.getCdsRepresentantes()) ? DefaultMessages.get("TODOS") : filter.getCdsRepresentantes());
        reportParameters.put("SIGLA_INDICE_ECONOMICO", filter.getIndiceApresentacao().getNmSiglaIndiceEconomico());
        reportParameters.put("UNIDADE_MEDIDA_P2", filter.getUnidadeMedida().getCdUnidadeMedida());
        reportParameters.put("MESSAGES", ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara", context.getLocale()));

        JasperReport report = reportServer.getReport("faturaPeleRep.jasper");
        // The fill uses the DAO rows as a bean data source, so the template's fields are read from
        // FaturaPeleReportView properties.
        JasperPrint print = JasperFillManager.fillReport(report, reportParameters, new JRBeanCollectionDataSource(result));

        return print;
    }

    private EnviaMailFaturaDePelesRepParameters createParameters(Integer cdEmpresa, Integer idIndiceEconomico) {
        EnviaMailFaturaDePelesRepParameters parameters = new EnviaMailFaturaDePelesRepParameters();
        // The period runs from this day one week ago to today, both taken from the system clock
        // when the run starts.
        parameters.setDtInicial(new LocalDate().minusWeeks(1));
        parameters.setDtFinal(new LocalDate());
        Empresa empresa = empresaBO.get(cdEmpresa);
        parameters.setEmpresa(empresa);
        ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(empresa);
        parameters.setParametroIndustrial(parametroIndustrial);
        ParametroGeral parametroGeral = parametroGeralBO.getParametroGeral(empresa);
        parameters.setParametroGeral(parametroGeral);
        // Without an explicit index id, the company's own default index is used.
        if (idIndiceEconomico == null) {
            parameters.setIndiceEconomico(indiceEconomicoBO.get(empresa));
        } else {
            parameters.setIndiceEconomico(indiceEconomicoBO.get(idIndiceEconomico));
        }

        if (empresa.getIdioma() != null) {
            // Reads the idioma abbreviation by position: characters 0–1 are the language and 3–4
            // the country, so "pt_BR" gives language "pt" and country "BR". The abbreviation must
            // have at least five characters.
            parameters.setLocale(new Locale(empresa.getIdioma().getNmAbreviacao().substring(0, 2), empresa.getIdioma().getNmAbreviacao().substring(3, 5)));
        } else {
            // A company without an idioma falls back to the JVM default locale.
            parameters.setLocale(Locale.getDefault());
        }

        return parameters;
    }

    private void enviarEmail(EnviaMailFaturaDePelesRepParameters parameters) {

        Empresa empresa = parameters.getEmpresa();
        // Passes no sender user, no extra recipients and no read receipt; the message type
        // A053_FATURAS_DE_PELE is the only routing information given to Email.
        UsuarioAntara usuarioRemetente = null;
        String corpoMail = parameters.getCorpoMail();
        String urlAnexo = parameters.getURLArquivo();
        String assuntoMail = parameters.getAssuntoMail();
        String destinatariosAdicionais = null;
        boolean confirmacaoLeitura = false;

        email.enviaMail(empresa, usuarioRemetente, TipoMailEnum.A053_FATURAS_DE_PELE, corpoMail, urlAnexo, assuntoMail, destinatariosAdicionais, confirmacaoLeitura);
    }
}
