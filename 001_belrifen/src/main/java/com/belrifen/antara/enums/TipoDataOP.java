/*
 * Production-order date kinds, opening "A" and closing "E", with labels resolved once at class
 * load.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoDataOP implements EnumDomain {

    ABERTURA("A", DefaultMessages.get("ABERTURA")),
    ENCERRAMENTO("E", DefaultMessages.get("ENCERRAMENTO"));

    private String value;
    private String meaning;

    TipoDataOP(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return meaning;
    }

    /**
     * Calls equals on each constant's code, so a null or unknown code such as "X" returns null
     * rather than throwing.
     */
    public static TipoDataOP getByStr(String value) {
        for (TipoDataOP tipoDataOP : TipoDataOP.values()) {
            if (tipoDataOP.getValue().equals(value)) {
                return tipoDataOP;
            }
        }
        return null;
    }
}
