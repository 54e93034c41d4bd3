/*
 * Maps the codes "0" and "1" to two constants whose display text is looked up through
 * DefaultMessages on each call, so the label is never fixed when the class loads. value(String)
 * reverses getValue, and resumidoCompleto builds a Domain that pairs the constants with their
 * labels.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum ResumidoCompleto implements EnumDomain {

    RESUMIDO("0", "RESUMIDO"),
    COMPLETO("1", "COMPLETO");

    private ResumidoCompleto(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain resumidoCompleto() {
        return new Domain(new ResumidoCompleto[]{RESUMIDO, COMPLETO},
                new String[]{DefaultMessages.get("RESUMIDO"), DefaultMessages.get("COMPLETO")});
    }

    @Override
    public String getValue() {
        return (value);
    }

    @Override
    public String toString() {
        return (DefaultMessages.get(meaning));
    }

    public String getMeaning(Locale locale) {
        return (DefaultMessages.get(meaning, locale));
    }

    /**
     * Scans every constant in turn; an unknown code returns null, and so does null input, because
     * equals on null is false.
     */
    public static ResumidoCompleto value(String value) {
        for (ResumidoCompleto objEnum : ResumidoCompleto.values()) {
            if (objEnum.getValue().equals(value)) {
                return objEnum;
            }
        }
        return (null);
    }

    private String value;
    private String meaning;
}
