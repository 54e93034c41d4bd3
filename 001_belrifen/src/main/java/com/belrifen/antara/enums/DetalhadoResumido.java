/*
 * A detailed or summary choice coded "D" and "R"; value maps a code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum DetalhadoResumido implements EnumDomain
{
    DETALHADO("D",DefaultMessages.get("DETALHADO")),
    RESUMIDO("R",DefaultMessages.get("RESUMIDO"));

    private String value;
    private String meaning;

    DetalhadoResumido(String value, String meaning)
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
     * Compares codes exactly, in declaration order; "R" gives RESUMIDO, and an unknown code or
     * null gives null.
     */
    public static DetalhadoResumido value(String value)
    {
        for (DetalhadoResumido detalhadoResumido : values())
            if (detalhadoResumido.getValue().equals(value))
                return detalhadoResumido;

        return null;
    }
}
