/*
 * Produces a filled JasperReports print of purchase orders from the filter held in the
 * ReportContext. print asks PedidoCompraReportBO for the row list, then loads the main template
 * and the transport, supplier and text sub-reports from ReportServer into context parameters. It
 * adds the resource bundle, the locale and a MESSAGES entry, then fills the template with a bean
 * data source over the rows. Every parameter is put into the context before fillReport, which
 * receives the whole map.
 */
package com.belrifen.antara.materiais.compras.report;

import com.belrifen.antara.materiais.compras.bo.PedidoCompraReportBO;
import com.belrifen.antara.materiais.compras.util.PedidoCompraReportFilter;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.report.ReportContext;

import java.util.List;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

@AntaraService(value = "PedidoCompraReportHaas")
public class PedidoCompraReportHaas implements GenericReport {

	
	@Resource
	private PedidoCompraReportBO pedidoCompraReportBO; 
	
	@Resource
	private ReportServer reportServer;

	public JasperPrint print(ReportContext context)  {
		
	    JasperPrint jp = null;
	    
	    // The filter parameter must hold a PedidoCompraReportFilter; another type throws
	    // ClassCastException here, before any template is loaded.
	    List<PedidoCompraReportView> listPedidosCompras = pedidoCompraReportBO.buildReportList((PedidoCompraReportFilter)context.getParameterValue("filter"), context);
	    
	    JasperReport report = reportServer.getReport("emissaoPedidoCompraRep115.jasper");
	    context.putParameter("PED_COMPRA_TRANSP_REP", reportServer.getReport("emissaoPedidoCompraTransportadorSubRep.jasper"));
	    context.putParameter("PED_COMPRA_FORNECEDOR_REP", reportServer.getReport("emissaoPedidoCompraFornecedorSubRep.jasper"));
	    context.putParameter("SUBREPORT_TEXTOS", reportServer.getReport("emissaoPedidoCompraTextosSubRep.jasper"));
	    
	    context.putParameter(JRParameter.REPORT_RESOURCE_BUNDLE, DefaultMessages.getResource(context.getLocale()));
	    context.putParameter(JRParameter.REPORT_LOCALE, context.getLocale());
	    context.putParameter("MESSAGES", DefaultMessages.getResource(context.getLocale()));
	    
		
	    try {
			jp = JasperFillManager.fillReport(report, context.getParameters(),
			    		new JRBeanCollectionDataSource(listPedidosCompras));
		} catch (JRException e) {
			// JRException is rethrown unchecked with the original as its cause, so callers see a
			// RuntimeException instead of a null print.
			throw new RuntimeException(e);
		}
	    return jp;
	    
	}
	
	@Override
	public String getName() {
		return "Ordre Achat Haas";
	}

	
}
