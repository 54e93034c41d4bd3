/*
 * Currency kind coded "N" or "E". meaning holds a message key, so getMeaning returns the raw key
 * while toString resolves it through DefaultMessages, with an overload that takes a Locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoMoedaEnum implements EnumDomain {
    NACIONAL("N", "NACIONAL"), ESTRANGEIRA("E", "ESTRANGEIRA");
    
    private String value;
    private String meaning;

    private TipoMoedaEnum(String value, String meaning){
        this.value = value;
        this.meaning = meaning;
    }
    
    public String getMeaning(){
        return meaning;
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
        return DefaultMessages.get(this.meaning, locale);
    }
    

   /**
    * The Domain is built from plain code strings rather than enum constants, so its keys are "N"
    * and "E" themselves. These must stay in step with the constants' codes.
    */
   public static Domain tipoMoeda() {
        return new Domain(new String[]{"N", "E"},
                new String[]{DefaultMessages.get("NACIONAL"),
                                   DefaultMessages.get("ESTRANGEIRA")});
    }
    
}
