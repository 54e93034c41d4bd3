/*
 * Document types coded "1" to "5", whose labels are translated once at class load and returned
 * unchanged by toString; tipoDocEnum exposes them as a selectable Domain.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoDocEnum implements EnumDomain{

    NOTA_FISCAL_FATURA("1", DefaultMessages.get("NOTA_FISCAL_FATURA")),
    FATURA("2", DefaultMessages.get("FATURA")),
    NOTA_FISCAL("3", DefaultMessages.get("NOTA_FISCAL")),
    DUPLICATA("4", DefaultMessages.get("DUPLICATA")),
    OUTROS("5", DefaultMessages.get("OUTROS"));

    private String value;
    private String meaning;

    TipoDocEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Lists the constants and their labels in the same order. The labels are looked up again on
     * each call rather than reused from the stored meanings, and a new Domain is built every time.
     */
    public static Domain tipoDocEnum() {
        return new Domain( new TipoDocEnum[]
                {
                        NOTA_FISCAL_FATURA,
                        FATURA,
                        NOTA_FISCAL,
                        DUPLICATA,
                        OUTROS,
                }
                , new String[] {DefaultMessages.get("NOTA_FISCAL_FATURA")
                                , DefaultMessages.get("FATURA"),
                                DefaultMessages.get("NOTA_FISCAL"),
                                DefaultMessages.get("DUPLICATA"),
                                DefaultMessages.get("OUTROS")});
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return meaning;
    }
    
    
}
