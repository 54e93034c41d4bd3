/*
 * Sort orders for the quotation report, with codes "0" to "3", each labelled by message key.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum OrdenacaoCotacaoRep implements EnumDomain{

    DATA_GERACAO("0", "DATA_GERACAO"),
    COMPRADOR("1", "COMPRADOR"),
    ITEM("2", "ITEM"),
    SITUACAO("3", "SITUACAO");


    private String value;
    private String meaning;

    OrdenacaoCotacaoRep(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() { return this.value; }

    /**
     * Reads Locale.getDefault() on every call, so the label follows the JVM's default locale at
     * call time rather than at class load.
     */
    public String toString() { return toString(Locale.getDefault()); }


    private String toString(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }
}
