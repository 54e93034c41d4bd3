/*
 * Tells gloss, moisture and add-on entries apart by the codes B, U and A, with labels looked up
 * from message keys.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum BrilhoUmidadeAddEnum implements EnumDomain{

    BRILHO("B", "BRILHO"),

    UMIDADE("U" ,"UMIDADE"),

    ADDON("A","ADDON");


    private String value;
    private String meaning;


    BrilhoUmidadeAddEnum(String value, String meaning){
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString(){
        // Resolved on every call with the default lookup; getMeaning takes a locale instead, so
        // the two can give different text for the same constant.
        return DefaultMessages.get(this.meaning);
    }

    public String getMeaning(Locale locale){
        return DefaultMessages.get(this.meaning, locale);
    }
}
