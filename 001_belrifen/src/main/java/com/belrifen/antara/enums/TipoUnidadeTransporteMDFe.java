/*
 * Transport unit kinds coded "1" to "7". toString looks up each stored message key through
 * DefaultMessages on every call. No method here maps a code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoUnidadeTransporteMDFe implements EnumDomain {

    RODOVIARIO_TRACAO("1", "RODOVIARIO_TRACAO"),

    RODOVIARIO_REBOQUE("2", "RODOVIARIO_REBOQUE"),

    NAVIO("3", "NAVIO"),

    BALSA("4", "BALSA"),

    AERONOVA("5", "AERONOVA"),

    VAGAO("6", "VAGAO"),

    OUTROS("7", "OUTROS");

    private String value;

    private String meaning;

    private TipoUnidadeTransporteMDFe(String value, String meaning) {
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

}
