/*
 * Supplies AbstractReportFacade with the ParametroReport value from getReportPesagemFulao, its
 * only override besides an empty constructor.
 */
package com.belrifen.antara.industrial.consumo.report;

import com.belrifen.antara.geral.bo.AbstractReportFacade;
import com.belrifen.antara.geral.domain.ParametroReport;

public class PesagemFulaoReportFacade extends AbstractReportFacade {

	public PesagemFulaoReportFacade(){
		
	}

	@Override
	public String getParametro(ParametroReport parametroReport) {
		return parametroReport.getReportPesagemFulao();
	}

	
}
