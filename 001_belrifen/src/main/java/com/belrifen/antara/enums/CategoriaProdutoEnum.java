/*
 * Sorts products into raw material, chemical or other, with the codes C, Q and O and labels looked
 * up by key on each call.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum CategoriaProdutoEnum implements EnumDomain{

    MATERIA_PRIMA("C", "MATERIA_PRIMA"),
    QUIMICO("Q", "QUIMICO"),
    OUTROS("O", "OUTROS");

    private String value;
    private String meaning;

    CategoriaProdutoEnum(String value, String meaning){
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString(){
        return DefaultMessages.get(this.meaning);
    }

    /**
     * Resolves the same key as toString, but for the given locale.
     */
    public String getMeaning(Locale locale){
        return DefaultMessages.get(this.meaning, locale);
    }


    /**
     * Matches the code exactly and case-sensitively, so "q" gives null; null input also gives
     * null, since no stored code equals it.
     */
    public static CategoriaProdutoEnum value(String value){
        CategoriaProdutoEnum[] objectEnums = CategoriaProdutoEnum.values();
        for(CategoriaProdutoEnum objectEnum : objectEnums){
            if(objectEnum.getValue().equals(value))
                return objectEnum;
        }
        // Callers must handle null for an unknown code.
        return null;
    }
}
