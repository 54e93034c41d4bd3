/*
 * Adapts an OrdemProducao to QuantidadeNecessidadePrincipalGerencial, so its principal and
 * managerial quantities and units can be read through the same interface as a volume consumption.
 * Each getter reads the wrapped order on each call instead of keeping a copy.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

public class QuantidadeNecessiadeOrdemProducao implements QuantidadeNecessidadePrincipalGerencial{

    private OrdemProducao ordemProducao;

    public QuantidadeNecessiadeOrdemProducao(OrdemProducao ordemProducao){
        this.ordemProducao = ordemProducao;
    }

    @Override
    public Double getQtPrincipal() {
        return ordemProducao.getQtPrincipal();
    }

    @Override
    public UnidadeMedida getUnidadeMedida() {
        return ordemProducao.getUnidadeMedida();
    }

    @Override
    public Double getQtGerencial() {
        return ordemProducao.getQtGerencial();
    }

    @Override
    public UnidadeMedida getUnidadeMedidaGer() {
        return ordemProducao.getUnidadeMedidaGer();
    }
}
