/*
 * Defines three variants coded "0" to "2", each with a message key as its meaning. toString and
 * getMeaning translate the key at call time, value maps a code back, and a Domain factory lists
 * all three.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoRequisitoAvaliacao implements EnumDomain {
    /**
     * NOTA's key is NOTA_PONTUACAO rather than its constant name, and the Domain uses the same
     * key.
     */
    NOTA("0", "NOTA_PONTUACAO"),
    OK("1", "OK"),
    VALOR("2", "VALOR");
    private String value;
    private String meaning;

    private TipoRequisitoAvaliacao(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain tipoRequisitoAvaliacao() {
        return new Domain(new TipoRequisitoAvaliacao[]{NOTA, OK, VALOR},
                new String[]{DefaultMessages.get("NOTA_PONTUACAO"), DefaultMessages.get("OK"), DefaultMessages.get("VALOR")});
    }

    @Override
    public String getValue() {
        return this.value;
    }

    /**
     * The call is made on the argument, so a null code throws NullPointerException. An unknown
     * non-null code returns null.
     */
    public static TipoRequisitoAvaliacao value(String value) {
        for (TipoRequisitoAvaliacao tipo : TipoRequisitoAvaliacao.values()) {
            if (value.equals(tipo.getValue())) {
                return tipo;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(this.meaning);
    }

    /**
     * Uses the same key as toString, resolved for the given Locale instead of the default lookup.
     */
    public String getMeaning(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }
}
