/*
 * Pairs each constant's one-letter code, returned by getValue, with a message key that becomes
 * display text only when toString is called, either with no locale or with one passed in.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum FiltroAgrupamentoEnum implements EnumDomain  {

    FILTRAR_POR("F", "FILTRAR_POR"),

    AGRUPAR_POR("A", "AGRUPAR_POR");

    private FiltroAgrupamentoEnum(String value, String meaning) {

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

        // The key is looked up on each call rather than stored as text, so the result follows
        // DefaultMessages at call time.
        return DefaultMessages.get(meaning) ;

    }


    public String toString(Locale locale) {

        return DefaultMessages.get(meaning, locale);

    }

}
