/*
 * Two-constant enum for the codes "A" and "L". Each constant's label is fetched from
 * DefaultMessages once, when the enum class initializes, and stored in meaning. simNao() builds a
 * Domain of both constants with freshly looked-up labels.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Abertura / Liberação
 **/
public enum AberturaLiberacao implements EnumDomain {

    /**
     * These arguments are evaluated at class initialization, so toString keeps returning the text
     * resolved at that moment.
     */
    ABERTURA("A",  DefaultMessages.get("ABERTURA")),
    LIBERACAO("L", DefaultMessages.get("LIBERACAO"));

    private String value;
    private String meaning;

    AberturaLiberacao(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain simNao() {
        return new Domain(new AberturaLiberacao[]{AberturaLiberacao.ABERTURA, AberturaLiberacao.LIBERACAO}, new String[]{DefaultMessages.get("ABERTURA"), DefaultMessages.get("LIBERACAO")});
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return meaning;
    }

    /**
     * Only "A" maps to ABERTURA; every other input, including null or "X", returns LIBERACAO.
     */
    public static AberturaLiberacao value(String value) {
        if("A".equals(value)) {
            return ABERTURA;
        }
        return LIBERACAO;
    }
}
