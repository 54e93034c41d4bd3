/*
 * Builds the quebra-metragem report for one company as a JasperReports print and mails it.
 * enviaMail completes the incoming DTO with the company, its units and its locale, then turns the
 * DTO into a QuebraMetragemFilter. A QuebraMetramReportMailStrategy supplies the template name,
 * data source and parameters from that filter. The filled print goes to senMail, which either
 * exports a PDF and mails it as an attachment or mails a no-data notice. A JRException from
 * filling or exporting is printed, and the call then ends without sending any mail.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.qualidade.reports.QuebraMetragemFilter;
import com.belrifen.antara.materiais.estoque.bo.UnidadeMedidaBO;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;

import java.io.File;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

@AntaraService
public class QuebraMetragemReportMailService implements QuebraMetragemReportMail {

    @Resource
    private EmpresaBO empresaBO;
    @Resource
    private ReportServer reportServer;
    @Resource
    private UnidadeMedidaBO unidadeMedidaBO;
    @Resource
    private Email email;

    @Override
    @OpenSessionInView
    public void enviaMail(QuebraMetragemMailDTO quebraMetragemMailDTO) {
        Empresa empresa = empresaBO.get(quebraMetragemMailDTO.getCdEmpresa());
        // Units are resolved by code through UnidadeMedidaBO before the filter is built.
        quebraMetragemMailDTO.loadUnidades(unidadeMedidaBO::getUnidadeMedidaByCd);

        Locale locale = empresa.getIdioma().getLocale();

        // Company and locale are set before the filter is created, because the strategy later
        // reads both back from the filter: the company for the parameters and the locale for the
        // data source.
        quebraMetragemMailDTO.setEmpresa(empresa);
        quebraMetragemMailDTO.setLocale(locale);

        QuebraMetragemFilter filter = quebraMetragemMailDTO.transformQuebraMetragemFilter();

        QuebraMetramReportMailStrategy quebraMetragemMailStrategy = new QuebraMetramReportMailStrategy(filter);
        String reportName = quebraMetragemMailStrategy.getReportName();
        JRDataSource dataSource = quebraMetragemMailStrategy.getDataSource();
        Map<String, Object> parameters = quebraMetragemMailStrategy.getParameters();
        try {
            JasperPrint jasperPrint = JasperFillManager.fillReport(reportServer.getReport(reportName), parameters, dataSource);
            senMail(filter, jasperPrint);
        } catch (JRException e) {
            e.printStackTrace();
        }

    }

    /**
     * The subject is '843-' followed by the translated QUEBRA_METRAGEM title, ' - ', and then the
     * start and end dates in the company locale's short format joined by ' / '.
     */
    private void senMail(QuebraMetragemFilter filter, JasperPrint jasperPrint) throws JRException {
        DateTimeFormatter dateTimeFormat = DateTimeFormat.shortDate().withLocale(filter.getEmpresa().getIdioma().getLocale());
        String tc = "843";
        String txAssunto = I18nMessage.create()
                .concat(tc + "-").concatI18n("QUEBRA_METRAGEM")
                .concat(" - ").concat(dateTimeFormat.print(filter.getDataInicial())).concat(" / ")
                .concat(dateTimeFormat.print(filter.getDataFinal())).end().getResult(filter.getEmpresa().getIdioma().getLocale());

        // A null print, or one with no pages, takes the no-data branch, so a mail is sent in
        // either case.
        if (jasperPrint != null && CollectionsUtil.isNotEmpty(jasperPrint.getPages())) {
            String homePath = System.getProperty("user.home");
            String fileSeparator = System.getProperty("file.separator");
            // The PDF goes to an enviamail folder under the user's home, and mkdir creates only
            // that last folder. The file name joins 843, the company's trade name and today's ISO
            // date with no separator. A second run on the same day for the same company therefore
            // writes to the same path.
            File file = new File(homePath + fileSeparator + "enviamail" + fileSeparator);
            String nomeCaminhoArq = file.getAbsolutePath() + fileSeparator + tc + "-" + filter.getEmpresa().getNmFantasia() + new LocalDate() + ".pdf";
            if (!file.exists()) {
                file.mkdir();
            }
            JasperExportManager.exportReportToPdfFile(jasperPrint, nomeCaminhoArq);
            // The subject string is passed in the slot where the no-data branch passes its body
            // text, together with the PDF path.
            email.enviaMail(filter.getEmpresa(), null, TipoMailEnum.A054_QUEBRA_METRAGEM, txAssunto, nomeCaminhoArq, txAssunto, null);
        } else {
            String corpoMail = I18nMessage.create().concatI18n("QUEBRA_METRAGEM")
                    .concat(" : ").concatI18n("NAO_HA_DADOS_PARA_GERAR_RELATORIO_NESTE_DIA")
                    .end().getResult(filter.getEmpresa().getIdioma().getLocale());

            email.enviaMail(filter.getEmpresa(), null, TipoMailEnum.A054_QUEBRA_METRAGEM, corpoMail, null, txAssunto, null);
        }
    }
}
