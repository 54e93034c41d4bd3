/*
 * Carries a principal quantity and a managerial quantity for one idOrdemProducao at one
 * LocalizacaoEstoque.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;

public class SaldoTotalOpDTO {
    /**
     * Stored as any Number, but getQtPrincipal truncates it with intValue, so 12.7 reads back as
     * 12; null stays null. qtGerencial, by contrast, is returned unchanged.
     */
    private Number qtPrincipal;
    private Double qtGerencial;
    private LocalizacaoEstoque localizacaoEstoque;
    private Integer idOrdemProducao;


    public Integer getQtPrincipal() {
        return this.qtPrincipal != null ? this.qtPrincipal.intValue() : null;
    }

    public void setQtPrincipal(Number qtPrincipal) {
        this.qtPrincipal = qtPrincipal;
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        this.qtGerencial = qtGerencial;
    }

    public LocalizacaoEstoque getLocalizacaoEstoque() {
        return localizacaoEstoque;
    }

    public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
        this.localizacaoEstoque = localizacaoEstoque;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }
}
