package com.belrifen.antara.industrial.consumo.service;

import com.belrifen.antara.geral.bo.AbstractReportFacade;
import com.belrifen.antara.geral.domain.ParametroReport;

/**
 * Picks the mixture report setting from the report parameters.
 */
public class MisturaReportFacade extends AbstractReportFacade {
	@Override
	public String getParametro(ParametroReport parametroReport) {
		return parametroReport.getReportMistura();
	}
}
