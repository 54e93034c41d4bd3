/*
 * Says whether a column is per cost centre (C) or a total (T). getValue returns the code, toString
 * resolves the key via DefaultMessages, getMeaning resolves it for a chosen locale, tipoColuna
 * builds a Domain of both constants, and value maps a code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoColunaMlc implements EnumDomain {
    CENTRO_CUSTO("C", "CENTRO_CUSTO"),
    TOTAL("T", "TOTAL");

    private String value;
    private String meaning;

    TipoColunaMlc(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Both labels reuse the constants' own keys, listed in declaration order.
     */
    public static Domain tipoColuna(){
        return new Domain(
                new TipoColunaMlc[]{TipoColunaMlc.CENTRO_CUSTO,TipoColunaMlc.TOTAL},
                new String[]{DefaultMessages.get("CENTRO_CUSTO"),DefaultMessages.get("TOTAL")});
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
	public String toString() {
        return DefaultMessages.get(meaning);
    }

    public String getMeaning(Locale locale){
        return DefaultMessages.get(meaning, locale);
    }

    /**
     * Returns null for any code other than C or T, including null. For example, "T" yields TOTAL.
     */
    public static TipoColunaMlc value(String value) {
        for (TipoColunaMlc objEnum : TipoColunaMlc.values()) {
            if (objEnum.getValue().equals(value)) {
                return objEnum;
            }
        }
        return null;
    }


}
