/*
 * Supplies the base report facade with the classification-volume entry read from the given report
 * parameter record.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.geral.bo.AbstractReportFacade;
import com.belrifen.antara.geral.domain.ParametroReport;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class ClassificacaoVolumeReportFacade extends AbstractReportFacade {
	@Override
	public String getParametro(ParametroReport parametroReport) {
		return parametroReport.getReportClassificacaoVolume();
	}
}
