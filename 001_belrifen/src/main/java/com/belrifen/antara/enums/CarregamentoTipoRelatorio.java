/*
 * Selects the loading report type, either a delivery note or a cost report, with the codes DN and
 * C.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum CarregamentoTipoRelatorio implements EnumDomain {


    DELIVERY_NOTE("DN", "DELIVERY_NOTE"),

    /**
     * The constant is named COST but its message key is CUSTO; the key is what DefaultMessages
     * receives.
     */
    COST("C", "CUSTO");

    private String value;
    private String meaning;

    CarregamentoTipoRelatorio(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Resolved on each call; the Locale overload lets a report use a language other than the
        // default.
        return DefaultMessages.get(this.meaning);
    }

    public String toString(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }

}
