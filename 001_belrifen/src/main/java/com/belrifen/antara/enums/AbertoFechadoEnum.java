/*
 * Maps the one-letter codes "A" and "F" to an open and a closed constant, whose display text is
 * looked up in DefaultMessages by each constant's key on every toString call, for the default
 * locale or a given one. abertoFechado() builds a Domain from both constants and their labels, and
 * value(String) turns a stored code back into a constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

/**
 * Aberto / Fechado
 **/
public enum AbertoFechadoEnum implements EnumDomain {

    ABERTO("A", "ABERTO"),
    FECHADO("F", "FECHADO");

    private String value;
    private String meaning;

    AbertoFechadoEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Constants and labels go in matching order, so index 0 pairs ABERTO with the "ABERTO" label
     * and index 1 pairs FECHADO with its label.
     */
    public static Domain abertoFechado() {
        return new Domain(new AbertoFechadoEnum[]{AbertoFechadoEnum.ABERTO, AbertoFechadoEnum.FECHADO}, new String[]{DefaultMessages.get("ABERTO"), DefaultMessages.get("FECHADO")});
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return DefaultMessages.get(meaning);
    }

    public String toString(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }

    /**
     * Compares with equals on the constant's code, so a null or unknown code such as "X" returns
     * null instead of throwing.
     */
    public static AbertoFechadoEnum value(String value) {
        for (AbertoFechadoEnum bean : values()) {
            if (bean.getValue().equals(value)) {
                return bean;
            }
        }
        return null;
    }
}
