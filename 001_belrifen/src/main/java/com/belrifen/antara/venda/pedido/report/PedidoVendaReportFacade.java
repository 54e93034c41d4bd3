/*
 * Extends AbstractReportFacade and, as its parameter, supplies whatever
 * ParametroReport.getReportPedidoVenda returns for the report it receives.
 */
package com.belrifen.antara.venda.pedido.report;

import com.belrifen.antara.geral.bo.AbstractReportFacade;
import com.belrifen.antara.geral.domain.ParametroReport;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class PedidoVendaReportFacade extends AbstractReportFacade {

    @Override
    public String getParametro(ParametroReport parametroReport) {
        return parametroReport.getReportPedidoVenda();
    }

}
