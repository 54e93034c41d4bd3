/*
 * Active/inactive flag coded as "A" or "I". The enum stores message keys rather than texts, so
 * labels are resolved on every toString or getMeaning call. Two Domain builders are offered: one
 * lists the constants and one lists the raw code strings.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum AtivoInativo implements EnumDomain {
    ATIVO("A", "ATIVO"), INATIVO("I", "INATIVO");
    private String value;
    private String meaning;
    AtivoInativo(String value, String meaning){
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain ativoInativo() {
        return new Domain(new AtivoInativo[]{ATIVO, INATIVO}, new String[]{DefaultMessages.get("ATIVO"), DefaultMessages.get("INATIVO")});
    }

    @Override
    public String getValue() {
        return value;
    }

    public static AtivoInativo value(String value) {
        for (AtivoInativo ativoInativo : AtivoInativo.values()) {
            // The input is the receiver of equals, so a null code throws NullPointerException, and
            // an unmatched code returns null.
            if(value.equals(ativoInativo.getValue())) {
                return ativoInativo;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(meaning);
    }

    public String getMeaning(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }

    public static Domain ativoInativoDomain() {
        // Same labels as ativoInativo(), but the options are the plain strings "A" and "I" instead
        // of enum constants.
        return new Domain(new String[]{"A", "I"}, new String[]{DefaultMessages.get("ATIVO"), DefaultMessages.get("INATIVO")});
    }
}
