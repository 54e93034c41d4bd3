/*
 * Lists three report types, each with a short code returned by getValue and a message key.
 * toString turns that key into text through DefaultMessages. The GERADO_E_CREDITADO code joins the
 * codes of the other two.
 */
package com.belrifen.antara.financeiro.comissao.report;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum ComissaoRepresentanteTipoRelatorio implements EnumDomain {
    GERADO_E_CREDITADO("GC", "GERADO_E_CREDITADO"),
    GERADO("G", "GERADO"),
    CREDITADO("C", "CREDITADO");

    private String value;
    private String meaning;

    ComissaoRepresentanteTipoRelatorio(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public String getValue() {
        return value;
    }

    /**
     * The text follows the JVM default locale when this is called, so it is not a stable key.
     * Compare with getValue or name() instead.
     */
    public String toString() {
        return toString(Locale.getDefault());
    }

    private String toString(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }

}
