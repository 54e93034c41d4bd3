/*
 * Defines two report kinds, coded "C" and "E", each with a label looked up at class
 * initialization, plus a factory that builds a matching Domain.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoRelatorioConferenciaEncadernacao implements EnumDomain {

    CONFERENCIA("C", DefaultMessages.get("CONFERENCIA")), 
    ENCADERNACAO("E", DefaultMessages.get("ENCADERNACAO"));

    private String value;
    private String meaning;

    private TipoRelatorioConferenciaEncadernacao(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        // Passes the stored label to DefaultMessages.get once more with no locale; the overload
        // below does the same with an explicit locale.
        return DefaultMessages.get(this.meaning);
    }

    public String toString(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }

    public static Domain tipoRelatorioConferenciaEncadernacao() {
        // Uses raw code strings rather than the constants as the Domain's values.
        Domain domain = new Domain(new String[] { "C", "E" },
                new String[] { DefaultMessages.get("CONFERENCIA"), DefaultMessages.get("ENCADERNACAO") });
        return domain;
    }
}
