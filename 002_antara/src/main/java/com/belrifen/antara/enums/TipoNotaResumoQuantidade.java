/*
 * Note types for a quantity summary, each with a code and a message key. toString shows the
 * translated label.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoNotaResumoQuantidade implements EnumDomain{

    VENDA("V",  "VENDA"),
    DEVOLUCAO("D", "DEVOLUCAO"),
    OUTRAS("O", "OUTRAS"),
    /**
     * TODAS holds the other three codes joined by commas instead of a single letter, so its value
     * is a list rather than one code.
     */
    TODAS("V,D,O", "TODAS");


    private String value;
    private String meaning;

    TipoNotaResumoQuantidade(String value, String meaning){
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(meaning);
    }
}
