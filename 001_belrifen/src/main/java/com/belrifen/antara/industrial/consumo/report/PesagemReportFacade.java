/*
 * Picks the weighing report setting out of a ParametroReport; all other behavior comes from
 * AbstractReportFacade.
 */
package com.belrifen.antara.industrial.consumo.report;

import com.belrifen.antara.geral.bo.AbstractReportFacade;
import com.belrifen.antara.geral.domain.ParametroReport;

public class PesagemReportFacade extends AbstractReportFacade {

    @Override
    public String getParametro(ParametroReport parametroReport) {
        return parametroReport.getReportPesagem();
    }

}
