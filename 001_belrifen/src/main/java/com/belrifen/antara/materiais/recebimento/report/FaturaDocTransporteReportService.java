/*
 * Fills a Jasper report from NotaReportView beans as the last step of the inherited print flow.
 * The base class queries the notes, converts them with the transformer returned by
 * createTransformer, and sorts them by supplier name before calling createReport here. This class
 * loads the main template and two subtemplates from the ReportServer and passes the subtemplates,
 * locale and message bundle as fill parameters.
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
public class FaturaDocTransporteReportService extends NotaTransporteReportService {

	@Resource
	private ReportServer reportServer;

	/**
	 * The bean name selects which NotaTransporteTransformer is injected; createTransformer hands
	 * out this one instance on every call.
	 */
	@Resource(name = "faturaDocTransporteTransformer")
	private NotaTransporteTransformer transformer;
	
	@Override
	protected JasperPrint createReport(ReportContext reportContext, List<NotaReportView> views) {
		JasperReport      mainReport     = reportServer.getReport("faturaDocTransporteRep.jasper");		
		JasperReport      prodSubRep     = reportServer.getReport("produtoNotaTransporteRep.jasper");		
		JasperReport      docTranspSubRep = reportServer.getReport("docTransporteSubRep.jasper");
		JRBeanCollectionDataSource dataSource = null;
		
		// The compiled subtemplates travel as parameter values under these keys.
		// REPORT_RESOURCE_BUNDLE and REPORT_LOCALE are JasperReports built-in parameters, and the
		// same bundle is also put under MESSAGES.
		reportContext.putParameter("PRODUTOS_SUB_REP", prodSubRep);
		reportContext.putParameter("DOCS_TRANSPORTE_SUB_REP", docTranspSubRep);		
		reportContext.putParameter("REPORT_RESOURCE_BUNDLE", DefaultMessages.getResource(reportContext.getLocale()));
		reportContext.putParameter("REPORT_LOCALE", reportContext.getLocale());		
		reportContext.putParameter("MESSAGES", DefaultMessages.getResource(reportContext.getLocale()));				
		try {
			// The data source walks the list in its current order, so the row order is the order
			// the base class set; each field is read through the bean's getters.
			dataSource = new JRBeanCollectionDataSource(views);			
			return JasperFillManager.fillReport(mainReport, reportContext.getParameters(), dataSource);	
		} catch (JRException e) {
			// JRException is checked; wrapping it in an unchecked exception keeps the overridden
			// signature unchanged.
			throw new RuntimeException(e);
		}		
	}

	@Override
	protected NotaTransporteTransformer createTransformer() {
		return this.transformer;
	}

	@Override
	public String getName() {
		return "Fatura Doc Transporte";
	}

}
