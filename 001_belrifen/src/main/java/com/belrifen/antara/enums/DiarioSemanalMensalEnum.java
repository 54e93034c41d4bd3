/*
 * Daily, weekly and monthly periods coded "1", "2" and "3". periodo builds a Domain of the three
 * constants with their DefaultMessages labels in the same order. toString resolves the label on
 * each call, and value maps a code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum DiarioSemanalMensalEnum implements EnumDomain
{
    DIARIO("1", "DIARIO"),
    SEMANAL("2", "SEMANAL"),
    MENSAL("3", "MENSAL");

    private String value;
    private String meaning;

    DiarioSemanalMensalEnum(String value, String meaning)
    {
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain periodo()
    {
        return new Domain(new DiarioSemanalMensalEnum[]{DIARIO, SEMANAL, MENSAL},
                new String[]{DefaultMessages.get("DIARIO"), DefaultMessages.get("SEMANAL"), DefaultMessages.get("MENSAL")});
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
     * Matches codes exactly; "3" returns MENSAL, while "03", "" or null return null.
     */
    public static DiarioSemanalMensalEnum value(String value)
    {
        for (DiarioSemanalMensalEnum objEnum : values())
            if (objEnum.getValue().equals(value))
                return objEnum;

        return null;
    }
}
