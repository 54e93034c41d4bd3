/*
 * Produces the receivables variation report by loading rows from the DAO and then passing the same
 * list to the shared TituloAbertoVariacaoService, first to update period end dates from the
 * filter's final date and then to group movements.
 */
package com.belrifen.antara.financeiro.receber.report.domain;

import com.belrifen.antara.financeiro.pagar.report.domain.TituloAbertoVariacaoService;
import com.belrifen.antara.financeiro.receber.report.TituloAbertoReceberFilter;
import com.belrifen.antara.financeiro.receber.report.dao.TituloAbertoReceberVariacaoDAO;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class TituloAbertoReceberVariacaoFacade {

    @Resource
    private TituloAbertoReceberVariacaoDAO tituloAbertoReceberVariacaoDAO;
    @Resource
    private TituloAbertoVariacaoService tituloAbertoVariacaoService;

    public List<TituloAbertoReceberVariacaoView> reportList(TituloAbertoReceberFilter filter) {
        List<TituloAbertoReceberVariacaoView> reportList = tituloAbertoReceberVariacaoDAO.reportList(filter);
        // Both service calls act on the list object that is returned; their return values, if any,
        // are not used.
        tituloAbertoVariacaoService.atualizaDtFinalPeriodo(reportList, filter.getDtFinal());
        tituloAbertoVariacaoService.agrupaMovimentos(reportList);
        return reportList;
    }
}
