/*
 * Chooses between leather, chemicals or both. Unlike most enums here, the codes are whole words,
 * COURO, QUIMICO and AMBOS. simNao wraps the three in a Domain and value maps a stored code back
 * to a constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum ChemicalsAndOrLeatherEnum implements EnumDomain {

    COURO("COURO", "COURO"),

    QUIMICO("QUIMICO", "QUIMICO"),

    /**
     * The code AMBOS differs from the key COURO_E_QUIMICO, so for this entry the stored value is
     * not the constant name.
     */
    COURO_E_QUIMICO("AMBOS", "COURO_E_QUIMICO");


    private String value;
    private String meaning;


    ChemicalsAndOrLeatherEnum(String value, String meaning){
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain simNao(){
        // Labels are listed in constant order and fetched on each call.
        return new Domain(
                new ChemicalsAndOrLeatherEnum[] {
                        COURO,
                        QUIMICO,
                        COURO_E_QUIMICO},
                new String[] {
                        DefaultMessages.get("COURO"),
                        DefaultMessages.get("QUIMICO"),
                        DefaultMessages.get("COURO_E_QUIMICO")
                });
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString(){
        return DefaultMessages.get(this.meaning);
    }

    public String getMeaning(Locale locale){
        return DefaultMessages.get(this.meaning, locale);
    }

    public static ChemicalsAndOrLeatherEnum value(String value){
        ChemicalsAndOrLeatherEnum[] objEnums = ChemicalsAndOrLeatherEnum.values();
        for(ChemicalsAndOrLeatherEnum objEnum : objEnums){
            // Exact match on the word code: "AMBOS" gives COURO_E_QUIMICO, but "COURO_E_QUIMICO"
            // or a lower-case code gives null.
            if(objEnum.getValue().equals(value))
                return objEnum;
        }
        return null;
    }
}
