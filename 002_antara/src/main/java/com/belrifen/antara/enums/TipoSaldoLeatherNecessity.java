/*
 * Balance sources for leather necessity: incoming, nomenclator, stock and work in progress. Each
 * has a one-letter code and a message key.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoSaldoLeatherNecessity  implements EnumDomain{

    INCOMING("I", "INCOMING"),
    NOMENCLATOR  ("N", "NOMENCLATOR"),
    STOCK  ("S", "ESTOQUE"),
    WIP ("W", "WIP");

    private String value;
    private String meaning;

    TipoSaldoLeatherNecessity(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    /**
     * Delegates to the private locale overload with the JVM default locale, so the label follows
     * Locale.getDefault at each call. STOCK uses the ESTOQUE key.
     */
    public String toString() {
        return this.toString(Locale.getDefault()) ;
    }

    private String toString(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }

}
