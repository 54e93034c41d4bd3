/*
 * Warn-or-block option coded as "A" or "B". It keeps message keys, so toString and getMeaning
 * translate the label on each call.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum AvisarBloquear implements EnumDomain {
    AVISAR("A", "AVISAR"), BLOQUEAR("B", "BLOQUEAR");

    private String value;
    private String meaning;

    AvisarBloquear(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(meaning);
    }

    public String getMeaning(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }

    public static AvisarBloquear value(String value) {
        for (AvisarBloquear objEnum : AvisarBloquear.values()) {
            // equals is called on the constant's code, so a null argument simply matches nothing
            // and the method returns null instead of throwing.
            if(objEnum.getValue().equals(value)) {
                return objEnum;
            }
        }
        return null;
    }
}
