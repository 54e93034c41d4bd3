/*
 * Report facade whose parameter hook returns the chemical batch report setting from the given
 * ParametroReport; a null argument throws.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.geral.bo.AbstractReportFacade;
import com.belrifen.antara.geral.domain.ParametroReport;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class ChemicalBatchReportFacade extends AbstractReportFacade {

	@Override
	public String getParametro(ParametroReport parametroReport) {
		return parametroReport.getReportChemicalBatch();
	}

}
