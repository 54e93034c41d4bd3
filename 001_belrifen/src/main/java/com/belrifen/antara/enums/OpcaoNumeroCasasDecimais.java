/*
 * Two choices of decimal places, four and two, where the code and the label are both that digit,
 * and getFormat() supplies the matching number pattern.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;

public enum OpcaoNumeroCasasDecimais implements EnumDomain {
    /**
     * Each pattern groups the integer part and prints exactly that many fraction digits, padding
     * with zeros. Read as a DecimalFormat pattern with English symbols, 1234.5 under DUAS prints
     * as 1,234.50.
     */
    QUATRO("4", "4", "#,##0.0000"),
    DUAS("2", "2", "#,##0.00");

    private String value;
    private String meaning;
    private String format;

    OpcaoNumeroCasasDecimais(String value, String meaning, String format ) {
        this.value = value;
        this.meaning = meaning;
        this.format = format;
    }

    @Override
    public String getValue ( ){
        return value;
    }

    public String getFormat (){
        return format;
    }

    @Override
    public String toString() {
        return meaning;
    }
}
