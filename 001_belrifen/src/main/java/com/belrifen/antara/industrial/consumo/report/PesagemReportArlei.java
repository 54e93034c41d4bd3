/*
 * Fills the pesagemRep_Arlei.jasper weighing report with the row views that
 * PesagemBO.pesagemReport returns for the context, and passes pesagemOPSubRep_Arlei.jasper as
 * SUBREPORT_OP. Unlike PesagemReportApmuller it sets no logo or font parameters and does not
 * change the rows. The message bundle is added under both REPORT_RESOURCE_BUNDLE and MESSAGES.
 */
package com.belrifen.antara.industrial.consumo.report;

import com.belrifen.antara.industrial.consumo.bo.PesagemBO;
import com.belrifen.antara.industrial.consumo.domain.PesagemItemRepView;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.report.ReportContext;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

@AntaraService
public class PesagemReportArlei implements GenericReport {
	
	@Resource
	private PesagemBO pesagemBO;
	
	@Resource
	private ReportServer reportServer;
	

	@Override
	public JasperPrint print(ReportContext context) {
		JasperPrint jp = null;
		try {
			//Executa a Query
			List<PesagemItemRepView> pesagensOPs = pesagemBO.pesagemReport(context);
			//Pega o layout desta desta view
			JasperReport report = reportServer.getReport("pesagemRep_Arlei.jasper");
			// The subreport goes in as a loaded JasperReport parameter, so the main layout reads
			// it by the name SUBREPORT_OP.
			context.putParameter("SUBREPORT_OP", reportServer.getReport("pesagemOPSubRep_Arlei.jasper"));
			context.putParameter(JRParameter.REPORT_RESOURCE_BUNDLE, DefaultMessages.getResource(context.getLocale()));
			context.putParameter(JRParameter.REPORT_LOCALE, context.getLocale());
			context.putParameter("MESSAGES",  DefaultMessages.getResource(context.getLocale()));
			context.putParameter("ANTARA_PROGRAMA", context.getIdPrograma());
			context.putParameter("SERVER_DATETIME", new Date());
			
			//Preenche o report
			jp = JasperFillManager.fillReport(report, context.getParameters(), new JRBeanCollectionDataSource(pesagensOPs));
		} catch (Exception e) {
			// Failures from the query, layout loading or fill come out as a RuntimeException that
			// wraps the cause.
			throw new RuntimeException(e);
		}
		
		return jp;
	}
	@Override
	public String getName() {
		return "Pesaje Arlei";
	}
	 
}
