/*
 * Analytic/synthetic choice with the codes "A" and "S". Each constant's meaningKey is resolved
 * through DefaultMessages on every call, for the default locale or for a given one. Two Domain
 * factories are offered, one over the constants and one over the raw codes, both with the same
 * labels, and value(String) maps a code back.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

/**
 * Analítico / Sintético
 **/
public enum AnaliticoSintetico implements EnumDomain {

    ANALITICO("A", "ANALITICO"),
    SINTETICO("S", "SINTETICO");

    private String value;
    private String meaningKey;

    AnaliticoSintetico(String value, String meaningKey) {
        this.value = value;
        this.meaningKey = meaningKey;
    }

    public static Domain analiticoSintetico() {
        return new Domain(new AnaliticoSintetico[]{AnaliticoSintetico.ANALITICO, AnaliticoSintetico.SINTETICO}, new String[]{DefaultMessages.get("ANALITICO"), DefaultMessages.get("SINTETICO")});
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return DefaultMessages.get(meaningKey);
    }

    /**
     * Domain com os valores em String.
     *
     * @return Domain
     */
    public static Domain analiticoSinteticoDomain () {
        // Suits fields that hold the code string; these codes must match the values of ANALITICO
        // and SINTETICO.
        return new Domain(new String[]{"A","S"}, new String[]{DefaultMessages.get("ANALITICO"), DefaultMessages.get("SINTETICO")});
    }

    /**
     * A null or unknown code gives null.
     */
    public static AnaliticoSintetico value(String value) {
        for (AnaliticoSintetico objEnum : values()) {
            if (objEnum.getValue().equals(value)) {
                return objEnum;
            }
        }
        return null;
    }

    public String getMeaning(Locale locale) {
        return DefaultMessages.get(meaningKey, locale);
    }
}
