/*
 * Builds the wet-blue hide classification report for one company and emails it. sendMail first
 * turns the DTO into a filter covering a number of days back from today, with the company loaded
 * by its code. It then queries the report views. If there is data, it fills a Jasper report from
 * the first view's report list, exports it as a PDF under the user's home directory and sends it
 * as an attachment. Otherwise it sends a text mail saying there is no data. Both paths use
 * montaTxAssunto for the subject and TipoMailEnum.A059 as the mail type.
 */
package com.belrifen.antara.classificacao.service;

import com.belrifen.antara.classificacao.report.ClassificacaoPeleWetBlue;
import com.belrifen.antara.classificacao.report.ClassificacaoPeleWetBlueFilter;
import com.belrifen.antara.classificacao.report.ClassificacaoPeleWetBlueRepView;
import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.materiais.estoque.bo.UnidadeMedidaBO;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.report.ReportContext;

import java.io.File;
import java.util.List;
import java.util.ResourceBundle;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

@AntaraService
public class ClassificacaoPeleWetBlueReportMailService {

    @Resource
    private ClassificacaoPeleWetBlueRepService classificacaoPeleWetBlueRepService;

    @Resource
    private UnidadeMedidaBO unidadeMedidaBO;

    @Resource
    private ReportServer reportServer;

    @Resource
    private EmpresaBO empresaBO;

    @Resource
    private Email email;

