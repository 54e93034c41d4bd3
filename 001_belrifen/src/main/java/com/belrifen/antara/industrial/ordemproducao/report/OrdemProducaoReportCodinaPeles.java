/*
 * Fills the production-order template for this layout. It uses rows from a dedicated BO query
 * passed through unchanged, three subreport templates and the locale with its message bundle. It
 * adds no date or time parameters, and it rethrows fill errors unchecked.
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

@SuppressWarnings("serial")
@AntaraService("OrdemProducaoReportCodinaPeles")
public class OrdemProducaoReportCodinaPeles implements GenericReport {

	@Resource private ImpressaoOrdemProducaoReportBO impressaoOrdemProducaoBO;
	@Resource private ReportServer reportServer;

	@Override
	public JasperPrint print(ReportContext context) {
		// jp is either assigned the fill result or the method throws, so the null start value is
		// never returned.
		JasperPrint jp = null;
        // No enrichment step follows; the rows go to the data source exactly as the BO returns
        // them.
        List<OrdemProducaoReportView> listOrdensProducoes = impressaoOrdemProducaoBO.reportImpressaoOrdemProducaoCodinaPeles(context);
		JasperReport report = reportServer.getReport("ordemProducaoFase23_114Rep.jasper");

//		SUBREPORT_OP_OPERACIONAL
		 context.putParameter("SUBREPORT_OP_OPERACIONAL", reportServer.getReport("opOperacionalSub23_114Rep.jasper"));

//			SUBREPORT_PEDIDO_OP
		 context.putParameter("SUBREPORT_PEDIDO_OP", reportServer.getReport("pedidoOpSub23_114Rep.jasper"));

//			SUBREPORT_ITEM_MOVIMENTO_COURO
		 context.putParameter("SUBREPORT_ITEM_MOVIMENTO_COURO", reportServer.getReport("itemMovimentoCouroSub_114Rep.jasper"));

//			REPORT_RESOURCE_BUNDLE
			context.putParameter("REPORT_RESOURCE_BUNDLE", DefaultMessages.getResource(context.getLocale()));
			// Without REPORT_LOCALE the fill would format numbers and dates in the JVM's locale
			// rather than the user's.
			context.putParameter("REPORT_LOCALE", context.getLocale());
			context.putParameter("MESSAGES", DefaultMessages.getResource(context.getLocale()));

		try {
			// Parameters put above only take effect because they are all added to the context
			// before this call reads getParameters.
			jp = JasperFillManager.fillReport(report, context.getParameters(), new JRBeanCollectionDataSource(listOrdensProducoes));
		} catch (JRException e) {
			throw new RuntimeException(e);
		}

		return jp;
	}

	@Override
	public String getName() {
		return "Ordem Producao Codina Peles";
	}

}
