/*
 * Lists the two area units, square feet and square meters. Each has a stored code that getValue
 * returns raw, plus two message keys that are translated through DefaultMessages on every call,
 * for the default or a given locale.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum UnidadeP2M2 implements EnumDomain {

    PES_QUADRADOS("P2", "PES_QUADRADOS", "P2"),
    METROS_QUADRADOS("M2", "METROS_QUADRADOS", "M2");
    private final String meaning;
    private final String value;
    private final String shortName;

    /**
     * Arguments come in the order value, then the message key for the long name, then the key for
     * the short name.
     */
    private UnidadeP2M2(String value, String meaning, String shortName) {
        this.value = value;
        this.meaning = meaning;
        this.shortName = shortName;
    }

    public String getValue() {
        return value;
    }

    /**
     * Retorna a descrição traduzida do meaning.
     */
    @Override
    public String toString() {
        return DefaultMessages.get(meaning);
    }

    /**
     * Looks up the short-name key on each call instead of caching the translated text.
     */
    public String shortName() {
        return DefaultMessages.get(shortName);
    }

    /**
     * Retorna a descrição do meaning traduzida para o locale informado.
     *
     * @param locale
     */
    public String toString(java.util.Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }

    public String shortName(java.util.Locale locale) {
        return DefaultMessages.get(shortName, locale);
    }
}
