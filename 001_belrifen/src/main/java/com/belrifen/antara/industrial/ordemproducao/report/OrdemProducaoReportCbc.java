/*
 * Produces the filled JasperReports print of production orders for this layout. Rows are read from
 * the order BO using the request context and enriched with products when there are any, then bound
 * as a bean collection to a compiled main template. Each subreport, locale value, bundle and
 * timestamp goes into the context's parameter map before the fill, because fillReport receives
 * that map as it stands at the call.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.industrial.ordemproducao.bo.ImpressaoOrdemProducaoReportBO;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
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
import org.joda.time.format.DateTimeFormat;

@SuppressWarnings("serial")
@AntaraService("OrdemProducaoReportCbc")
public class OrdemProducaoReportCbc implements GenericReport {

	@Resource private ImpressaoOrdemProducaoReportBO impressaoOrdemProducaoBO;
	@Resource private ReportServer reportServer;
	@Resource private EmpresaBO empresaBO;

	@Override
	public JasperPrint print(ReportContext context) {

		 List<OrdemProducaoReportView> listOrdensProducoes = impressaoOrdemProducaoBO.reportImpressaoOrdemProducao(context);

		 // Enrichment runs only when the helper reports rows; an empty result still reaches the
		 // fill.
		 if (CollectionsUtil.isNotEmpty(listOrdensProducoes)) {

			 impressaoOrdemProducaoBO.generateProdutosFromFichaTecnica(listOrdensProducoes);
		 }

		JasperReport report = reportServer.getReport("ordemProducaoFase23CbcRep.jasper");  

		// Each key must match a parameter the template declares; the value is the compiled
		// subreport, not a file name.
		context.putParameter("SUBREPORT_OP_OPERACIONAL", reportServer.getReport("opOperacionalSub23CbcRep.jasper"));

		context.putParameter("SUBREPORT_PEDIDO_OP", reportServer.getReport("pedidoOpSub23CbcRep.jasper"));

		context.putParameter("SUBREPORT_ITEM_MOVIMENTO_COURO", reportServer.getReport("itemMovimentoCouroSubCbcRep.jasper"));

		context.putParameter("SUBREPORT_OP_OBSERVACAO", reportServer.getReport("opObservacaoCbcRep.jasper"));

		context.putParameter("SUBREPORT_PRODUTO", reportServer.getReport("opProdutoFinalCbcSubRep.jasper"));

		// REPORT_RESOURCE_BUNDLE and REPORT_LOCALE are JasperReports built-in parameters for
		// message lookups and formatting; MESSAGES hands over the same bundle under a custom key.
		context.putParameter("REPORT_RESOURCE_BUNDLE", DefaultMessages.getResource(context.getLocale()));

		context.putParameter("REPORT_LOCALE", context.getLocale());

        context.putParameter("MESSAGES", DefaultMessages.getResource(context.getLocale()));

        // The date is read from this JVM's clock and formatted with the default locale, while the
        // time below comes from the company server clock.
        context.putParameter("DATA_LOCAL", DateTimeFormat.shortDate().print(new LocalDate()));

        context.putParameter("HORA_LOCAL", DateTimeFormat.shortTime().print(empresaBO.getDtHrServidorWithTimeZone()));
        // This is a separate server-clock call, so SERVER_DATETIME can differ from HORA_LOCAL by
        // the time between the two calls.
        context.putParameter("SERVER_DATETIME", DateUtils.convertLocalDateTimeToDate(empresaBO.getDtHrServidorWithTimeZone()));

        try {
			return JasperFillManager.fillReport(report, context.getParameters(), new JRBeanCollectionDataSource(listOrdensProducoes));
		} catch (JRException e) {
			throw new RuntimeException(e);
		}

	}
    @Override
	public String getName() {
		return "Ordem Producao Cbc";
	}

}
