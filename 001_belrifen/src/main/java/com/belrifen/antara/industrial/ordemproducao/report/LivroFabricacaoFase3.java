/*
 * Supplies the phase III fabrication book report setting, read from the given report parameter
 * record.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.geral.bo.AbstractReportFacade;
import com.belrifen.antara.geral.domain.ParametroReport;

public class LivroFabricacaoFase3 extends AbstractReportFacade {

	@ Override
	public String getParametro(ParametroReport parametroReport) {
		return parametroReport.getReportLivroFabricacaoFase3();
	}

	
}
