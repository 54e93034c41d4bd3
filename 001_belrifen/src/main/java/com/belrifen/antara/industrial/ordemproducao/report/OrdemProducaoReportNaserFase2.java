/*
 * Fills the phase-two production-order template for this layout. It uses the same general BO query
 * as phase one, enriches non-empty rows with raw materials and then with thickness from the
 * technical sheet, and binds them as a bean collection. Compared with phase one, it adds an
 * order-number subreport and sets SUBREPORT_MATERIA_COMPLETO to false. All parameters are placed
 * in the context before the fill reads them.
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

@AntaraService("OrdemProducaoReportNaserFase2")
public class OrdemProducaoReportNaserFase2 implements GenericReport {

    @Resource
    private ImpressaoOrdemProducaoReportBO impressaoOrdemProducaoBO;
    @Resource
    private ReportServer reportServer;

    @Override
    public JasperPrint print(ReportContext context) {

        List<OrdemProducaoReportView> listOrdensProducoes = impressaoOrdemProducaoBO.reportImpressaoOrdemProducao(context);

        // Both enrichment calls run only when rows exist, and they modify the same list that later
        // becomes the data source.
        if (CollectionsUtil.isNotEmpty(listOrdensProducoes)) {

            impressaoOrdemProducaoBO.getMateriaPrimaComOuSemBatchRastreabilidade(listOrdensProducoes);

            // Thickness is looked up after the raw-material step, on the same row objects.
            impressaoOrdemProducaoBO.getEspessuraFichaTecnica(listOrdensProducoes);

        }

        JasperReport report = reportServer.getReport("ordemProducaoNaserFase2Rep.jasper");

        context.putParameter("SUBREPORT_OP_OPERACIONAL", reportServer.getReport("opOperacionalSub23NaserRep.jasper"));

        context.putParameter("SUBREPORT_MATERIA_PRIMA", reportServer.getReport("opMateriaPrimaItemAberturaNaserSubRep.jasper"));

        // This order-number subreport is the addition over phase one; its key must match the
        // template's parameter.
        context.putParameter("SUBREPORT_NR_PEDIDO", reportServer.getReport("nrsPedidoVendaNaserSubRep.jasper"));

        context.putParameter("SUBREPORT_OBSERVACOES_OP", reportServer.getReport("observacoesOpNaserSupRep.jasper"));

        context.putParameter("REPORT_RESOURCE_BUNDLE", DefaultMessages.getResource(context.getLocale()));

        context.putParameter("REPORT_LOCALE", context.getLocale());

        context.putParameter("MESSAGES", DefaultMessages.getResource(context.getLocale()));

        // Date and time are formatted with the context locale from the JVM clock and default zone,
        // each read separately.
        context.putParameter("DATA_LOCAL", DateTimeFormat.shortDate().withLocale(context.getLocale()).print(new LocalDate()));
        context.putParameter("HORA_LOCAL", DateTimeFormat.shortTime().withLocale(context.getLocale()).print(new LocalDateTime()));

        // The flag is false here, where phase one passes true to the shared raw-material subreport
        // setup.
        context.putParameter("SUBREPORT_MATERIA_COMPLETO", false);

        try {
            // Errors are rethrown unchecked, so callers always get either a print or an exception.
            return JasperFillManager.fillReport(report, context.getParameters(), new JRBeanCollectionDataSource(listOrdensProducoes));
        } catch (JRException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getName() {
        return "Production Order Phase 2 Naser";
    }

}
