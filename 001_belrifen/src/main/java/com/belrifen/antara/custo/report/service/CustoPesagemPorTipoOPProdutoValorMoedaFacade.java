/*
 * Plugs the product-currency valuation into CustoPesagemPorTipoOPAbstract; it differs from the
 * stock-movement facade only in the strategy its getServicoCustoPesagem returns.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class CustoPesagemPorTipoOPProdutoValorMoedaFacade extends CustoPesagemPorTipoOPAbstract {

    @Resource
    private CustoPesagemPorTipoOPProdutoValorMoeda custoPesagemPorTipoOPProdutoValorMoeda;

    @Resource
    private AplicaValoresEncerramentoService aplicaValoresEncerramentoService;

    @Override
    public CustoPesagemPorTipoOPTipoValor getServicoCustoPesagem() {
        return custoPesagemPorTipoOPProdutoValorMoeda;
    }
    
    @Override
    public AplicaValoresEncerramentoInterface getServicoEncerramentoOP() {
        return aplicaValoresEncerramentoService;
    }

}
