/*
 * Start and end date choices coded "I" and "F", with labels looked up in DefaultMessages when
 * toString runs.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum DataInicialDataFinalEnum implements EnumDomain
{
    DATA_INICIO("I", "DATA_INICIO"),
    DATA_FIM("F", "DATA_FIM");

    private String value;
    private String meaning;

    DataInicialDataFinalEnum(String value, String meaning)
    {
        this.value = value;
        this.meaning = meaning;
    }

    public String getValue()
    {
        return value;
    }

    public String toString()
    {
        return DefaultMessages.get(meaning);
    }

    /**
     * Scans values() in declaration order; for example "F" yields DATA_FIM, while "f", "" or null
     * fall through to null.
     */
    public static DataInicialDataFinalEnum value(String value)
    {
        for (DataInicialDataFinalEnum objEnum : values())
            if (objEnum.getValue().equals(value))
                return objEnum;

        return null;
    }
}
