/*
 * Contract for building a JasperReports print from a report context and option, checking whether a
 * company has report parameters, and listing the report options available to that company.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.report.ReportOption;
import com.belrifen.system.report.ReportContext;

import net.sf.jasperreports.engine.JasperPrint;

public interface ReportFacade {

	public JasperPrint getReport(ReportContext context, ReportOption option);
	
	public boolean empresaPossuiParametroReport(Empresa empresa);
	
	// lista todas os modelos de report a serem usadas
	public ReportOption[] getOptions(Empresa empresa);

}
