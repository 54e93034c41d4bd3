/*
 * Fills the production-order template for this layout. It uses rows from a dedicated BO query,
 * four subreport templates, the locale with its bundle, and date and time strings taken from the
 * JVM clock. The display name returned by getName is in Spanish, unlike the other reports here.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.industrial.ordemproducao.bo.ImpressaoOrdemProducaoReportBO;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.report.ReportContext;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

@SuppressWarnings("serial")
@AntaraService("OrdemProducaoReportLefarc")
public class OrdemProducaoReportLefarc implements GenericReport {

	@Resource private ImpressaoOrdemProducaoReportBO impressaoOrdemProducaoBO;
	@Resource private ReportServer reportServer;

	@Override
	public JasperPrint print(ReportContext context) {
		JasperPrint jp = null;
		 // The rows are used without any enrichment step.
		 List<OrdemProducaoReportView> listOrdensProducoes = impressaoOrdemProducaoBO.reportImpressaoOrdemProducaoLefarc(context);
		JasperReport report = reportServer.getReport("ordemProducaoFase23LefarcRep.jasper");

//		SUBREPORT_OP_OPERACIONAL
		 context.putParameter("SUBREPORT_OP_OPERACIONAL", reportServer.getReport("opOperacionalSub23LafarcRep.jasper"));

//			SUBREPORT_PEDIDO_OP
		 context.putParameter("SUBREPORT_PEDIDO_OP", reportServer.getReport("pedidoOpSub23LefarcRep.jasper"));

//			SUBREPORT_ITEM_MOVIMENTO_COURO
		 context.putParameter("SUBREPORT_ITEM_MOVIMENTO_COURO", reportServer.getReport("itemMovimentoCouroSubLefarcRep.jasper"));

		 // This adds an observations subreport, which the three templates above do not cover.
		 context.putParameter("SUBREPORT_OP_OBSERVACAO", reportServer.getReport("opObservacaoLefarcRep.jasper"));

//			REPORT_RESOURCE_BUNDLE
		 context.putParameter("REPORT_RESOURCE_BUNDLE", DefaultMessages.getResource(context.getLocale()));

		 // This sets the locale the fill uses for formatting; MESSAGES then passes the bundle
		 // again under a custom key.
		 context.putParameter("REPORT_LOCALE", context.getLocale());

	     context.putParameter("MESSAGES", DefaultMessages.getResource(context.getLocale()));

	     // These patterns are fixed regardless of the context locale, with HH giving a 24-hour
	     // clock, and each line reads the clock separately.
	     context.putParameter("DATA_LOCAL",new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
		 context.putParameter("HORA_LOCAL",new SimpleDateFormat("HH:mm:ss").format(new Date()));

			try {
				jp = JasperFillManager.fillReport(report, context.getParameters(), new JRBeanCollectionDataSource(listOrdensProducoes));
			} catch (JRException e) {
				throw new RuntimeException(e);
			}
			// This is reached only after a successful fill, since failures are rethrown as
			// RuntimeException.
			return jp;
	}

	@Override
	public String getName() {
		return "Orden Produccion Lefarc";
	}

}
