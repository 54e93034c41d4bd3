/*
 * Stock valuation methods stored as one-letter codes. toString and toString(Locale) localize their
 * labels through the message keys.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoValorizacao implements EnumDomain {
    MPV("M", "MPV"),
    CUSTO_MEDIO("C", "CUSTO_MEDIO"),
    PEPS("P", "PEPS"),
    UEPS("U", "UEPS"),
    /**
     * This constant's label key is "1_5_MATERIA_PRIMA" rather than its own name, and its code is
     * "A".
     */
    PRODUTO_EM_ELABORACAO("A", "1_5_MATERIA_PRIMA"),
    CUSTO_FISCAL("F", "CUSTO_FISCAL");

    private final String meaning;
    private final String value;

    TipoValorizacao(String value, String meaning){
        this.value = value;
        this.meaning = meaning;
    }

    public String getValue(){
        return this.value;
    }

    public String toString(){
        return DefaultMessages.get(this.meaning);
    }

    public String toString(Locale locale){
        return DefaultMessages.get(this.meaning, locale);
    }


}
