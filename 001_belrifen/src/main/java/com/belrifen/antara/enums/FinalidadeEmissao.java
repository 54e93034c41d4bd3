/*
 * Four emission purposes, each with a numeric code from "1" to "4" returned by getValue and a
 * message key that toString resolves through DefaultMessages on every call, with no locale
 * argument.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum FinalidadeEmissao implements EnumDomain {

    NORMAL("1", "NORMAL"),

    COMPLEMENTAR("2", "COMPLEMENTAR"),

    AJUSTE("3", "AJUSTE"),

    DEVOLUCAO_MERCADORIA("4", "DEVOLUCAO_MERCADORIA");



    private FinalidadeEmissao(String value, String meaning) {

        this.value = value;

        this.meaning = meaning;

    }

    private String value;

    private String meaning;



    public String getValue() {

        return this.value;

    }



    @Override

    public String toString() {

        return DefaultMessages.get( meaning);

    }



}
