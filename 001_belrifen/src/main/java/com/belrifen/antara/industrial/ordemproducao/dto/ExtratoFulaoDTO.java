/*
 * Serializable holder of a String cdComposicao and a Long minutos. The accessors are plain and
 * fire no events, and both fields start null.
 */
package com.belrifen.antara.industrial.ordemproducao.dto;

import java.io.Serializable;

public class ExtratoFulaoDTO implements Serializable {

    private String cdComposicao;
    private Long minutos;
    public String getCdComposicao() {
        return cdComposicao;
    }
    public void setCdComposicao(String cdComposicao) {
        this.cdComposicao = cdComposicao;
    }
    public Long getMinutos() {
        return minutos;
    }
    public void setMinutos(Long minutos) {
        this.minutos = minutos;
    }

    
}
