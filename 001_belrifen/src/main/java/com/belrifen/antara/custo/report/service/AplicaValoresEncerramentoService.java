/*
 * Copies the closing weight and quantities of production orders onto weighing cost report views.
 * The closings are fetched once for the whole list, then matched to each view by production order
 * id.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.report.filter.CustoPesagemPorTipoOPFilter;
import com.belrifen.antara.custo.report.view.CustoPesagemPorTipoOPRepView;
import com.belrifen.business.annotation.AntaraService;

import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class AplicaValoresEncerramentoService implements AplicaValoresEncerramentoInterface {

    @Resource
    private CustoPesagemPorTipoOPEncerramentoService custoPesagemPorTipoOPEncerramentoService;


    @Override
    public void updateValoresEncerramento(List<CustoPesagemPorTipoOPRepView> custosPesagensPorTipoOP, CustoPesagemPorTipoOPFilter filter) {
        // The returned list must support removal, since matched entries are taken out of it below.
        List<CustoPesagemPorTipoOPDTO> encerramentosOPs = custoPesagemPorTipoOPEncerramentoService.pesquisaEncerramentos(custosPesagensPorTipoOP, filter);
        for (CustoPesagemPorTipoOPRepView repView : custosPesagensPorTipoOP) {
            Iterator<CustoPesagemPorTipoOPDTO> iterator = encerramentosOPs.iterator();
            while (iterator.hasNext()) {
                CustoPesagemPorTipoOPDTO encerramentoOP = iterator.next();
                // Views with no matching closing keep whatever values they already had.
                if (repView.getIdOrdemProducao().equals(encerramentoOP.getIdOrdemProducao())) {
                    repView.setPesoRealOP(encerramentoOP.getVlPesoOP());
                    repView.setQtPrincipalOP(encerramentoOP.getQtPrincipalOP());
                    repView.setQtPrincipalEncerrada(encerramentoOP.getQtPrincipalEncerramento());
                    repView.setQtGerencialEncerrada(encerramentoOP.getQtGerencialEncerramento());
                    // Remover o objeto da lista original.
                    iterator.remove();
                    // Removing the entry and stopping at the first match means each closing is
                    // applied to at most one view, and later views scan a shorter list.
                    break;
                }
            }
        }
    }
}
