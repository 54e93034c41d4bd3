/*
 * Serializable holder for one string, which its two accessors return and replace unchanged.
 */
package com.belrifen.antara.classificacao.domain;

import java.io.Serializable;

public class GradingZebraCode implements Serializable {
    private String zebraCode;

    public String getZebraCode() {
        return (zebraCode);
    }

    public void setZebraCode(String zebraCode) {
        this.zebraCode = zebraCode;
    }
}
