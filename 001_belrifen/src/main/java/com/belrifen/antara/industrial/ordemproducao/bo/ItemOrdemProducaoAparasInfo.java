/*
 * Adapts one ItemEncerramentoOP to the AparasInfo interface. The product and the gerencial
 * quantity come from the item itself, while the empresa, the OP and the parcial/total flag come
 * from its parent encerramento. It always reports itself as coming from an OP and never from a
 * lote, so getLoteExpediente returns null.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.ParcialTotal;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.Produto;

public class ItemOrdemProducaoAparasInfo implements AparasInfo{

    private final ItemEncerramentoOP itemEncerramentoOP;

    public ItemOrdemProducaoAparasInfo(ItemEncerramentoOP itemEncerramentoOP) {
        this.itemEncerramentoOP = itemEncerramentoOP;
    }

    @Override
    public Produto getProduto() {
        return this.itemEncerramentoOP.getProduto();
    }

    @Override
    public Empresa getEmpresa() {
        // Needs getEncerramentoOP() to be set; the empresa, OP and parcial/total getters all read
        // through it.
        return this.itemEncerramentoOP.getEncerramentoOP().getEmpresa();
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
        return this.itemEncerramentoOP.getEncerramentoOP().getOrdemProducao();
    }

    @Override
    public Double getQuantidade() {
        return this.itemEncerramentoOP.getQuantidadeGerencial();
    }

    @Override
    public ParcialTotal getParcialTotal() {
        return this.itemEncerramentoOP.getEncerramentoOP().getParcialTotal();
    }
}
