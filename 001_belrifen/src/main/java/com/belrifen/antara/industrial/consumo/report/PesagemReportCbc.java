/*
 * Builds a weighing report as a filled JasperReports print. Rows come from
 * PesagemBO.pesagemReport, and the compiled main layout and sub-layout are fetched from
 * ReportServer. Locale, message bundle and program id are added to the context's parameters before
 * the fill reads them. Each element of the list becomes one record of the bean data source.
 */
package com.belrifen.antara.industrial.consumo.report;

import com.belrifen.antara.industrial.consumo.bo.PesagemBO;
import com.belrifen.antara.industrial.consumo.domain.PesagemItemRepView;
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

@AntaraService("PesagemReportCbc")
public class PesagemReportCbc implements GenericReport {

    @Resource
    private PesagemBO pesagemBO;
    @Resource
    private ReportServer reportServer;

    @Override
    public JasperPrint print(ReportContext context) {
        JasperPrint jp = null;

        try {
            // Rows are read before any parameter is set, so a failure here leaves the context's
            // parameters unchanged.
            List<PesagemItemRepView> pesagensOPs = pesagemBO.pesagemReport(context);

            JasperReport report = reportServer.getReport("pesagemRep_Cbc.jasper");

            // The sub-layout is handed over as a parameter value, so the main layout has to refer
            // to it by exactly this name.
            context.putParameter("SUBREPORT_OP",  reportServer.getReport("pesagemOPSubRep_Cbc.jasper"));
            context.putParameter(JRParameter.REPORT_RESOURCE_BUNDLE, DefaultMessages.getResource(context.getLocale()));
            context.putParameter(JRParameter.REPORT_LOCALE, context.getLocale());
            context.putParameter("MESSAGES", DefaultMessages.getResource(context.getLocale()));
            context.putParameter("ANTARA_PROGRAMA", context.getIdPrograma());

            jp = JasperFillManager.fillReport(report, context.getParameters(), new JRBeanCollectionDataSource(pesagensOPs));

        } catch (Exception e) {
            // Any failure is rethrown unchecked with its cause kept, so the method either returns
            // the filled print or throws.
            throw new RuntimeException(e);
        }

        return jp;
    }

    @Override
    public String getName() {
        return "Pesagem Contoso";
    }

}
