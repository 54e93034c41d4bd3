/*
 * Supplies AbstractReportFacade with the ParametroReport value from getReportPesagemCdBarras, its
 * only override besides an empty constructor.
 */
package com.belrifen.antara.industrial.consumo.report;

import com.belrifen.antara.geral.bo.AbstractReportFacade;
import com.belrifen.antara.geral.domain.ParametroReport;

public class PesagemCodigoBarrasReportFacade extends AbstractReportFacade {

	public PesagemCodigoBarrasReportFacade(){
		
	}

	@Override
	public String getParametro(ParametroReport parametroReport) {
		return parametroReport.getReportPesagemCdBarras();
	}
}
