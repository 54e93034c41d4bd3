/*
 * Two rate kinds: SIMULADO, coded "S", and REAL, coded "R". Both toString forms hand the stored
 * message key to DefaultMessages, and the second also passes the caller's locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoTaxaIndiceEconomico implements EnumDomain {

    SIMULADO("S", "SIMULADO"),
    REAL("R", "REAL");

    private String value;

    /**
     * A message key, not display text; the label is looked up on each toString call.
     */
    private String meaning;

    private TipoTaxaIndiceEconomico(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(this.meaning.toString());
    }

    public String toString(Locale locale) {
        return DefaultMessages.get(this.meaning.toString(), locale);
    }

}
