/*
 * Fills the cheque-printing report for the "EmissaoChequeCBC" service. It picks a compiled layout
 * from the portador of the first cheque in the "result" parameter and fills that layout with the
 * whole list. Each branch looks up a layout, fills it with the context parameters and returns at
 * once, so the loop body runs at most one time.
 */
package com.belrifen.antara.financeiro.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.IdentificaPortador;
import com.belrifen.antara.financeiro.tesouraria.report.ChequesEmitidosView;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.report.ReportContext;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

@AntaraService(value="EmissaoChequeCBC")
public class EmissaoChequeCBC implements GenericReport {

	@Resource
	private ReportServer reportServer;
	
	@Override
	public JasperPrint print(ReportContext context) throws AntaraException {
		
		// The parameter map must be a HashMap for this cast to succeed.
		HashMap<String, Object> map = (HashMap<String, Object>) context.getParameters();
		List<ChequesEmitidosView> movimento = (List<ChequesEmitidosView>) map.get("result");
		
		// Only the first entry is examined. Every path in the body returns, so an empty list falls
		// through to the null return and a non-empty one never reaches a second entry.
		for (Iterator<ChequesEmitidosView> iterator = movimento.iterator(); iterator
				.hasNext();) {
			ChequesEmitidosView mov  =  iterator.next();
			try {
				// A null portador is handled first and gets the generic CBC layout, before any
				// IdentificaPortador check sees it.
				if(mov.getCdPortador() == null){
					JasperReport report = reportServer.getReport("chequeEmissaoCBCRep.jasper");
					JasperPrint print = JasperFillManager.fillReport(report, context.getParameters(), 
							new JRBeanCollectionDataSource((Collection<?>) context.getParameterValue("result")));
					return print;
				}else if(IdentificaPortador.isBancoBrasil(mov.getCdPortador())) {
					JasperReport report = reportServer.getReport("chequeEmissaoBancoBrasilCBCRep.jasper");
					JasperPrint print = JasperFillManager.fillReport(report, context.getParameters(), 
							new JRBeanCollectionDataSource((Collection<?>) context.getParameterValue("result")));
					return print;
				} else if(IdentificaPortador.isBanrisul(mov.getCdPortador())) {
					JasperReport report = reportServer.getReport("chequeEmissaoBanrisulCBCRep.jasper");
					JasperPrint print = JasperFillManager.fillReport(report, context.getParameters(), 
							new JRBeanCollectionDataSource((Collection<?>) context.getParameterValue("result")));
					return print;
				} else if(IdentificaPortador.isItau(mov.getCdPortador())) {
					JasperReport report = reportServer.getReport("chequeEmissaoItauCBCRep.jasper");
					JasperPrint print = JasperFillManager.fillReport(report, context.getParameters(), 
							new JRBeanCollectionDataSource((Collection<?>) context.getParameterValue("result")));
					return print;
				} else if(IdentificaPortador.isCaixa(mov.getCdPortador())) {
					JasperReport report = reportServer.getReport("chequeEmissaoCaixaCBCRep.jasper");
					JasperPrint print = JasperFillManager.fillReport(report, context.getParameters(), 
							new JRBeanCollectionDataSource((Collection<?>) context.getParameterValue("result")));
					return print;
				}
				// A portador that matches none of the bank checks also gets the generic layout.
				JasperReport report = reportServer.getReport("chequeEmissaoCBCRep.jasper");
				JasperPrint print = JasperFillManager.fillReport(report, context.getParameters(), 
						new JRBeanCollectionDataSource((Collection<?>) context.getParameterValue("result")));
				return print;				
			} catch (JRException e) {
				throw new RuntimeException(e);
			}
		}
		// Reached only when the result list is empty.
		return null;
	}

	@Override
	public String getName() {
		return "EmissaoChequeCBC";
	}

}
