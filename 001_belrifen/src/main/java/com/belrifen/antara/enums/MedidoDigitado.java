/*
 * Measured ("M") or typed ("D"). Labels stay message keys until they are requested.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum MedidoDigitado implements EnumDomain {

    MEDIDO("M", "MEDIDO"),
    DIGITADO("D", "DIGITADO");

    private String value;
    private String meaning;

    MedidoDigitado(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    public String toString() {
        return DefaultMessages.get(this.meaning);
    }

    public String getMeaning(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }

    /**
     * Scans the constants and compares each code with equals. Null or any other text, such as
     * lowercase "m", matches nothing and yields null.
     */
    public static MedidoDigitado value(String value) {
        for (MedidoDigitado objEnum : MedidoDigitado.values()) {
            if (objEnum.getValue().equals(value)) {
                return objEnum;
            }
        }
        return null;
    }
}
