/*
 * Report cost options coded "SO", "A" and "W"; both toString forms translate the meaning key via
 * DefaultMessages, one with the default lookup and one for a given Locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoCustoReportNaser implements EnumDomain {

    SALE_ORDER_RATE("SO", "SALE_ORDER_RATE"),
    AVERAGE("A", "AVERAGE"),
    WITHOUT("W", "WITHOUT");


    private String value;
    private String meaning;

    TipoCustoReportNaser(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
    	return DefaultMessages.get(meaning);
    }

    public String toString(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }

}
