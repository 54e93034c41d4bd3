/*
 * Maps the one-letter codes stored for a user's action on a quotation to constants. toString
 * renders a constant by looking up its meaning key in DefaultMessages for the default locale, and
 * value() turns a stored code back into its constant.
 */
package com.belrifen.antara.materiais.compras.report;

import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum CotacaoAcaoUsuario {
    LIBERADO("L", "LIBERADO"), CANCELADO("C", "CANCELADO"), REABERTO("R", "REABERTO");

    private String meaning;
    private String value;

    CotacaoAcaoUsuario(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public String toString() {
        return this.toString(Locale.getDefault());
    }

    private String toString(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }

    public String getValue() {
        return value;
    }

    /**
     * Scans the three constants comparing codes with equals. An unknown code, or null, matches
     * none of them and returns null, so callers must handle a null result.
     */
    public static CotacaoAcaoUsuario value(String value) {
        for (CotacaoAcaoUsuario acao : CotacaoAcaoUsuario.values()) {
            if (acao.getValue().equals(value)) {
                return acao;
            }
        }
        return null;
    }
}
