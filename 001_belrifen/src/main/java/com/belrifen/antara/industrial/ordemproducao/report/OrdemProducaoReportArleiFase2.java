/*
 * Fills the phase-two production-order template from the same BO query as the phase-one report,
 * with no preparation step in between. The list returned for the context goes straight to the
 * fill, one record per element. The main template and six subreports are loaded through
 * ReportServer into the context parameters, which also carry the locale and message bundle. The
 * order-request subreport takes the slot that the rastreabilidade subreport has in phase one.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.industrial.ordemproducao.bo.ImpressaoOrdemProducaoReportBO;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.report.ReportContext;

import java.util.List;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

@AntaraService("OrdemProducaoReportArleiFase2")
public class OrdemProducaoReportArleiFase2 implements GenericReport {

    /**
     * Injected; used only for the order query.
     */
    @Resource
    private ImpressaoOrdemProducaoReportBO impressaoOrdemProducaoBO;

    /**
     * Injected; loads the .jasper files by name.
     */
    @Resource
    private ReportServer reportServer;

    @Override
    public JasperPrint print(ReportContext context) {

        // No emptiness check and no further BO call follow, so the list reaches the data source
        // exactly as returned.
        List<OrdemProducaoReportView> listOrdensProducoes = impressaoOrdemProducaoBO.reportImpressaoOrdemProducaoArlei(context);

        //Obtem o Report Principal
        JasperReport report = reportServer.getReport("arleiOrdemProducaoRuta2Rep.jasper");

        //Adiciona o Subreports
        context.putParameter("SUBREPORT_MATERIA_PRIMA", reportServer.getReport("arleiOpMateriaPrimaSubRep.jasper"));
        context.putParameter("SUBREPORT_OP_OBSERVACAO", reportServer.getReport("arleiOpObservacaoSubRep.jasper"));
        context.putParameter("SUBREPORT_OP_BOAS_PRATICAS", reportServer.getReport("arleiOpBoasPraticasSubRep.jasper"));
        context.putParameter("SUBREPORT_OP_OPERACIONAL", reportServer.getReport("arleiOpOperacionalSubRep.jasper"));
        context.putParameter("SUBREPORT_OP_OPER_INSTRUCAO_CROSS", reportServer.getReport("arleiOpOperacionalInstrucaoCrossSubRep.jasper"));
        // This is the only subreport absent from the phase-one set.
        context.putParameter("SUBREPORT_PEDIDO_OP", reportServer.getReport("arleiPedidoOpSubRep.jasper"));

        //Parametros Padrao
        context.putParameter("REPORT_RESOURCE_BUNDLE", DefaultMessages.getResource(context.getLocale()));
        // The built-in locale and bundle parameters drive formatting and $R{} lookups; no local
        // date or time is set.
        context.putParameter("REPORT_LOCALE", context.getLocale());
        context.putParameter("MESSAGES", DefaultMessages.getResource(context.getLocale()));

        try {
            return JasperFillManager.fillReport(report, context.getParameters(), new JRBeanCollectionDataSource(listOrdensProducoes));
        } catch (JRException e) {
            // A fill failure is rethrown unchecked, because print declares no checked exception.
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getName() {
        // A fixed display name for this report.
        return "Orden Produccion Fase 2 Tessaro";
    }

}
