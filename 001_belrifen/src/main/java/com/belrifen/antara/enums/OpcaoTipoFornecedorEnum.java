/*
 * Two supplier-type choices, invoice supplier ("F") and bill supplier ("T"). Their codes come from
 * getValue, and their labels are looked up by message key on each call, either with the default
 * lookup or for a given locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum OpcaoTipoFornecedorEnum implements EnumDomain {
    FORNECEDOR_NOTA_FISCAL("F", "FORNECEDOR_NOTA_FISCAL"),
    FORNECEDOR_DO_TITULO("T", "FORNECEDOR_DO_TITULO");

    private String value;
    private String meaning;

    OpcaoTipoFornecedorEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }


    @Override
    public String getValue() {
        return this.value;
    }

    public String toString() { return DefaultMessages.get(this.meaning); }

    public String toString(Locale locale) { return DefaultMessages.get(this.meaning, locale); }
}