    @OpenSessionInView
    public void sendMail(ClassificacaoPeleWetBlueMailDTO dto) {

        ClassificacaoPeleWetBlueFilter filter = createFilter(dto);

        // The filter must carry a resolved company, because every step below dereferences
        // filter.getEmpresa() and its language.
        List<ClassificacaoPeleWetBlueRepView> list = classificacaoPeleWetBlueRepService.getClassificacaoPelesWetBlue(filter);

        if (CollectionsUtil.isNotEmpty(list)) {
            // Only the first view's report list feeds the report; any further views in the result
            // are ignored.
            List<ClassificacaoPeleWetBlue> reportList = list.get(0).getReportList();

            ReportContext reportContext = ReportContext.createContext(filter.getEmpresa());

            // The locale comes from the company's language, so the MESSAGES bundle below and the
            // report texts match the recipient company.
            reportContext.setLocale(filter.getEmpresa().getIdioma().getLocale());

            reportContext.putParameter("ANTARA_PROGRAMA", "1177");
            // PERIODO reads "<start> ATE <end>", with the words translated. These short dates use
            // the formatter's default locale, while the subject's dates are set to the company
            // locale.
            reportContext.putParameter("PERIODO", DateTimeFormat.shortDate().print(filter.getDtInicial()) + " " + DefaultMessages.get("ATE") + " " + DateTimeFormat.shortDate().print(filter.getDtFinal()));
            reportContext.putParameter("EMPRESA", filter.getEmpresa().getCdEmpresa() + "-" + filter.getEmpresa().getNmFantasia());
            reportContext.putParameter("PRODUTO", (filter.getProduto() == null ? DefaultMessages.get("TODOS") : filter.getProduto().getNmProduto()));
            reportContext.putParameter("ARTIGO", (StringUtils.isEmpty(filter.getCdArtigo()) ? DefaultMessages.get("TODOS") : filter.getCdArtigo()));
            reportContext.putParameter("CLASSE", (StringUtils.isEmpty(filter.getCdClasse()) ? DefaultMessages.get("TODOS") : filter.getCdClasse()));
            reportContext.putParameter("MESSAGES", ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara", reportContext.getLocale()));

            try {
                // If filling or exporting throws JRException, only the stack trace is printed and
                // no mail of either kind is sent.
                JasperPrint jasperPrint = JasperFillManager.fillReport(reportServer.getReport("classificacaoPeleWetBlueRep.jasper"), reportContext.getParameters(), new JRBeanCollectionDataSource(reportList));
                sendAsPdf(filter, jasperPrint);
            } catch (JRException e) {
                e.printStackTrace();
            }
        } else {
            sendNoDataMail(filter);
        }

    }

    private void sendAsPdf(ClassificacaoPeleWetBlueFilter filter, JasperPrint jasperPrint) throws JRException {
        String tc = "1177";
        // The subject is prefixed with the same code used in the file name, giving the form
        // "1177-<subject>".
        String txAssunto = tc + "-" + montaTxAssunto(filter);

        String homePath = System.getProperty("user.home");
        String fileSeparator = System.getProperty("file.separator");
        File file = new File(homePath + fileSeparator + "enviamail" + fileSeparator);

        // The file name is the code, a dash, the company's trade name and then LocalDate's ISO
        // yyyy-MM-dd text, with no separator before the date. A second run on the same day writes
        // to the same path.
        String nomeCaminhoArq = file.getAbsolutePath() + fileSeparator + tc + "-" + filter.getEmpresa().getNmFantasia() + new LocalDate() + ".pdf";

        // The enviamail directory must exist before the export writes into it. mkdir creates only
        // this last level, so the home directory is expected to exist already.
        if (!file.exists()) {
            file.mkdir();
        }

        JasperExportManager.exportReportToPdfFile(jasperPrint, nomeCaminhoArq);
        // The PDF path goes in the attachment slot. The prefixed subject fills both text slots,
        // which in sendNoDataMail carry the body and the subject respectively.
        email.enviaMail(filter.getEmpresa(), null, TipoMailEnum.A059_RELATORIO_CLASSIFICACAO_PELE_WET_BLUE, txAssunto, nomeCaminhoArq, txAssunto, null);
    }

    private void sendNoDataMail(ClassificacaoPeleWetBlueFilter filter) {
        // The body is the translated report title, " : ", and the translated no-data message, all
        // in the company's locale.
        String corpoMail = I18nMessage.create().concatI18n("CLASSIFICACAO_PELE_WET_BLUE").concat(" : ").concatI18n("NAO_HA_DADOS_PARA_GERAR_RELATORIO_NESTE_PERIODO").end().getResult(filter.getEmpresa().getIdioma().getLocale());
        email.enviaMail(filter.getEmpresa(), null, TipoMailEnum.A059_RELATORIO_CLASSIFICACAO_PELE_WET_BLUE, corpoMail, null, montaTxAssunto(filter), null);
    }

    private String montaTxAssunto(ClassificacaoPeleWetBlueFilter filter) {
        DateTimeFormatter dateTimeFormat = DateTimeFormat.shortDate().withLocale(filter.getEmpresa().getIdioma().getLocale());
        // The result has the form "<translated title> - <start> / <end>", with short dates
        // formatted in the company's locale.
        return I18nMessage.create().concatI18n("CLASSIFICACAO_PELE_WET_BLUE").concat(" - ").concat(dateTimeFormat.print(filter.getDtInicial())).concat(" / ").concat(dateTimeFormat.print(filter.getDtFinal())).end().getResult(filter.getEmpresa().getIdioma().getLocale());
    }

    private ClassificacaoPeleWetBlueFilter createFilter(ClassificacaoPeleWetBlueMailDTO dto) {
        ClassificacaoPeleWetBlueFilter filter = new ClassificacaoPeleWetBlueFilter();
        // The range ends today and starts nrDiasRetroativo days earlier. For example, 7 puts the
        // start exactly one week before today.
        filter.setDtFinal(LocalDate.now());
        filter.setDtInicial(filter.getDtFinal().minusDays(dto.getNrDiasRetroativo()));
        filter.setCdProduto(dto.getCdProduto());
        filter.setCdArtigo(dto.getCdArtigo());
        filter.setCdClasse(dto.getCdClasse());
        filter.setCdTipoOp(dto.getCdTipoOp());
        // The report unit of measure and the company are resolved from their codes here, so the
        // filter holds entities rather than codes for these two.
        filter.setUnidadeMedidaRelatorio(unidadeMedidaBO.getUnidadeMedidaByCd(dto.getCdUnidadeMedidaRelatorio()));
        filter.setEmpresa(empresaBO.get(dto.getCdEmpresa()));

        return filter;
    }
}
