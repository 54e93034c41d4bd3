/*
 * Serializable pair of a classification id and its name nmClassificacao, with plain accessors.
 */
package com.belrifen.antara.classificacao.domain;

import java.io.Serializable;

public class ClassificacaoTableView implements Serializable {

    /**
     * Shared instance with both fields null, for use where a view is expected but none exists; its
     * setters are public, so a change to it is seen by every holder of the constant.
     */
    public static final ClassificacaoTableView NULL_VIEW = new ClassificacaoTableView();
    private String nmClassificacao;
    private Integer idClassificacao;

    public String getNmClassificacao() {
        return nmClassificacao;
    }

    public void setNmClassificacao(String nmClassificacao) {
        this.nmClassificacao = nmClassificacao;
    }

    public Integer getIdClassificacao() {
        return idClassificacao;
    }

    public void setIdClassificacao(Integer idClassificacao) {
        this.idClassificacao = idClassificacao;
    }

}
