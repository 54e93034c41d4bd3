/*
 * Lists three owner types coded "0" to "2" with message keys that toString translates. value scans
 * the constants for an exact code match and returns null when none is found, including for a null
 * argument.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoProprietario implements EnumDomain {
    TAC_AGREGADO("0", "TAC_AGREGADO"),
    TAC_INDEPENDENTE("1", "TAC_INDEPENDENTE"),
    OUTROS("2", "OUTROS");

    private String value;
    private String meaning;

    private TipoProprietario(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(this.meaning);
    }

    public static TipoProprietario value(String value) {
        for (TipoProprietario bean : TipoProprietario.values()) {
            if (bean.getValue().equals(value)) {
                return bean;
            }
        }
        return null;

    }
}
