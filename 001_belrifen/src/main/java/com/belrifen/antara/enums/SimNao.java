/*
 * Represents a yes/no choice stored as "S" or "N". Labels are resolved through DefaultMessages on
 * each call, and the enum also offers a reverse lookup by code and a boolean view. The two Domain
 * builders differ in their items: simNao holds the constants and simNaoDomain holds their code
 * strings, both paired with the same labels.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum SimNao implements EnumDomain {

    SIM("S", "SIM"),
    NAO("N", "NAO");

    private SimNao(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain simNao() {
        return new Domain(new SimNao[]{SIM, NAO},
                new String[]{DefaultMessages.get("SIM"), DefaultMessages.get("NAO")});
    }

    @Override
    public String getValue() {
        return (value);
    }

    @Override
    public String toString() {
        return (DefaultMessages.get(meaning));
    }

    public String getMeaning(Locale locale) {
        return (DefaultMessages.get(meaning, locale));
    }

    /**
     * A null or unmatched code returns null.
     */
    public static SimNao value(String value) {
        for (SimNao objEnum : SimNao.values()) {
            if (objEnum.getValue().equals(value)) {
                return objEnum;
            }
        }
        return (null);
    }

    public static Domain simNaoDomain() {
        return (new Domain(new String[]{SIM.getValue(), NAO.getValue()},
                new String[]{DefaultMessages.get(SIM.meaning), DefaultMessages.get(NAO.meaning)}));
    }

    /**
     * True only for SIM; NAO gives false.
     */
    public boolean booleanValue() {
        return (SIM.equals(this));
    }

    private String value;
    private String meaning;
}
