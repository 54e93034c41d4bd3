/*
 * Carries one skin's sequence number and its area figures, read by
 * SubtotalOpOrigemClassificacaoOpDto when the skin is added to a subtotal.
 */
package com.belrifen.antara.classificacao.ordemproducao.dto;

import java.io.Serializable;

public class PeleSubtotalOpOrigemClassificacaoOpDto implements Serializable {

    private Integer sqPele;
    private Double qtArea;
    /**
     * qtM2 and qtP2 must be set before the skin goes through
     * SubtotalOpOrigemClassificacaoOpDto.addPele, because the totals there unbox them and a null
     * throws NullPointerException.
     */
    private Double qtM2;
    private Double qtP2;

    public Integer getSqPele() {
        return sqPele;
    }

    public void setSqPele(Integer sqPele) {
        this.sqPele = sqPele;
    }

    public Double getQtArea() {
        return qtArea;
    }

    public void setQtArea(Double qtArea) {
        this.qtArea = qtArea;
    }

    public Double getQtM2() {
        return qtM2;
    }

    public void setQtM2(Double qtM2) {
        this.qtM2 = qtM2;
    }

    public Double getQtP2() {
        return qtP2;
    }

    public void setQtP2(Double qtP2) {
        this.qtP2 = qtP2;
    }
}
