/*
 * DFC document types keyed by the integers 21, 22 and 23, with fixed labels that are not
 * translated.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;

public enum TipoDocumentoDFCEnum implements EnumDomain {

    NORMAL(21, "DFC Normal"),
    RETIFICACAO(22, "DFC de Retificacao"),
    BAIXA(23, "DFC de Baixa");

    private final String meaning;
    private final Integer value;

    TipoDocumentoDFCEnum(Integer value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String toString() {
        return this.meaning;
    }

    /**
     * Returns the Integer code as text, for example "22" for RETIFICACAO, to fit the string-based
     * getValue.
     */
    @Override
    public String getValue() {
        return this.value.toString();
    }
}
