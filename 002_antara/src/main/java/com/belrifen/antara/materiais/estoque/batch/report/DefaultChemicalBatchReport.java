/*
 * Fills the default chemical batch barcode report. print takes the filter from the report context
 * and loads the matching batch rows through BarcodeChemicalBatchService. It then adds locale,
 * message bundle, program id and server time to the context parameters, and fills the compiled
 * template with the rows as a bean data source.
 */
package com.belrifen.antara.materiais.estoque.batch.report;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatchReportFilter;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatchReportView;
import com.belrifen.antara.materiais.estoque.dao.BarcodeChemicalBatchService;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.report.ReportContext;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

@AntaraService(value = "DefaultChemicalBatchReport")
public class DefaultChemicalBatchReport implements GenericReport {

	@Resource
	private ReportServer reportServer;
	@Resource
	private BarcodeChemicalBatchService service;

	@Override
	public JasperPrint print(ReportContext context) throws AntaraException {

		// The context must hold a ChemicalBatchReportFilter under "filter", because the service
		// reads its fields without a null check.
		ChemicalBatchReportFilter filter = (ChemicalBatchReportFilter) context.getParameterValue("filter");
		List<ChemicalBatchReportView> chemicalBatches = service.getDefaultEtiquetasBarcodeChemicalBatch(filter);

		JasperReport report = reportServer.getReport("defaultChemicalBatchesBarcodeReport.jasper");

		// These puts must come before context.getParameters() is handed to fillReport, since that
		// map is what the template reads. REPORT_RESOURCE_BUNDLE and REPORT_LOCALE are the
		// JasperReports built-in parameter names, and MESSAGES carries the same bundle under a
		// custom name.
		context.putParameter("REPORT_RESOURCE_BUNDLE", DefaultMessages.getResource(context.getLocale()));
		context.putParameter("REPORT_LOCALE", context.getLocale());
		context.putParameter("MESSAGES", DefaultMessages.getResource(context.getLocale()));
		context.putParameter("ANTARA_PROGRAMA", context.getIdPrograma());
		context.putParameter("SERVER_DATETIME", new Date());

		try {
			return JasperFillManager.fillReport(report, context.getParameters(),
					new JRBeanCollectionDataSource(chemicalBatches));
		} catch (JRException e) {
			// JRException is checked, so it is wrapped to keep print throwing only
			// AntaraException.
			throw new AntaraException(e);
		}

	}

	@Override
	public String getName() {
		return DefaultMessages.get("REPORT_BATCH_QUIMICO_PADRAO");
	}

}
