/*
 * Chooses the report business object for a phase value and fetches it from ServerFacade by bean
 * name and class.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.FaseLivroFabricacao;
import com.belrifen.antara.geral.bo.ReportFacade;
import com.belrifen.system.ServerFacade;

public class LivroFabricacaoReportFacadeFactory {

    /**
     * Five phases each map to their own bean name and class. Any other constant returns null, so
     * callers must check the result. A null fase throws NullPointerException at the switch.
     */
    public static ReportFacade getFacadeLivroFabricacaoReportFacade(FaseLivroFabricacao fase){
        switch (fase) {
            case TRIAGEM:
                return ServerFacade.getBo("livroFabricacaoTriagem", LivroFabricacaoTriagem.class);
            case FASE_I:
                return ServerFacade.getBo("livroFabricacaoFase1", LivroFabricacaoFase1.class);
            case FASE_II:
                return ServerFacade.getBo("livroFabricacaoFase2", LivroFabricacaoFase2.class);
            case FASE_III:
                return ServerFacade.getBo("livroFabricacaoFase3", LivroFabricacaoFase3.class);
            case FASE_II_III:
                return ServerFacade.getBo("livroFabricacaoFase23", LivroFabricacaoFase23.class);
            default:
                return null;
        }

    }

}
