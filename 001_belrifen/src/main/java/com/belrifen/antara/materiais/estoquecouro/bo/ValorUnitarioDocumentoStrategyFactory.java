package com.belrifen.antara.materiais.estoquecouro.bo;

import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoquecouro.domain.MovimentoEstoqueCouroValorizadoCustoIntegradoView;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

/**
 * Factory para a instanciacao do ValorUnitarioDocumentoStrategy.
 *
 */
@AntaraService
class ValorUnitarioDocumentoStrategyFactory {
    @Resource
    ValorUnitarioDocumentoDAO valorUnitarioDocumentoDAO;
    
    /**
     * Constroi a implementacao do Strategy correspondente ao uso em Movimentacao de Estoque.
     * 
     * @param view
     *            - para gerenciar o movimento.
     * @param tipoValorCusto
     *            - o tipo de valor do custo, q define o custo a ser adicionado aos gerenciadores de custos como lote custo.
     * @param empresa
     *            - define em qual empresa este movimento esta sendo realizado.
     * @return Retorna o strategy.
     */
    public ValorUnitarioDocumentoStrategy create(MovimentoEstoqueCouroValorizadoCustoIntegradoView view, TipoValorCusto tipoValorCusto, Empresa empresa) {
        // The choice depends on whether a batch and a document are present: both gives
        // batch+document; a document only gives document; a batch only gives batch; neither gives
        // the default query by product and location.
        if (view.possuiBatch() && view.getIdDocumento() != null) {
            return new BatchDocumentoValorUnitarioDocumentoStrategy(view, tipoValorCusto, valorUnitarioDocumentoDAO);
        } else if (view.possuiBatch() == false && view.getIdDocumento() != null) {
            return new DocumentoValorUnitarioDocumentoStrategy(view, tipoValorCusto, empresa, valorUnitarioDocumentoDAO);
        } else if (view.possuiBatch() && view.getIdDocumento() == null) {
            return new BatchValorUnitarioDocumentoStrategy(view, tipoValorCusto, valorUnitarioDocumentoDAO);
        }
        return new DefaultValorUnitarioDocumentoStrategy(view, tipoValorCusto, empresa, valorUnitarioDocumentoDAO);
    }
}
