package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum EntradaSaida implements EnumDomain
{
    ENTRADA("E", "ENTRADA"),
    SAIDA("S", "SAIDA");

    private String value;
    private String meaning;

    EntradaSaida(String value, String meaning)
    {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Recuperar o Valor (Value) do item
     * @return return value
     */
    public String getValue() {return value;}

    /*
     * (non-Javadoc)
     * @see com.belrifen.domain.EnumDomain#toString()
     * O meaning em portugues é/será tambem a chave de traducao dos idiomas adicionais
     */
    public String toString() {
        return DefaultMessages.get(meaning);
    }

    /**
     * Exact, case-sensitive match on "E" or "S". A null or unknown code returns null.
     */
    public static EntradaSaida value(String value) {
        for (EntradaSaida obj : values()) {
            if (obj.getValue().equals(value))
                return obj;
        }
        return null;
    }

    /**
     * This domain uses the raw codes as its items, not the enum constants, so the selected values
     * are Strings.
     */
    public static Domain entradaSaidaDomain()
    {
        return new Domain(new String[] {"E","S"},
                          new String[] {DefaultMessages.get("ENTRADA"),DefaultMessages.get("SAIDA")});

    }
}
