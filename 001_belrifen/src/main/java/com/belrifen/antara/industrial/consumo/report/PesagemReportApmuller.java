/*
 * Fills the pesagemRep_016.jasper weighing report from the row views that PesagemBO.pesagemReport
 * builds for the context. The pesagemOPSubRepDefault_016.jasper layout is passed in as the
 * SUBREPORT_OP parameter. Before filling, a row is flagged through setImprimePesoTeorico when any
 * of its sub rows has order type "2". The fonts of the main layout are replaced from the FONT
 * parameter. Locale, message bundle, logos, program id and server time are added as parameters,
 * and checked failures are rethrown unchecked.
 */
package com.belrifen.antara.industrial.consumo.report;

import com.belrifen.antara.industrial.consumo.bo.PesagemBO;
import com.belrifen.antara.industrial.consumo.domain.PesagemItemRepView;
import com.belrifen.antara.industrial.consumo.domain.PesagemItemSubRepView;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.report.ReportFontReplacer;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.report.ReportContext;

import java.awt.Font;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

@AntaraService("PesagemReportApmuller")
public class PesagemReportApmuller  implements GenericReport  {
	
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
			// Runs on the query result before it is wrapped as the data source, so the flags are
			// in place when the fill reads the rows.
			definiImpressaoPesoTeorico(pesagensOPs);
			//Pega o layout desta desta view
			JasperReport report = reportServer.getReport("pesagemRep_016.jasper");
			context.putParameter("SUBREPORT_OP", reportServer.getReport("pesagemOPSubRepDefault_016.jasper"));
			context.putParameter(JRParameter.REPORT_RESOURCE_BUNDLE, DefaultMessages.getResource(context.getLocale()));
			context.putParameter(JRParameter.REPORT_LOCALE, context.getLocale());
			context.putParameter("CLIENTE_LOGO", context.getLogoClienteSH());
			// ANTARA_LOGO gets null when the context has no Antara logo, instead of calling
			// getImage on null.
			context.putParameter("ANTARA_LOGO", context.getLogoAntara() != null ? context.getLogoAntara().getImage() : null);
			context.putParameter("MESSAGES", DefaultMessages.getResource(context.getLocale()));
			context.putParameter("ANTARA_PROGRAMA", context.getIdPrograma());
			context.putParameter("SERVER_DATETIME", new Date());
			
			Font font = (Font) context.getParameterValue("FONT");

			// Only the main layout goes through the font replacer; the subreport placed in
			// SUBREPORT_OP is passed on as loaded.
			ReportFontReplacer fontReplacer = new ReportFontReplacer(font);
			fontReplacer.replaceFont(report);	
			
			//Preenche o report
			jp = JasperFillManager.fillReport(report, context.getParameters(), new JRBeanCollectionDataSource(pesagensOPs));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		
		return jp;
	}
	/**
	 * Sets the flag as soon as one sub row has type "2"; rows with no such sub row are not touched
	 * by this method.
	 */
	private void definiImpressaoPesoTeorico(List<PesagemItemRepView> pesagensOPs) {
		for(PesagemItemRepView pesagemItemRepView :  pesagensOPs) {
			for(PesagemItemSubRepView subView : pesagemItemRepView.getSubList() ) {
				// Comparing from the literal side means a null type code simply does not match.
				if("2".equals(subView.getCdTipoOrdemProducao())) {
				  pesagemItemRepView.setImprimePesoTeorico(Boolean.TRUE);
				}
			}
		}
		
	}
	@Override
	public String getName() {
		return "Pesagem Report";
	}
	 
}
