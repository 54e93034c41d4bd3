/*
 * Offers a principal or managerial choice coded "P" and "G", labelled from message keys, with
 * value mapping codes back to constants.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum PrincipalGerencial implements EnumDomain {

    PRINCIPAL("P", "PRINCIPAL"),
    GERENCIAL("G", "GERENCIAL");


    private String value;
    private String meaning;

    PrincipalGerencial(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Delegates to toString(Locale) with the JVM default locale, so both overloads share one
        // lookup path.
        return this.toString(Locale.getDefault());
    }

    /**
     * The Domain is built from raw code strings rather than constants, and lists "G" before "P",
     * the reverse of declaration order.
     */
    public static Domain gerencialPrincipal() {
        return new Domain(
                new String[]{"G", "P"},
                new String[]{DefaultMessages.get("GERENCIAL"), DefaultMessages.get("PRINCIPAL")});
    }

    /**
     * Returns null for null or unknown codes.
     */
    public static PrincipalGerencial value(final String value) {
        for (final PrincipalGerencial objEnum : PrincipalGerencial.values()) {
            if (objEnum.getValue().equals(value))
                return objEnum;
        }

        return null;
    }

    public String toString(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }
}
