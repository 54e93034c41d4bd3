/*
 * This report facade overrides only getParametro, returning the getReportLivroFabricacaoFase1()
 * value of the given ParametroReport; everything else is inherited.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.geral.bo.AbstractReportFacade;
import com.belrifen.antara.geral.domain.ParametroReport;

public class LivroFabricacaoFase1 extends AbstractReportFacade {

	@Override
	public String getParametro(ParametroReport parametroReport) {
		return parametroReport.getReportLivroFabricacaoFase1();
	}

}
