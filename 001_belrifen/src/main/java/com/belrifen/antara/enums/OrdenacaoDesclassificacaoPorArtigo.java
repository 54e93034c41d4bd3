/*
 * Sort orders for declassification by article: by article description ("A") or by percentage
 * ("P"). toString resolves the label key on each call, and getMeaning does so for a given locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum OrdenacaoDesclassificacaoPorArtigo implements EnumDomain {

    DESCRICAO_ARTIGO("A", "DESCRICAO_ARTIGO"),
    PERCENTUAL("P", "PERCENTUAL");

    private String value;
    private String meaning;

    OrdenacaoDesclassificacaoPorArtigo(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Builds a Domain from both constants and freshly looked-up labels. The two arrays must keep
     * the same order so each constant meets its own label.
     */
    public static Domain ordenacaoDesclassificacaoPorArtigo() {
        return new Domain(
                new OrdenacaoDesclassificacaoPorArtigo[] {
                        DESCRICAO_ARTIGO,
                        PERCENTUAL

                }, new String[] {
                DefaultMessages.get("DESCRICAO_ARTIGO"),
                DefaultMessages.get("PERCENTUAL")

        });
    }

    @Override
    public String getValue() { return this.value; }

    public String toString() { return DefaultMessages.get(this.meaning); }

    public String getMeaning(Locale locale) { return DefaultMessages.get(this.meaning, locale); }

}
