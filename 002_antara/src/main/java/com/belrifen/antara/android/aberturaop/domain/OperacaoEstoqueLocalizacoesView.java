/*
 * Serializable holder that pairs one stock-operation id and name with a list of
 * LocalizacaoAnaliticaView entries; it only stores and returns values, with no checks or defaults.
 */
package com.belrifen.antara.android.aberturaop.domain;

import java.io.Serializable;
import java.util.List;

public class OperacaoEstoqueLocalizacoesView implements Serializable {

    private Integer idOperacaoEstoque;
    private String nmOperacaoEstoque;
    /**
     * Stays null until setLocalizacoes is called; the setter keeps the given list reference, so
     * later changes to that list show through the getter.
     */
    private List<LocalizacaoAnaliticaView> localizacoes;

    public Integer getIdOperacaoEstoque() {
        return idOperacaoEstoque;
    }

    public void setIdOperacaoEstoque(Integer idOperacaoEstoque) {
        this.idOperacaoEstoque = idOperacaoEstoque;
    }

    public String getNmOperacaoEstoque() {
        return nmOperacaoEstoque;
    }

    public void setNmOperacaoEstoque(String nmOperacaoEstoque) {
        this.nmOperacaoEstoque = nmOperacaoEstoque;
    }

    public List<LocalizacaoAnaliticaView> getLocalizacoes() {
        return localizacoes;
    }

    public void setLocalizacoes(List<LocalizacaoAnaliticaView> localizacoes) {
        this.localizacoes = localizacoes;
    }
}
