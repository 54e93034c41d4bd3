/*
 * Fills the phase-one production-order template. The BO returns the orders for the context, and
 * getRastreabilidadeOP runs on them when there are any. The main template and six subreports are
 * then loaded into the context before JasperReports fills it with one record per order. This set
 * differs from the phase-two one only in carrying the rastreabilidade subreport instead of the
 * pedido subreport.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.industrial.ordemproducao.bo.ImpressaoOrdemProducaoReportBO;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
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

@AntaraService("OrdemProducaoReportArleiFase1")
public class OrdemProducaoReportArleiFase1 implements GenericReport {

    /**
     * Injected; supplies the order query and the rastreabilidade step.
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

        // This is the same BO query that the phase-two report uses.
        List<OrdemProducaoReportView> listOrdensProducoes = impressaoOrdemProducaoBO.reportImpressaoOrdemProducaoArlei(context);

        // The isNotEmpty guard skips the step for an empty or null result; the list still goes to
        // the fill unchanged.
        if( CollectionsUtil.isNotEmpty(listOrdensProducoes)){
            impressaoOrdemProducaoBO.getRastreabilidadeOP(listOrdensProducoes);
        }


        //Obtem o Report Principal
        JasperReport report = reportServer.getReport("arleiOrdemProducaoRuta1Rep.jasper");

        //Adiciona o Subreports
        context.putParameter("SUBREPORT_MATERIA_PRIMA", reportServer.getReport("arleiOpMateriaPrimaSubRep.jasper"));
        context.putParameter("SUBREPORT_OP_OBSERVACAO", reportServer.getReport("arleiOpObservacaoSubRep.jasper"));
        context.putParameter("SUBREPORT_OP_BOAS_PRATICAS", reportServer.getReport("arleiOpBoasPraticasSubRep.jasper"));
        context.putParameter("SUBREPORT_OP_OPERACIONAL", reportServer.getReport("arleiOpOperacionalSubRep.jasper"));
        context.putParameter("SUBREPORT_OP_OPER_INSTRUCAO_CROSS", reportServer.getReport("arleiOpOperacionalInstrucaoCrossSubRep.jasper"));
        // This is the only subreport absent from the phase-two set.
        context.putParameter("SUBREPORT_RASTREABILIDADE", reportServer.getReport("arleiOpRastreabilidadeSubRep.jasper"));

        //Parametros Padrao
        context.putParameter("REPORT_RESOURCE_BUNDLE", DefaultMessages.getResource(context.getLocale()));
        // The built-in locale and bundle parameters drive formatting and $R{} lookups; unlike
        // other variants, no local date or time is set here.
        context.putParameter("REPORT_LOCALE", context.getLocale());
        context.putParameter("MESSAGES", DefaultMessages.getResource(context.getLocale()));


        try {
            return JasperFillManager.fillReport(report, context.getParameters(), new JRBeanCollectionDataSource(listOrdensProducoes));
        } catch (JRException e) {
            // print declares no checked exception, so a fill failure is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getName() {
        // A fixed display name for this report.
        return "Orden Produccion Fase 1 Tessaro";
    }

}
