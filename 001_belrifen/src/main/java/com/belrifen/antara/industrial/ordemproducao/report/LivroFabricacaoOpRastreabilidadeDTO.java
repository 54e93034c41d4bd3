/*
 * Serializable pair holding a production order id and its text form, with getters and setters
 * only; both fields start null.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import java.io.Serializable;

public class LivroFabricacaoOpRastreabilidadeDTO implements Serializable {

    private Integer idOrdemProducao;
    private String  txOrdemProducao;
    
    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }
    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }
    public String getTxOrdemProducao() {
        return txOrdemProducao;
    }
    public void setTxOrdemProducao(String txOrdemProducao) {
        this.txOrdemProducao = txOrdemProducao;
    }
}
