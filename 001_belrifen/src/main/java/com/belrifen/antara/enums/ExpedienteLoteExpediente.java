package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ExpedienteLoteExpediente implements EnumDomain
{
    /**
     * The meaning is a message key, translated on each toString call.
     */
    EXPEDIENTE("E", "EXPEDIENTE"),
    LOTE_EXPEDIENTE("L", "LOTE_EXPEDIENTE");

    private String value;
    private String meaning;

    ExpedienteLoteExpediente(String value, String meaning)
    {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Recuperar o Valor (Value) do item
     *
     * @return return value
     */
    public String getValue()
    {
        return value;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.belrifen.domain.EnumDomain#toString() O meaning em portugues
     * é/será tambem a chave de traducao dos idiomas adicionais
     */
    public String toString()
    {
        return DefaultMessages.get(meaning);
    }

    /**
     * Exact match on "E" or "L". A null or unknown code returns null.
     */
    public static ExpedienteLoteExpediente value(String value)
    {
        for (ExpedienteLoteExpediente objEnum : values())
        {
            if (objEnum.getValue().equals(value))
            {
                return objEnum;
            }
        }
        return null;
    }
}
