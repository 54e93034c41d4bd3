/*
 * Adapts a ConsumoListaComponenteVolume to QuantidadeNecessidadePrincipalGerencial, so code that
 * reads principal and managerial quantities with their units can treat a volume consumption like a
 * production order. Every getter forwards to the wrapped object on each call, so later changes to
 * it show through.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.consumo.domain.ConsumoListaComponenteVolume;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

public class QuantidadeNecessiadeConsumoVolume implements QuantidadeNecessidadePrincipalGerencial{

    private ConsumoListaComponenteVolume consumoVolume;

    public QuantidadeNecessiadeConsumoVolume(ConsumoListaComponenteVolume consumoVolume){
        this.consumoVolume = consumoVolume;
    }

    @Override
    public Double getQtPrincipal() {
        return consumoVolume.getQtPrincipal();
    }

    @Override
    public UnidadeMedida getUnidadeMedida() {
        return consumoVolume.getUnidadeMedida();
    }

    @Override
    public Double getQtGerencial() {
        return consumoVolume.getQtGerencial();
    }

    @Override
    public UnidadeMedida getUnidadeMedidaGer() {
        return consumoVolume.getUnidadeMedidaGer();
    }
}
