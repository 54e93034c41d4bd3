/*
 * Overrides getParametro of AbstractReportFacade to pick the standard purchase-order report
 * setting from a ParametroReport; a null argument throws NullPointerException.
 */
package com.belrifen.antara.materiais.compras.report;

import com.belrifen.antara.geral.bo.AbstractReportFacade;
import com.belrifen.antara.geral.domain.ParametroReport;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class PedidoCompraReportFacade extends AbstractReportFacade {

	@Override
	public String getParametro(ParametroReport parametroReport) {
		return parametroReport.getReportPedidoCompra();
	}

}
