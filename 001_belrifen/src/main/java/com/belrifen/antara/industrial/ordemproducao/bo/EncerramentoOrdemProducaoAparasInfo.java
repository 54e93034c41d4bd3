/*
 * Adapts a production-order closing to the AparasInfo interface, carrying a given quantity. It
 * always reports that it comes from an order and never from a lot. The order and the partial/total
 * kind are read from the wrapped closing each time, while product, company and lot are always
 * null.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.ParcialTotal;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.Produto;

public class EncerramentoOrdemProducaoAparasInfo implements AparasInfo {

    private final EncerramentoOP encerramentoOP;
    private final Double quantidade;

    public EncerramentoOrdemProducaoAparasInfo(EncerramentoOP encerramentoOP, Double quantidade) {
        this.encerramentoOP = encerramentoOP;
        this.quantidade = quantidade;
    }

    /**
     * Product, company and expedient lot are not provided by this source, so callers must handle
     * null for all three.
     */
    @Override
    public Produto getProduto() {
        return null;
    }

    @Override
    public Empresa getEmpresa() {
        return null;
    }

    @Override
    public boolean isFromOP() {
        return true;
    }

    @Override
    public boolean isFromLote() {
        return false;
    }

    @Override
    public LoteExpediente getLoteExpediente() {
        return null;
    }

    @Override
    public OrdemProducao getOrdemProducao() {
        return encerramentoOP.getOrdemProducao();
    }

    @Override
    public Double getQuantidade() {
        return quantidade;
    }

    @Override
    public ParcialTotal getParcialTotal() {
        return encerramentoOP.getParcialTotal();
    }
}
