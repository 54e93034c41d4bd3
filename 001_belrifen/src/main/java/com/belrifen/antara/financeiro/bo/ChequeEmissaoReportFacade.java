/*
 * Supplies the cheque-issue report setting to the AbstractReportFacade base class: getParametro
 * returns the getReportChequeEmissao value of the given ParametroReport.
 */
package com.belrifen.antara.financeiro.bo;

import com.belrifen.antara.geral.bo.AbstractReportFacade;
import com.belrifen.antara.geral.domain.ParametroReport;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class ChequeEmissaoReportFacade extends AbstractReportFacade {

    @Override
    public String getParametro(ParametroReport parametroReport) {
        return parametroReport.getReportChequeEmissao();
    }

}
