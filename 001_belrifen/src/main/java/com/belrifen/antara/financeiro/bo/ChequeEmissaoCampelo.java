/*
 * Registered as a report service named "ChequeEmissaoCampelo", it fills the compiled template
 * chequeEmissaoCampeloRep.jasper obtained from the injected ReportServer. print passes the
 * context's whole parameter map to the template and turns the collection stored under "result"
 * into a bean data source, one element per record; getName returns the same name as the
 * annotation.
 */
package com.belrifen.antara.financeiro.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.report.ReportContext;

import java.util.Collection;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

@AntaraService(value = "ChequeEmissaoCampelo")
public class ChequeEmissaoCampelo implements GenericReport {

    @Resource
    private ReportServer reportServer;

    @Override
    public JasperPrint print(ReportContext context) throws AntaraException {
        JasperReport report = reportServer.getReport("chequeEmissaoCampeloRep.jasper");
        try {
            // The "result" parameter must hold a Collection, otherwise the cast throws
            // ClassCastException; a JRException from filling is rethrown inside an unchecked
            // RuntimeException rather than as AntaraException.
            JasperPrint print = JasperFillManager.fillReport(report, context.getParameters(), new JRBeanCollectionDataSource((Collection<?>) context.getParameterValue("result")));
            return print;
        } catch (JRException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getName() {
        return "ChequeEmissaoCampelo";
    }
}
