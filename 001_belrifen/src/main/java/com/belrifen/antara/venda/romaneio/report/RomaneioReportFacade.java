/*
 * Gives the shared report facade its romaneio report setting, read from ParametroReport through
 * getReportRomaneio.
 */
package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.antara.geral.bo.AbstractReportFacade;
import com.belrifen.antara.geral.domain.ParametroReport;

public class RomaneioReportFacade extends AbstractReportFacade{

	@Override
	public String getParametro(ParametroReport parametroReport) {
		return parametroReport.getReportRomaneio();
	}

}
