/*
 * Produces a filled JasperReports print from the rows returned by PesagemBO.reportPesagem, which
 * are PesagemReportView beans. The main layout and sub-layout come from ReportServer. The
 * sub-layout, resource bundle, locale and MESSAGES are added to the context before the fill reads
 * its parameters. Unlike the other weighing prints here, it sets no program id, logos or font.
 */
package com.belrifen.antara.industrial.consumo.report;

import com.belrifen.antara.industrial.consumo.bo.PesagemBO;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.report.ReportContext;

import java.util.List;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

@AntaraService("PesagemReportHaas")
public class PesagemReportHaas implements GenericReport {

    @Resource
    private PesagemBO pesagemBO;
    @Resource
    private ReportServer reportServer;

    @Override
    public JasperPrint print(ReportContext context) {
        JasperPrint jp = null;

        try {
            List<PesagemReportView> pesagensOPs = pesagemBO.reportPesagem(context);

            JasperReport report = reportServer.getReport("pesagemRep_115.jasper");

            context.putParameter("SUBREPORT_OP",  reportServer.getReport("pesagemOpSubRep_115.jasper"));
            // The same bundle is passed twice: under the standard JasperReports key so that $R{}
            // lookups resolve, and again as MESSAGES for expressions that read the parameter
            // itself.
            context.putParameter(JRParameter.REPORT_RESOURCE_BUNDLE, DefaultMessages.getResource(context.getLocale()));
            context.putParameter(JRParameter.REPORT_LOCALE, context.getLocale());
            context.putParameter("MESSAGES" , DefaultMessages.getResource(context.getLocale()));

            jp = JasperFillManager.fillReport(report, context.getParameters(), new JRBeanCollectionDataSource(pesagensOPs));

        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return jp;
    }

    @Override
    public String getName() {
        return "Pesage Northwind";
    }

}
