/*
 * Marks a simulator as the origin ("O") or as a co-product ("C") built from the technical sheet.
 * getValue returns the one-letter code, and toString looks up the meaning key through
 * DefaultMessages in the default locale.
 */
package com.belrifen.antara.custo.simulacao.domain.materiaprima;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoSimuladorCustoFTCoProduto implements EnumDomain {
    ORIGEM("O", "ORIGEM"),
    CO_PRODUTO("C", "CO_PRODUTO");

    private String value;
    private String meaning;

    private TipoSimuladorCustoFTCoProduto(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return toString(Locale.getDefault());
    }

    private String toString(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }

}
