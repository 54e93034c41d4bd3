/*
 * Two-option enum, "N" or "E", whose labels are translated when the constants are created. It
 * offers a Domain of both options and a lookup from a code.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Classe Generica de enumeração
 */
public enum EncadernacaoNormal  implements EnumDomain{
    NORMAL("N",DefaultMessages.get("NORMAL")) ,
    ENCADERNACAO("E", DefaultMessages.get("ENCADERNACAO"));

    private String value;
    private String meaning;

    EncadernacaoNormal(String value, String meaning){
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain encadernacaoNormal(){
        // The constants and the labels are passed in the same order. The labels are looked up
        // afresh on each call rather than taken from the stored meaning.
        return new Domain(new EncadernacaoNormal[] {NORMAL, ENCADERNACAO},
                          new String[] {DefaultMessages.get("NORMAL"), DefaultMessages.get("ENCADERNACAO")});
    }

    /**
     * Recuperar o Valor (Value) do item
     * @return return value
     */
    public String getValue() {
        return value;
    }

    /*
	 * (non-Javadoc)
	 * @see com.belrifen.domain.EnumDomain#toString()
	 * O meaning já vem traduzido
	 */
    public String toString() {
        return meaning;
    }

    public static EncadernacaoNormal value(String value)
    {
        // Anything other than "N" maps to ENCADERNACAO, including null, "E" and unknown codes such
        // as "X". The method never returns null.
        if(EncadernacaoNormal.NORMAL.getValue().equals(value))
            return EncadernacaoNormal.NORMAL;
        else
            return EncadernacaoNormal.ENCADERNACAO;
    }
}
