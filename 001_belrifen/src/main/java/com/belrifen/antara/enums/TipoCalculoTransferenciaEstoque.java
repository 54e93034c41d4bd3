/*
 * Selects how a stock transfer is valued: from stock or from the average of the processing return.
 * The one-letter code goes to getValue, and the message key is resolved on each toString call,
 * with an optional locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoCalculoTransferenciaEstoque implements EnumDomain {

    POR_ESTOQUE("E", "POR_ESTOQUE"),
    /**
     * The message key differs from the constant name because it adds DO_, so any lookup must use
     * the key and not name().
     */
    POR_MEDIA_BENEFICIAMENTO_RETORNO("M", "POR_MEDIA_DO_BENEFICIAMENTO_RETORNO");

    private final String meaning;
    private final String value;

    TipoCalculoTransferenciaEstoque(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;

    }

    @Override
    public String toString() {
        return DefaultMessages.get(meaning);
    }

    public String toString(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }

    @Override
    public String getValue() {
        return value;
    }
}
