/*
 * Lists two states, each holding a code returned by getValue and a message key. toString shows the
 * key localized for the default locale, and value(String) maps a code back to its constant.
 */
package com.belrifen.antara.financeiro.comissao.report;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum GeradoCreditado implements EnumDomain {
    GERADO("G", "GERADO"),
    CREDITADO("C", "CREDITADO");

    private String value;
    private String meaning;

    GeradoCreditado(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return toString(Locale.getDefault());
    }

    private String toString(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }

    /**
     * Scans the constants in declaration order, comparing each code with tipo. "G" gives GERADO
     * and "C" gives CREDITADO. Any other input, including "GC" or null, returns null instead of
     * throwing, so callers must check for null.
     */
    public static GeradoCreditado value(String tipo) {
        for (GeradoCreditado geradoCreditado : values()) {
            if (geradoCreditado.value.equals(tipo)) {
                return geradoCreditado;
            }
        }

        return null;
    }

}
