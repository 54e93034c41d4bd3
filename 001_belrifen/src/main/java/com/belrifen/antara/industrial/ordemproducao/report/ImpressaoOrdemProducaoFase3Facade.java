/*
 * Report facade for ordem producao fase 3 that overrides only getParametro, returning the string
 * from ParametroReport's getReportOrdemProducaoFase3.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.geral.bo.AbstractReportFacade;
import com.belrifen.antara.geral.domain.ParametroReport;

public class ImpressaoOrdemProducaoFase3Facade extends AbstractReportFacade {

    public ImpressaoOrdemProducaoFase3Facade() {
    }

    /**
     * A null parametroReport throws NullPointerException here.
     */
    @Override
    public String getParametro(ParametroReport parametroReport) {
        return parametroReport.getReportOrdemProducaoFase3();
    }

}
