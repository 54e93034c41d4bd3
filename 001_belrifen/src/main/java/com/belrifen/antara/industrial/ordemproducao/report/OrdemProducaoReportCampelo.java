/*
 * Fills a production-order template variant. The BO's reportImpressaoOrdemProducao query supplies
 * the orders, and the three generate steps run on them when the list is non-empty. Then the main
 * template, seven subreports, the locale bundle and the local date and time are put into the
 * context before the fill. print binds no per-order lists itself: it sets nothing on the elements,
 * and each element becomes one record of the main report.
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

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

@AntaraService("OrdemProducaoReportCampelo")
public class OrdemProducaoReportCampelo implements GenericReport {

    /**
     * Injected; supplies the order query and the three generate steps.
     */
    @Resource
    private ImpressaoOrdemProducaoReportBO impressaoOrdemProducaoBO;

    /**
     * Injected; loads this variant's .jasper files by name.
     */
    @Resource
    private ReportServer reportServer;

    @Override
    public JasperPrint print(ReportContext context) {



        // This BO query takes only the context; no ids or shared lists are derived from its result
        // here.
        List<OrdemProducaoReportView> listOrdensProducoes = impressaoOrdemProducaoBO.reportImpressaoOrdemProducao(context);
        // The generate steps run only for a non-null, non-empty list; otherwise the list is filled
        // as returned.
        if( listOrdensProducoes != null && listOrdensProducoes.size() > 0){
        	// print ignores any return value of these calls and relies on them acting on the list
        	// they receive.
        	impressaoOrdemProducaoBO.generateMateriasPrimas(listOrdensProducoes);
	        impressaoOrdemProducaoBO.generateClassificacoesFinais(listOrdensProducoes);
	        impressaoOrdemProducaoBO.generateProdutosFromFichaTecnica(listOrdensProducoes);
        }


        //Obtem o Report Principal
        JasperReport report = reportServer.getReport("ordemProducaoFase23CampeloRep.jasper");

        //Adiciona o Subreports
        context.putParameter("SUBREPORT_OP_OPERACIONAL", reportServer.getReport("opOperacionalSub23CampeloRep.jasper"));
        // The keys are the parameter names that fillReport passes to the template, while the file
        // names pick this variant's own subreport set.
        context.putParameter("SUBREPORT_PEDIDO_OP", reportServer.getReport("pedidoOpSub23CampeloRep.jasper"));
        context.putParameter("SUBREPORT_ITEM_MOVIMENTO_COURO", reportServer.getReport("itemMovimentoCouroSubCampeloRep.jasper"));
        context.putParameter("SUBREPORT_OP_OBSERVACAO", reportServer.getReport("opObservacaoCampeloRep.jasper"));
        context.putParameter("SUBREPORT_MATERIA_PRIMA", reportServer.getReport("opMateriaPrimaCampeloSubRep.jasper"));
        context.putParameter("SUBREPORT_CLASSIFICACAO_FINAL", reportServer.getReport("opClassificacaoFinalCampeloSubRep.jasper"));
        context.putParameter("SUBREPORT_PRODUTO", reportServer.getReport("opProdutoFinalCampeloSubRep.jasper"));






        //Parametros Padrao
        context.putParameter("REPORT_RESOURCE_BUNDLE", DefaultMessages.getResource(context.getLocale()));
        // REPORT_LOCALE and REPORT_RESOURCE_BUNDLE are built-in JasperReports parameters; MESSAGES
        // repeats the bundle under a custom name.
        context.putParameter("REPORT_LOCALE", context.getLocale());
        context.putParameter("MESSAGES", DefaultMessages.getResource(context.getLocale()));

        //Data/Hora local
        context.putParameter("DATA_LOCAL", DateTimeFormat.shortDate().print(new LocalDate()));
        // Joda's short styles use the JVM default locale, and the values come from the server
        // clock when print runs.
        context.putParameter("HORA_LOCAL", DateTimeFormat.shortTime().print(new LocalDateTime()));

        try {
            // Each order in the list becomes one record of the main report.
            return JasperFillManager.fillReport(report, context.getParameters(), new JRBeanCollectionDataSource(listOrdensProducoes));
        } catch (JRException e) {
            // A fill failure is rethrown unchecked, because print declares no checked exception.
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getName() {
        // A fixed display name for this report.
        return "Ordem Producao Quintaro";
    }
}
