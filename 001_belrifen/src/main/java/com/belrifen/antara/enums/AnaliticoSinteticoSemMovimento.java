/*
 * Report-type choice with the codes "A", "S", "SEM" and "VAR_CAMB", whose labels are resolved from
 * meaningKey on each toString call. SEM_MOVIMENTO uses the key "ANALITICO_SEM_MOVIMENTOS", so its
 * label key differs from its constant name. No code-to-constant lookup exists here.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Analítico / Sintético / Sem Movimento / Variação Cambial
 */
public enum AnaliticoSinteticoSemMovimento implements EnumDomain {

    ANALITICO("A", "ANALITICO"),
    SINTETICO("S", "SINTETICO"),
    SEM_MOVIMENTO("SEM", "ANALITICO_SEM_MOVIMENTOS"),
    VARIACAO_CAMBIAL("VAR_CAMB", "VARIACAO_CAMBIAL");

    private String value;
    private String meaningKey;

    AnaliticoSinteticoSemMovimento(String value, String meaningKey) {
        this.value = value;
        this.meaningKey = meaningKey;
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return DefaultMessages.get(meaningKey);
    }
}
