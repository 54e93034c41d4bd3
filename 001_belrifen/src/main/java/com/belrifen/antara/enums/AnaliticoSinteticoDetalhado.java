/*
 * Three-way report detail choice with the codes "A", "S" and "D". analiticoSintetico() gives a
 * Domain over the three constants, with labels resolved at call time, and toString resolves each
 * constant's key on demand. There is no code-to-constant lookup here.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Analítico / Sintético / Detalhado
 **/
public enum AnaliticoSinteticoDetalhado implements EnumDomain {

    ANALITICO("A", "ANALITICO"),
    SINTETICO("S", "SINTETICO"),
    DETALHADO("D", "DETALHADO");

    private String value;
    private String meaning;

    AnaliticoSinteticoDetalhado (String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain analiticoSintetico() {
        // Array positions must line up with the labels, so index 2 pairs DETALHADO with its label.
        return new Domain(new AnaliticoSinteticoDetalhado[]{AnaliticoSinteticoDetalhado.ANALITICO, AnaliticoSinteticoDetalhado.SINTETICO, AnaliticoSinteticoDetalhado.DETALHADO}, new String[]{DefaultMessages.get("ANALITICO"), DefaultMessages.get("SINTETICO"), DefaultMessages.get("DETALHADO")});
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return DefaultMessages.get(meaning);
    }
}
