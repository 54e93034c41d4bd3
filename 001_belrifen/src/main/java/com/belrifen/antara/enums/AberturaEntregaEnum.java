/*
 * Maps the codes "0" and "1" to an opening-date choice and a delivery-date choice, with labels
 * looked up in DefaultMessages each time toString runs.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Abertura / Entrega
 */
public enum AberturaEntregaEnum implements EnumDomain {

    DATA_ABERTURA("0", "DATA_ABERTURA"),
    DATA_ENTREGA("1", "DATA_ENTREGA");

    private String value;
    private String meaning;

    AberturaEntregaEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return DefaultMessages.get(meaning);
    }

    /**
     * Compares the field directly with equals, so a null or unmatched input such as "2" yields
     * null instead of an exception.
     */
    public static AberturaEntregaEnum value(String tipoPeriodo) {
        for (AberturaEntregaEnum item : values()) {
            if (item.value.equals(tipoPeriodo)) {
                return item;
            }
        }

        return null;
    }
}
