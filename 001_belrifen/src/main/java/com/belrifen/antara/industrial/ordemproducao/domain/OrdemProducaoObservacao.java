/*
 * Holds a text note for a production order and reads the order id from the linked order instead of
 * storing it.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.io.Serializable;

public class OrdemProducaoObservacao implements Serializable {
    private OrdemProducao ordemProducao;
    private String txObservacao;


    /**
     * Binds the note to its order. A note made with the public constructor has no order, so its id
     * reads as null.
     */
    OrdemProducaoObservacao(OrdemProducao ordemProducao){
        this.ordemProducao = ordemProducao;
    }
    public OrdemProducaoObservacao() {
    }

    public Integer getIdOrdemProducao() {
        return ordemProducao == null ? null : ordemProducao.getIdOrdemProducao();
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        this.txObservacao = txObservacao;
    }

}
