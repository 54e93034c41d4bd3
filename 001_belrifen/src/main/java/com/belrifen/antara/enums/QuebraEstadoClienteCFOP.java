/*
 * Grouping by state, client, nature item or operation nature for a report. Each constant stores a
 * code and a label translated at class initialization. analiticoSintetico offers all four to a
 * Domain along with a label array in matching order.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum QuebraEstadoClienteCFOP implements EnumDomain{

    ESTADO("E", DefaultMessages.get("ESTADO")),
    CLIENTE("C", DefaultMessages.get("CLIENTE")),
    ITEM_NATUREZA("I", DefaultMessages.get("ITEM_NATUREZA")),
    /**
     * This constant is named CFOP, but its code is "NO" and its label comes from the
     * NATUREZA_OPERACAO key, the same pair QuebraNcmCfOp uses for operation nature.
     */
    CFOP("NO", DefaultMessages.get("NATUREZA_OPERACAO"));


    private String value;
    private String meaning;

    QuebraEstadoClienteCFOP(String value, String meaning){
        this.value= value;
        this.meaning = meaning;
    }

    /**
     * Labels here are looked up at call time, while toString returns the ones stored at class
     * initialization, so the two can differ if the locale changed in between.
     */
    public static Domain analiticoSintetico(){
        QuebraEstadoClienteCFOP[] enums = new QuebraEstadoClienteCFOP[]{
            ESTADO,
                CLIENTE,
                ITEM_NATUREZA,
                CFOP
        };
        String [] strings = new String[]{
            DefaultMessages.get("ESTADO"),
                DefaultMessages.get("CLIENTE"),
                DefaultMessages.get("ITEM_NATUREZA"),
                DefaultMessages.get("NATUREZA_OPERACAO")
        };

        Domain domain = new Domain( enums,strings);

        return domain;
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
