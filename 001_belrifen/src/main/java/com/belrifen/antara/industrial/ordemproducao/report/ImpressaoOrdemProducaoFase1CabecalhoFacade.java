/*
 * Report facade for ordem producao fase 1 cabecalho that overrides only getParametro, returning
 * the string from ParametroReport's getReportOrdemProducaoFase1Cabecalho.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.geral.bo.AbstractReportFacade;
import com.belrifen.antara.geral.domain.ParametroReport;

public class ImpressaoOrdemProducaoFase1CabecalhoFacade extends AbstractReportFacade {

    public ImpressaoOrdemProducaoFase1CabecalhoFacade() { }

    /**
     * A null parametroReport throws NullPointerException here.
     */
    @Override
    public String getParametro(ParametroReport parametroReport) {
        return parametroReport.getReportOrdemProducaoFase1Cabecalho();
    }
}
