/*
 * Chooses between the principal quantity, code "P", and the managerial quantity, code "Q". Each
 * constant keeps a message key that is translated only when toString or getMeaning(locale) runs,
 * so the same constant can show different text per locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum QuantidadePrincipalGerencialEnum implements EnumDomain {
    QUANTIDADE_PRINCIPAL("P", "QUANTIDADE_PRINCIPAL"),
    QUANTIDADE_GERENCIAL("Q", "QUANTIDADE_GERENCIAL");

    private String value;
    private String meaning;


    QuantidadePrincipalGerencialEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString(){
        return DefaultMessages.get(meaning);
    }

    public String getMeaning(Locale locale){
        return DefaultMessages.get(meaning, locale);
    }

}
