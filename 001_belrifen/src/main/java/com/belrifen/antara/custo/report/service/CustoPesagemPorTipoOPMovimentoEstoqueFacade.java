/*
 * Plugs the stock-movement valuation into CustoPesagemPorTipoOPAbstract: its two overrides hand
 * the abstract class that injected strategy and the AplicaValoresEncerramentoService instance for
 * closing values.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class CustoPesagemPorTipoOPMovimentoEstoqueFacade extends CustoPesagemPorTipoOPAbstract {

    @Resource
    private CustoPesagemPorTipoOPMovimentoEstoque custoPesagemPorTipoOPMovimentoEstoque;

    @Resource
    private AplicaValoresEncerramentoService aplicaValoresEncerramentoService;

    @Override
    public CustoPesagemPorTipoOPTipoValor getServicoCustoPesagem() {
        return custoPesagemPorTipoOPMovimentoEstoque;
    }

    @Override
    public AplicaValoresEncerramentoInterface getServicoEncerramentoOP() {
        return aplicaValoresEncerramentoService;
    }


}
