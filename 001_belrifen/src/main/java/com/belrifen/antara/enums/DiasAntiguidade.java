/*
 * Four age intervals in days; each one's code and label are the same digit string.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;

public enum DiasAntiguidade implements EnumDomain
{
    INTERVALO_30_DIAS("30", "30"),
    INTERVALO_60_DIAS("60", "60"),
    INTERVALO_90_DIAS("90", "90"),
    INTERVALO_120_DIAS("120", "120");

    private String value;
    private String meaning;

    DiasAntiguidade(String value, String meaning)
    {
        this.value = value;
        this.meaning = meaning;
    }

    public String getValue()
    {
        return value;
    }

    /**
     * Returns the day count as an int for arithmetic, for example 90 for INTERVALO_90_DIAS. Each
     * constant has its own case, so none of the four reaches the default branch.
     */
    public int getIntervalValue() {
        switch (this){
        case INTERVALO_30_DIAS: return 30;
        case INTERVALO_60_DIAS: return 60;
        case INTERVALO_90_DIAS: return 90;
        case INTERVALO_120_DIAS: return 120;
        default: return 0;
    }}

    public String toString()
    {
        return meaning;
    }

    /**
     * Only "30", "60", "90" and "120" match; anything else, null included, gives null.
     */
    public static DiasAntiguidade value(String value)
    {
        for (DiasAntiguidade objEnum : values())
            if (objEnum.getValue().equals(value))
                return objEnum;

        return null;
    }

}
