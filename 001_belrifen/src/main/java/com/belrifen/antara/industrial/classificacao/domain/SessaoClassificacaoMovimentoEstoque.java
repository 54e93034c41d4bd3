/*
 * Links one SessaoClassificacaoVolume to one MovimentoEstoque under its own id as a plain bean.
 * Unlike the other classes here, it fires no property change events, is not Serializable and keeps
 * default identity equality.
 */
package com.belrifen.antara.industrial.classificacao.domain;

import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

public class SessaoClassificacaoMovimentoEstoque {

    /**
     * This stays null until assigned; no setter checks its argument, so either side of the link
     * may be left unset.
     */
    private Integer idSessaoClassificacaoMovimentoEstoque;
    private SessaoClassificacaoVolume sessaoClassificacaoVolume;
    private MovimentoEstoque movimentoEstoque;

    public Integer getIdSessaoClassificacaoMovimentoEstoque() {
        return idSessaoClassificacaoMovimentoEstoque;
    }

    public void setIdSessaoClassificacaoMovimentoEstoque(Integer idSessaoClassificacaoMovimentoEstoque) {
        this.idSessaoClassificacaoMovimentoEstoque = idSessaoClassificacaoMovimentoEstoque;
    }

    public SessaoClassificacaoVolume getSessaoClassificacaoVolume() {
        return sessaoClassificacaoVolume;
    }

    public void setSessaoClassificacaoVolume(SessaoClassificacaoVolume sessaoClassificacaoVolume) {
        this.sessaoClassificacaoVolume = sessaoClassificacaoVolume;
    }

    public MovimentoEstoque getMovimentoEstoque() {
        return movimentoEstoque;
    }

    public void setMovimentoEstoque(MovimentoEstoque movimentoEstoque) {
        this.movimentoEstoque = movimentoEstoque;
    }
}
