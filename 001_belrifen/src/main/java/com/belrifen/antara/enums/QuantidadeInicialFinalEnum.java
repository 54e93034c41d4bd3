/*
 * Initial versus final quantity, coded "I" and "F". getValue hands out the code; toString
 * translates the stored message key in the default locale and getMeaning in the given locale, both
 * at call time, so the enum holds keys rather than text.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum QuantidadeInicialFinalEnum implements EnumDomain {
    INICIAL("I", "INICIAL"),
    FINAL("F", "FINAL");

    private String value;
    private String meaning;


    QuantidadeInicialFinalEnum(String value, String meaning) {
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
