/*
 * Says whether an expense item is calculated as a percentage (P) or a fixed value (V). getValue
 * returns the code, and toString resolves the meaning key through DefaultMessages, optionally for
 * a given locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoCalculoItemDespesaEnum implements EnumDomain {

    PERCENTUAL("P", "PERCENTUAL"), VALOR("V", "VALOR");

    private String value;
    private String meaning;

    TipoCalculoItemDespesaEnum(String value, String meaning) {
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
}
