/*
 * Builds a filled JasperReports purchase-order print from the rows that PedidoCompraReportBO
 * returns for the "filter" parameter in the report context. When there are rows, print has the BO
 * recalculate item values and then sorts them into a fixed order. It then loads the main and
 * transporter subreport templates from ReportServer and adds the locale, message bundle and a few
 * context values to the context's parameters. Finally it fills the template with those parameters
 * and the rows as a bean data source. The context is changed in place, so its parameter map must
 * be complete before the fill call.
 */
package com.belrifen.antara.materiais.compras.report;

import com.belrifen.antara.materiais.compras.bo.PedidoCompraReportBO;
import com.belrifen.antara.materiais.compras.util.PedidoCompraReportFilter;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.report.ReportContext;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.commons.lang.StringUtils;

@AntaraService("PedidoCompraReportNaser")
public class PedidoCompraReportNaser implements GenericReport {

	@Resource private PedidoCompraReportBO pedidoCompraReportBO;
	@Resource private ReportServer reportServer;	
	@Override
	public JasperPrint print(ReportContext context) {
		JasperPrint jp = null;
		// The filter object is read from the context under the key "filter" and cast to
		// PedidoCompraReportFilter; the whole context is also passed on to the BO.
		List<PedidoCompraReportView> listPedidosCompras = pedidoCompraReportBO.buildReportList((PedidoCompraReportFilter) context.getParameterValue("filter"),context);		
		if(CollectionsUtil.isNotEmpty(listPedidosCompras)) {
			// The list returned by calculaValorItem replaces the original list, so later steps
			// sort and print that list; this step and the sort run only when at least one row was
			// found.
			listPedidosCompras = pedidoCompraReportBO.calculaValorItem(listPedidosCompras);
			// Order by zero-padded order number, then item sequence, then expected delivery date
			Collections.sort(listPedidosCompras, new Comparator<PedidoCompraReportView>() {
				@Override
				public int compare(PedidoCompraReportView o1, PedidoCompraReportView o2) {
					// The key is compared as a plain string. For order 123, item 4 and a given
					// date, the key starts with "0000000123" followed by "4". The padding makes
					// order 99 ("0000000099") sort before order 123, which it would not do as
					// unpadded text.
					String st1 = StringUtils.leftPad(o1.getPecoNrPedidoCompra().toString(), 10, '0') + o1.getItpcSqItemPedidoCompra().toString() + o1.getEnpcDtEntregaPrevista();
					String st2 = StringUtils.leftPad(o2.getPecoNrPedidoCompra().toString(), 10, '0') + o2.getItpcSqItemPedidoCompra().toString() + o2.getEnpcDtEntregaPrevista(); 
					return st1.compareTo(st2);	
				}
			});
		}//End isNotEmpty
		// The template is loaded even when no rows were found, so an empty list still yields a
		// print.
		JasperReport report = reportServer.getReport("emissaoPedidoCompraRepNasser.jasper");
		// The compiled transporter subreport goes in as a parameter, so the main template can
		// embed it under PED_COMPRA_TRANSP_REP.
		context.putParameter("PED_COMPRA_TRANSP_REP", reportServer.getReport("emissaoPedidoCompraTransportadorSubRep.jasper"));
		// REPORT_RESOURCE_BUNDLE and REPORT_LOCALE are JasperReports built-in parameters that
		// drive text and number formatting; the same bundle is also exposed as MESSAGES.
		context.putParameter("REPORT_RESOURCE_BUNDLE", DefaultMessages.getResource(context.getLocale()));
		context.putParameter("REPORT_LOCALE", context.getLocale());
		// These lines read each value from the context and put it back under the same key.
		context.putParameter("NM_INDICE_ECONOMICO_PED_COMPRA", context.getParameterValue("NM_INDICE_ECONOMICO_PED_COMPRA"));
		context.putParameter("INDICE_ECONOMICO", context.getParameterValue("INDICE_ECONOMICO"));
		context.putParameter("MESSAGES", DefaultMessages.getResource(context.getLocale()));
		context.putParameter("IS_NACIONAL", context.getParameterValue("IS_NACIONAL"));

		try {			
			// The fill reads context.getParameters() after all the puts above, so every added
			// parameter reaches the template and subreport.
			jp = JasperFillManager.fillReport(report, context.getParameters(), new JRBeanCollectionDataSource(listPedidosCompras));
			return jp;
		} catch (JRException e) {
			// JRException is checked, so it is wrapped in an unchecked exception and the caller
			// receives no partial print.
			throw new RuntimeException(e);
		}
	}
	
	@Override
	public String getName() {
		// This fixed label is returned as the report's name.
		return "Purchase Order Acme";
	}

}
