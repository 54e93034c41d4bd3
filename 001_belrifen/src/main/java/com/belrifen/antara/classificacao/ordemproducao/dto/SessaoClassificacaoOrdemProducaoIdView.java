/*
 * Wraps one classification-session id so it can be passed around as a serializable value object.
 */
package com.belrifen.antara.classificacao.ordemproducao.dto;

import java.io.Serializable;

public class SessaoClassificacaoOrdemProducaoIdView implements Serializable {

    /**
     * Integer, so it stays null until it is set.
     */
    private Integer idSessaoClassificacaoOrdemProducao;

    public Integer getIdSessaoClassificacaoOrdemProducao() {
        return idSessaoClassificacaoOrdemProducao;
    }

    public void setIdSessaoClassificacaoOrdemProducao(Integer idSessaoClassificacaoOrdemProducao) {
        this.idSessaoClassificacaoOrdemProducao = idSessaoClassificacaoOrdemProducao;
    }

}
