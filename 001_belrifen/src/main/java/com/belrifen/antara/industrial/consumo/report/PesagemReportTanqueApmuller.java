/*
 * Fills a weighing report layout from the rows of PesagemBO.pesagemReport, using compiled main and
 * sub-layouts from ReportServer. Besides locale and messages, it passes the client logo, the
 * system logo image, the program id and the server's current time. Before filling, it applies the
 * font stored in the context under FONT to the main layout.
 */
package com.belrifen.antara.industrial.consumo.report;

import com.belrifen.antara.industrial.consumo.bo.PesagemBO;
import com.belrifen.antara.industrial.consumo.domain.PesagemItemRepView;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.report.ReportFontReplacer;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.report.ReportContext;

import java.awt.Font;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

@AntaraService("PesagemReportTanqueApmuller")
public class PesagemReportTanqueApmuller implements GenericReport {

    @Resource
    private PesagemBO pesagemBO;
    @Resource
    private ReportServer reportServer;

    @Override
    public JasperPrint print(ReportContext context) {
        JasperPrint jp = null;

        try {
            List<PesagemItemRepView> pesagensOPs = pesagemBO.pesagemReport(context);
            JasperReport report = reportServer.getReport("pesagemRep_016_Tanque.jasper");

            context.putParameter("SUBREPORT_OP",  reportServer.getReport("pesagemOPSubRep_016.jasper"));
            context.putParameter(JRParameter.REPORT_RESOURCE_BUNDLE, DefaultMessages.getResource(context.getLocale()));
            context.putParameter(JRParameter.REPORT_LOCALE, context.getLocale());
            context.putParameter("CLIENTE_LOGO", context.getLogoClienteSH());
            // A missing system logo becomes a null parameter instead of a NullPointerException, so
            // the layout has to cope with having no image.
            context.putParameter("ANTARA_LOGO", context.getLogoAntara() != null ? context.getLogoAntara().getImage() : null);
            context.putParameter("MESSAGES", DefaultMessages.getResource(context.getLocale()));
            context.putParameter("ANTARA_PROGRAMA", context.getIdPrograma());
            // Taken once at fill time on the server, so the printed value does not change with
            // when or where the print is viewed.
            context.putParameter("SERVER_DATETIME", new Date());

            // Apply the font chosen by the user to the compiled report
            Font font = (Font)context.getParameterValue("FONT");
            (new ReportFontReplacer(font)).replaceFont(report);

            // Filling follows the font replacement, so whatever replaceFont did to report is in
            // place when this call reads it.
            jp = JasperFillManager.fillReport(report, context.getParameters(), new JRBeanCollectionDataSource(pesagensOPs));

        } catch (Exception e) {
            // This also covers a FONT value that is not a Font: the ClassCastException is wrapped
            // the same way as any fill error.
            throw new RuntimeException(e);
        }

        return jp;
    }

    @Override
    public String getName() {
        return "Pesagem Report Tanque";
    }

}
