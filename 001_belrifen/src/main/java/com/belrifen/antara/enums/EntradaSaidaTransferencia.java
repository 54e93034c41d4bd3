package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum EntradaSaidaTransferencia implements EnumDomain
{
    ENTRADA("E", "ENTRADA"),
    SAIDA("S", "SAIDA"),
    TRANSFERENCIA("T","TRANSFERENCIA");
	
	private String value;
    private String meaning;

    EntradaSaidaTransferencia(String value, String meaning)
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
     * Exact match on "E", "S" or "T". A null or unknown code returns null.
     */
    public static EntradaSaidaTransferencia value(String value) {
        for (EntradaSaidaTransferencia obj : values()) {
            if (obj.getValue().equals(value))
                return obj;
        }
        return null;
    }

    /**
     * The items are raw codes in the order E, T, S, which is not the declaration order. The labels
     * must stay in the same order as the codes.
     */
    public static Domain movimentoEstoque()
    {
        return new Domain(new String[] {"E","T","S"},
                new String[] {DefaultMessages.get("ENTRADA"),DefaultMessages.get("TRANSFERENCIA"),DefaultMessages.get("SAIDA")});
    }
	
}
