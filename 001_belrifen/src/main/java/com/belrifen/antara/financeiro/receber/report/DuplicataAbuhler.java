/*
 * Fills the Abuhler duplicate layout from the list stored under the context parameter lista, using
 * a main template and a subreport template loaded from the report server. The context is changed
 * in place: the list and the subreport are added as parameters before filling. Any exception
 * raised while loading or filling is rethrown wrapped in a RuntimeException.
 */
package com.belrifen.antara.financeiro.receber.report;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.receber.domain.Duplicata;
import com.belrifen.antara.financeiro.receber.domain.DuplicataDTO;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.venda.faturamento.bo.DuplicataReportBO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.report.ReportContext;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/**
 * Implementacao de um layout de Duplicata.
 */
@SuppressWarnings("unchecked")
@AntaraService("DuplicataAbuhler")
public class DuplicataAbuhler implements GenericReport {

    @Resource
    DuplicataReportBO duplicataReportBO;

    @Resource
    private ReportServer reportServer;

    @Override
    public JasperPrint print(ReportContext context) throws AntaraException {
        try {
            JasperReport subRep = reportServer.getReport("impressaoDuplicataAbuhlerSubRep.jasper");
            JasperReport report = reportServer.getReport("impressaoDuplicataAbuhlerRep.jasper");
            List<Duplicata> result = (List<Duplicata>) context.getParameterValue("lista");
            //Para este template, eh necessario duas fontes de dados.
            context.putParameter("DUPLICATAS", new JRBeanCollectionDataSource(result));
            // The subreport gets its rows from the DUPLICATAS data source and its compiled
            // template from LAYOUT.
            context.putParameter("LAYOUT", subRep);
            // The main report gets a one-element data source, a single DuplicataDTO wrapping the
            // whole list, so the main template is filled for one record.
            List<DuplicataDTO> list = new ArrayList<DuplicataDTO>();
            DuplicataDTO dto = new DuplicataDTO();
            dto.setDuplicatas(result);
            list.add(dto);
            return JasperFillManager.fillReport(report, context.getParameters(), new JRBeanCollectionDataSource(list));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getName() {
        // Returns the same text as the @AntaraService name.
        return "DuplicataAbuhler";
    }
}
