/*
 * Defines the shared print flow for transport-note reports. print reads the filter from the report
 * context and queries the notes through the DAO. It converts them to views with the subclass's
 * transformer and the filter's economic index, sorts the views by supplier name, and passes them
 * to the subclass's createReport. Subclasses supply only the transformer and the filled report.
 * print is declared read-only with propagation NEVER.
 */
package com.belrifen.antara.materiais.recebimento.report;

import com.belrifen.antara.materiais.recebimento.dao.NotaFornecedorDAO;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.report.reportview.NotaReportView;
import com.belrifen.antara.materiais.recebimento.report.transformer.NotaTransporteTransformer;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.venda.faturamento.domain.PesquisaNotaFiscalItem;
import com.belrifen.system.report.ReportContext;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JasperPrint;

import org.springframework.transaction.annotation.Propagation;

public abstract class NotaTransporteReportService implements GenericReport {
	
	@Resource
	private NotaFornecedorDAO notaFornecedorDAO;
	
	@AntaraTransactional(propagation = Propagation.NEVER, readOnly = true)
	@Override
	public JasperPrint print(ReportContext reportContext) {		
		// QUERY_FILTER must hold a PesquisaNotaFiscalItem; a value of another type fails this
		// cast. A missing value fails no later than filter.getIndiceEconomico().
		PesquisaNotaFiscalItem    filter = (PesquisaNotaFiscalItem) reportContext.getParameterValue("QUERY_FILTER");		
		List<NotaFornecedor> notas  = this.notaFornecedorDAO.pesquisaNotasTransporte(filter);
		List<NotaReportView> views  = createTransformer().transform(notas, filter.getIndiceEconomico());
		// Sorting must happen before createReport, because the report's data source reads the
		// views in list order.
		order(views);		
		return createReport(reportContext, views);
	}
	
	protected void order(List<NotaReportView> views) {
		// Sorts the list in place, so the transformer must return a mutable list and every view
		// must have a non-null supplier name. String.compareTo is case-sensitive, so "Zeta" sorts
		// before "alfa".
		Collections.sort(views, new Comparator<NotaReportView>() {
			@Override
			public int compare(NotaReportView o1, NotaReportView o2) {
				return o1.getNmFornecedor().compareTo(o2.getNmFornecedor());				
			}
		});
	}
	
	protected abstract NotaTransporteTransformer createTransformer();	
	protected abstract JasperPrint createReport(ReportContext reportContext, List<NotaReportView> views);	
}
