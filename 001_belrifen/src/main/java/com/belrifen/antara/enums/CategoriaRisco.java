/*
 * Grades risk in five steps from trivial to intolerable, with the codes A to E. gravidade builds a
 * Domain of all five for selection, value turns a stored letter back into a constant, and labels
 * are resolved from their keys on each call.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum CategoriaRisco implements EnumDomain{

    /**
     * The meaning field holds a message key, which toString and getMeaning pass to
     * DefaultMessages.get.
     */
    TRIVIAL("A", "TRIVIAL"),
    TOLERAVEL("B", "TOLERAVEL"),
    MODERADO("C", "MODERADO"),
    SUBSTANCIAL("D", "SUBSTANCIAL"),
    INTOLERAVEL("E", "INTOLERAVEL");


    private String value;
    private String meaning;


    CategoriaRisco(String value, String meaning){
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain gravidade(){
        // Constants and labels follow the same order from A to E, and the labels are looked up
        // anew each time this method runs.
        return new Domain(new CategoriaRisco[]{
                TRIVIAL,
                TOLERAVEL,
                MODERADO,
                SUBSTANCIAL,
                INTOLERAVEL},
                new String[]{
                        DefaultMessages.get("TRIVIAL"),
                        DefaultMessages.get("TOLERAVEL"),
                        DefaultMessages.get("MODERADO"),
                        DefaultMessages.get("SUBSTANCIAL"),
                        DefaultMessages.get("INTOLERAVEL")});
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
     * Uses the same key as toString, resolved for the caller's locale.
     */
    public String getMeaning(Locale locale){
        return DefaultMessages.get(this.meaning, locale);
    }

    public static CategoriaRisco value(String value){
        CategoriaRisco[] objEnums = CategoriaRisco.values();
        for(CategoriaRisco objEnum : objEnums){
            // Exact, case-sensitive match: "C" gives MODERADO, while "c" or any letter after E
            // gives null.
            if(objEnum.getValue().equals(value))
                return objEnum;
        }
        // Null input also lands here, so callers must check for null.
        return null;
    }

}
