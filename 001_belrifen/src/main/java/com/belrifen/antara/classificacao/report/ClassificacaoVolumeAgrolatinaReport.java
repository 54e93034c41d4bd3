/*
 * Fills one continuous-label Jasper report from rows the impression service builds out of the
 * report context. Before filling, it moves an optional logo image and the message bundle into the
 * context parameters, so the template sees them alongside the caller's own parameters.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.classificacao.service.ImpressaoEtiquetasClassificacaoService;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.report.ReportContext;

import java.util.List;

import javax.annotation.Resource;
import javax.swing.ImageIcon;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

@AntaraService
public class ClassificacaoVolumeAgrolatinaReport implements GenericReport{
	
	@Resource
	private ReportServer reportServer;
	
	@Resource(name="impressaoEtiquetasClassificacaoService")
	private ImpressaoEtiquetasClassificacaoService service;
	
	@Override
	public JasperPrint print(ReportContext context) throws AntaraException{		
		// The service reads its selection from the same context that is later passed to the report
		// as parameters.
		List<ImpressaoEtiquetaClassificacaoAgrolatinaView> result = service.getVolumesEtiquetaAgrolatina(context);		
		
		// The logo arrives as a Swing ImageIcon, but the template receives the plain Image under a
		// different key.
		if(context.getParameterValue("LOGO_IMPRESSAO") != null)
			context.putParameter("CLIENTE_LOGO", ((ImageIcon)context.getParameterValue("LOGO_IMPRESSAO")).getImage());
		
		// Gives the template the application message bundle for translated labels.
		context.putParameter("REPORT_RESOURCE_BUNDLE", DefaultMessages.getResource());
		
		JasperReport report = reportServer.getReport("etiquetaContinuaValumeAgrolatina.jasper");
		try {
			// Each element of the list becomes one row of the report's data source; JasperReports
			// errors are rethrown unchecked.
			return JasperFillManager.fillReport(report, context.getParameters(), new JRBeanCollectionDataSource(result));
		} catch (JRException e) {
			throw new RuntimeException(e);
		}
	}	
	
	@Override
	public String getName() {
		// Identifier returned for this generic report.
		return "ClassificacaoVolumeAgrolatinaReport";
	}
	
}
