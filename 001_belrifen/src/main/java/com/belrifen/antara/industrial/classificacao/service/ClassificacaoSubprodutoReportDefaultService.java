/*
 * Builds the subproduct classification label report. print adds the message bundle and the locale
 * to the report context as parameters, then reads the set of volume ids that the caller stored
 * under "idsVolumes". It loads the label rows for those volumes through the DAO and fills the
 * compiled Jasper template with them. The template is fetched from the injected ReportServer, and
 * checked JasperReports errors are rethrown as unchecked exceptions.
 */
package com.belrifen.antara.industrial.classificacao.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.classificacao.dao.ClassificacaoSubprodutoReportDefaultDAO;
import com.belrifen.antara.industrial.classificacao.report.ClassificacaoSubprodutoEtiquetaRepView;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.report.ReportContext;

import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

@AntaraService("ClassificacaoSubprodutoReportDefaultService")
public class ClassificacaoSubprodutoReportDefaultService implements GenericReport {

	@Resource
	private ClassificacaoSubprodutoReportDefaultDAO classificacaoSubprodutoReportGobbaDAO;

	@Resource
	private ReportServer reportServer;

	@Override
	public JasperPrint print(ReportContext context) throws AntaraException {
		// The same bundle is stored under MESSAGES and REPORT_RESOURCE_BUNDLE. REPORT_LOCALE and
		// REPORT_RESOURCE_BUNDLE are parameter names that JasperReports itself reads for
		// localization, while MESSAGES is a name of this code's own.
		context.putParameter("MESSAGES", ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara"));
		context.putParameter("REPORT_LOCALE", context.getLocale());
		context.putParameter("REPORT_RESOURCE_BUNDLE",
				ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara"));
		// The caller must have put a HashSet of Integer under idsVolumes. Any other Set type fails
		// this cast with ClassCastException, and a missing parameter passes null to the DAO.
		HashSet<Integer> idsVolumesGerados = (HashSet<Integer>) context.getParameterValue("idsVolumes");
		List<ClassificacaoSubprodutoEtiquetaRepView> result = classificacaoSubprodutoReportGobbaDAO
				.findSaldoVolumeBatchLocalizacaoDTO(idsVolumesGerados);
		// Every context parameter, including the three added above, is handed to the fill. Each
		// element of result becomes one bean row of the template.
		return fillReport("etiquetaClassificacaoSubprodutoDefaultRep.jasper", context, result);
	}

	private JasperPrint fillReport(String report, ReportContext context, List<?> list) {
		try {
			return JasperFillManager.fillReport(reportServer.getReport(report), context.getParameters(),
					new JRBeanCollectionDataSource(list));
		} catch (JRException e) {

			// The unchecked wrapper copies the JRException's localized message, its inner cause
			// and its stack trace, so the trace points at the fill call.
			final RuntimeException ex = new RuntimeException(e.getLocalizedMessage(), e.getCause());
			ex.setStackTrace(e.getStackTrace());
			throw ex;
		}
	}

	@Override
	public String getName() {
		return "Classificacao Subproduto";
	}


}
