/*
 * Report facade for the combined phase 2 and 3 manufacturing book; its report setting comes from
 * ParametroReport's phase 23 value.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.geral.bo.AbstractReportFacade;
import com.belrifen.antara.geral.domain.ParametroReport;

public class LivroFabricacaoFase23 extends AbstractReportFacade{

	public LivroFabricacaoFase23() {
		super();	
	}
	
	@Override
	public String getParametro(ParametroReport parametroReport) {
		return parametroReport.getReportLivroFabricacaoFase23();
	}


}
