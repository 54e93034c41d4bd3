/*
 * Three kinds, BENEFICIAMENTO, NOTA_SAIDA and NOTA_ENTRADA, stored as "B", "S" and "E". Labels are
 * fetched by key from DefaultMessages. The keys for the last two are "SAIDA" and "ENTRADA", not
 * the constant names.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum NotasBeneficiamentoEnum implements EnumDomain {
    BENEFICIAMENTO("B", "BENEFICIAMENTO"), NOTA_SAIDA("S", "SAIDA"), NOTA_ENTRADA("E", "ENTRADA");
    private String value;
    private String meaning;

    NotasBeneficiamentoEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(this.meaning);
    }

    public String toString(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }

}
