/*
 * Four thickness stages, coded "0" to "3" in declaration order. Each carries a message key that
 * toString translates on every call, and value(String) recovers a constant from its code.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum Espessura implements EnumDomain{
    INICIAL("0","ESPESSURA_INICIAL"),
    SEMI("1","ESPESSURA_SEMI"),
    DIVISAO("2","ESPESSURA_DIVISAO"),
    FINAL("3","ESPESSURA_FINAL");

    private String value;
    private String meaning;

    Espessura(String value,String meaning)
    {
        this.value = value;
        this.meaning = meaning;
    }

    public String getValue() { return value; }

    public String toString() { return DefaultMessages.get(meaning); }

    public static Espessura value(String value)
    {
        // Exact match on the code. A null or unrecognised code returns null.
        for (Espessura objEnum : values()) {
            if (objEnum.getValue().equals(value)) {
                return objEnum;
            }
        }
        return null;
    }

}
