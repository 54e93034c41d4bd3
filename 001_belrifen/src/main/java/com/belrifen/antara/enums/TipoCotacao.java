/*
 * Separates a predefined value (P) from one taken from an economic index (R). The meaning keys
 * differ from the constant names. toString resolves them through DefaultMessages, optionally for a
 * locale, and value maps a code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoCotacao implements EnumDomain {
    PRE_DEFINIDA("P", "VALOR_PRE_DEFINIDO"),
    REAL("R", "VALOR_INDICE_ECONOMICO");

    private String value;
    private String meaning;

    TipoCotacao(String value, String meaning) {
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

    public String toString(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }

    /**
     * Returns the constant whose code equals the argument, or null for an unknown code or null.
     * For example, "R" yields REAL.
     */
    public static TipoCotacao value(String value) {
        for (TipoCotacao bean : TipoCotacao.values()) {
            if (bean.getValue().equals(value)) {
                return bean;
            }
        }
        return null;
    }
}
