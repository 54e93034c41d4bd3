/*
 * Fills the phase-one production-order template for this layout. It uses rows from the general BO
 * query, enriched with raw materials (with or without batch traceability) whenever there are any.
 * Three subreports, the locale with its bundle, locale-formatted date and time, and a true
 * SUBREPORT_MATERIA_COMPLETO flag go into the context parameters before the fill.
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

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

@AntaraService("OrdemProducaoReportNaserFase1")
public class OrdemProducaoReportNaserFase1 implements GenericReport {

    /**
     * Both collaborators are injected by the container and read only inside print.
     */
    @Resource
    private ImpressaoOrdemProducaoReportBO impressaoOrdemProducaoBO;
    @Resource
    private ReportServer reportServer;

    @Override
    public JasperPrint print(ReportContext context) {

        List<OrdemProducaoReportView> listOrdensProducoes = impressaoOrdemProducaoBO.reportImpressaoOrdemProducao(context);

        // Enrichment is skipped for an empty result; the fill still runs with the list as given.
        if (CollectionsUtil.isNotEmpty(listOrdensProducoes)) {

            impressaoOrdemProducaoBO.getMateriaPrimaComOuSemBatchRastreabilidade(listOrdensProducoes);

        }

        JasperReport report = reportServer.getReport("ordemProducaoNaserFase1Rep.jasper");

        // The raw-material subreport is shared with the phase-two report, which loads the same
        // compiled file.
        context.putParameter("SUBREPORT_MATERIA_PRIMA", reportServer.getReport("opMateriaPrimaItemAberturaNaserSubRep.jasper"));

        context.putParameter("SUBREPORT_OP_OPERACIONAL", reportServer.getReport("opOperacionalSub23NaserRep.jasper"));

        context.putParameter("SUBREPORT_OBSERVACOES_OP", reportServer.getReport("observacoesOpNaserSupRep.jasper"));

        context.putParameter("REPORT_RESOURCE_BUNDLE", DefaultMessages.getResource(context.getLocale()));

        context.putParameter("REPORT_LOCALE", context.getLocale());

        context.putParameter("MESSAGES", DefaultMessages.getResource(context.getLocale()));

        // withLocale makes the short date and time styles follow the user's locale. The Joda
        // no-argument constructors read the JVM default time zone.
        context.putParameter("DATA_LOCAL", DateTimeFormat.shortDate().withLocale(context.getLocale()).print(new LocalDate()));
        context.putParameter("HORA_LOCAL", DateTimeFormat.shortTime().withLocale(context.getLocale()).print(new LocalDateTime()));

        // The flag is true here and false in the phase-two report; this is the only parameter
        // value that differs between their shared setups.
        context.putParameter("SUBREPORT_MATERIA_COMPLETO", true);
        try {
            // Fill errors propagate unchecked, wrapping the JRException.
            return JasperFillManager.fillReport(report, context.getParameters(), new JRBeanCollectionDataSource(listOrdensProducoes));
        } catch (JRException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getName() {
        return "Production Order Phase 1 Naser";
    }

}
