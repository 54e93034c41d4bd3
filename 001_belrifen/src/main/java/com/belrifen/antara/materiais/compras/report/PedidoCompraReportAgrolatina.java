/*
 * Produces a filled JasperReports print of purchase orders. print reads the logged company and the
 * filter from the ReportContext, looks up that company's ParametroPedido, and has
 * PedidoCompraReportBO build the row list. It then loads the main template and its sub-reports
 * from ReportServer into context parameters, along with messages, locale and a contact e-mail. All
 * parameters must be in the context before fillReport, which receives the context map and a bean
 * data source over the rows.
 */
package com.belrifen.antara.materiais.compras.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.compras.bo.PedidoCompraReportBO;
import com.belrifen.antara.materiais.compras.util.PedidoCompraReportFilter;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.venda.pedido.bo.ParametroPedidoBO;
import com.belrifen.antara.venda.pedido.domain.ParametroPedido;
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

@AntaraService(value = "PedidoCompraReportAgrolatina")
public class PedidoCompraReportAgrolatina implements GenericReport {

	
	@Resource
	private PedidoCompraReportBO pedidoCompraReportBO; 
	
	@Resource(name="ParametroPedidoBO")
	private ParametroPedidoBO parametroPedidoBO;
	
	@Resource
	private ReportServer reportServer;

	
	public JasperPrint print(ReportContext context)  {
		
		Empresa empresa = (Empresa) context.getParameterValue("empresaLogada");
		
		ParametroPedido parametroPedido = parametroPedidoBO.get(empresa);
		
	    JasperPrint jp = null;
	    
	    List<PedidoCompraReportView> listPedidosCompras = pedidoCompraReportBO.buildReportList((PedidoCompraReportFilter)context.getParameterValue("filter"), context);
	    
	    JasperReport report = reportServer.getReport("emissaoPedidoCompraRepAgrolatina.jasper");
	    // Sub-report objects are passed as parameters; JasperReports only uses them if the
	    // template declares parameters with these exact names.
	    context.putParameter("PED_COMPRA_TRANSP_REP", reportServer.getReport("emissaoPedidoCompraTransportadoraSubRep.jasper"));
	    context.putParameter("PED_COMPRA_FORNECEDOR_REP", reportServer.getReport("emissaoPedidoCompraFornecedorSubRep.jasper"));
	    context.putParameter("SUBREPORT_TEXTOS", reportServer.getReport("emissaoPedidoCompraTextosSubRep.jasper"));

	    // The bundle feeds $R{} message lookups in the template, and the locale drives its number
	    // and date formatting; the same bundle is also exposed as MESSAGES.
	    context.putParameter(JRParameter.REPORT_RESOURCE_BUNDLE, DefaultMessages.getResource(context.getLocale()));
	    context.putParameter(JRParameter.REPORT_LOCALE, context.getLocale());
	    context.putParameter("MESSAGES", DefaultMessages.getResource(context.getLocale()));
	    context.putParameter("PED_COMPRA_TELEFONE_REP", 
	    		reportServer.getReport("emissaoPedidoCompraTelefonesSubRep.jasper"));
	    context.putParameter("PED_COMPRA_FAX_REP", 
	    		reportServer.getReport("emissaoPedidoCompraFaxSubRep.jasper"));

	    
	    // EMAIL is never null: it is empty when the company has no ParametroPedido or no entry
	    // e-mail configured.
	    if(parametroPedido != null){
	    	context.putParameter("EMAIL", parametroPedido.getEmailNotaEntrada() == null ? "" : 
	    					  parametroPedido.getEmailNotaEntrada() );
		}else{
			context.putParameter("EMAIL", "");
		}
	    
		
	    try {
			jp = JasperFillManager.fillReport(report, context.getParameters(),
			    		new JRBeanCollectionDataSource(listPedidosCompras));
		} catch (JRException e) {
			// The checked JRException is wrapped so print keeps an unchecked signature; the
			// original exception stays as the cause.
			throw new RuntimeException(e);
		}
	    return jp;
	    
	}
	
	@Override
	public String getName() {
		return "Pedido Compra AgroLatina";
	}

	
}
