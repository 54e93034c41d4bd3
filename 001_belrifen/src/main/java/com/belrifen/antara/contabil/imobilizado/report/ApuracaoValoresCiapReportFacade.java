/*
 * Returns report rows by passing the filter to one of two ApuracaoValoresCiapReportDao queries,
 * chosen by the filter's report type.
 */
package com.belrifen.antara.contabil.imobilizado.report;

import com.belrifen.antara.contabil.imobilizado.dao.ApuracaoValoresCiapReportDao;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ApuracaoValoresCiapReportFacade {

    @Resource
    private ApuracaoValoresCiapReportDao apuracaoValoresCiapReportDao;

    /**
     * The report type must be non-null, because a switch on a null enum throws
     * NullPointerException.
     */
    public List<ApuracaoValoresCiapReportView> getReportData(ApuracaoValoresCiapReportFilter filter) {

        // The list stays empty for any report type other than PARCELAS and MOVIMENTOS.
        List<ApuracaoValoresCiapReportView> list = new ArrayList<ApuracaoValoresCiapReportView>();

        //Logica para escolher a consulta a ser utilizada no Relatório
        switch (filter.getTipoRelatorio()) {

            case PARCELAS:
                list = apuracaoValoresCiapReportDao.reportParcelasQuery(filter);
                break;


            case MOVIMENTOS:
                list = apuracaoValoresCiapReportDao.reportMovimentosQuery(filter);
                break;

            default:
                break;
        }

        return list;
    }


}
