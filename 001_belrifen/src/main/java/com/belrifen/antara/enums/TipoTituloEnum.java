/*
 * Two title kinds: PAGAR, coded "P", and RECEBER, coded "R". Each holds a message key that
 * toString resolves through DefaultMessages. tipoTituloEnum pairs the constants with the resolved
 * labels in a Domain, and value maps a code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoTituloEnum implements EnumDomain {

    PAGAR("P", "TITULO_PAGAR"), RECEBER("R", "TITULO_RECEBER");

    private String value;

    private String meaning;

    private TipoTituloEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain tipoTituloEnum() {
        TipoTituloEnum[] values = new TipoTituloEnum[]{PAGAR, RECEBER};
        String[] meanings = new String[]{DefaultMessages.get("TITULO_PAGAR"), DefaultMessages.get("TITULO_RECEBER")};
        return new Domain(values, meanings);
    }

    @Override
    public String getValue() {
        return value;
    }

    public String toString() {
        return DefaultMessages.get(this.meaning);
    }

    /**
     * str must not be null, because equals is called on it. value("R") returns RECEBER, and an
     * unknown code returns null.
     */
    public static TipoTituloEnum value(String str) {
        for (TipoTituloEnum objEnum : TipoTituloEnum.values()) {
            if (str.equals(objEnum.getValue())) {
                return objEnum;
            }
        }

        return null;
    }

}
