/*
 * Fills the transport document Jasper report for its base report service. It loads the main
 * template and a products subreport from ReportServer, adds the subreport, resource bundle, locale
 * and messages to the context parameters, and fills the report with the given views as a bean
 * collection. It also supplies the transformer injected under the bean name
 * "docTransporteTransformer" and the display name "Doc Transporte".
 */
package com.belrifen.antara.materiais.recebimento.report;

import com.belrifen.antara.materiais.recebimento.report.reportview.NotaReportView;
import com.belrifen.antara.materiais.recebimento.report.transformer.NotaTransporteTransformer;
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

@AntaraService
public class DocTransporteReportService extends NotaTransporteReportService {

	@Resource
	private ReportServer reportServer;

	@Resource(name = "docTransporteTransformer")
	private NotaTransporteTransformer transformer;

	@Override
	protected JasperPrint createReport(ReportContext context, List<NotaReportView> views) {
		JasperReport report = reportServer.getReport("docTransporteRep.jasper");
		// The subreport is passed as a parameter so the main template can embed it.
		context.putParameter("PRODUTOS_SUB_REP", reportServer.getReport("produtoNotaTransporteRep.jasper"));
		// The same locale bundle is put under two parameter names, REPORT_RESOURCE_BUNDLE and
		// MESSAGES.
		context.putParameter("REPORT_RESOURCE_BUNDLE", DefaultMessages.getResource(context.getLocale()));
		context.putParameter("REPORT_LOCALE", context.getLocale());
		context.putParameter("MESSAGES", DefaultMessages.getResource(context.getLocale()));
		try {
			// A checked JRException from filling is rethrown unchecked, with the original kept as
			// the cause.
			return JasperFillManager.fillReport(report, context.getParameters(), new JRBeanCollectionDataSource(views));
		} catch (JRException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	protected NotaTransporteTransformer createTransformer() {
		return transformer;
	}

	@Override
	public String getName() {
		return "Doc Transporte";
	}
}
