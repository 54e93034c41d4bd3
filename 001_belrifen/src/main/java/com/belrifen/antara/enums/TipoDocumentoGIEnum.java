/*
 * Three GI document kinds, each with a numeric code and a fixed label that is shown as is and not
 * looked up as a message key.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;

public enum TipoDocumentoGIEnum implements EnumDomain {

    NORMAL (31, "GI Normal"),
    RETIFICACAO (32, "GI de Retificacao"),
    BAIXA (33, "GI de Baixa")
    ;

    private final String meaning;
    private final Integer value;

    TipoDocumentoGIEnum(Integer value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String toString() {
        return this.meaning;
    }

    @Override
    public String getValue() {
        // The Integer code is turned into decimal text, so NORMAL gives "31".
        return this.value.toString();
    }
}
