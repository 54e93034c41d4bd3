/*
 * Two technical-sheet scopes, up to finished leather or up to wet blue, each with a one-letter
 * code and a message key. tipoFichaTecnica builds a Domain of codes and labels, and value maps a
 * code back to a constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoFichaTecnica implements EnumDomain {
    ATE_ACABADO ("A","ATE_ACABADO"),
    ATE_WET_BLUE ("W", "ATE_WET_BLUE");

    private String value;
    private String meaning;

    TipoFichaTecnica(String value, String meaning
    ) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * The labels use literal keys equal to each constant's meaning, so they read the same as
     * toString. Renaming a meaning without changing these literals would make them differ.
     */
    public static Domain tipoFichaTecnica() {
        return new Domain(
            new String[]{ATE_ACABADO.getValue(), ATE_WET_BLUE.getValue()},
            new String[]{DefaultMessages.get("ATE_ACABADO"),DefaultMessages.get("ATE_WET_BLUE")}
            );
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return DefaultMessages.get(this.meaning);
    }

    public String getMeaning(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }

    /**
     * Linear scan with equals on the constant's code, so null or unknown input gives null. For
     * example, "W" gives ATE_WET_BLUE.
     */
    public static TipoFichaTecnica value(String value)
    {
        for (TipoFichaTecnica bean : TipoFichaTecnica.values()) {
            if (bean.getValue().equals(value)) {
                return bean;
            }
        }
        return null;
    }
}
