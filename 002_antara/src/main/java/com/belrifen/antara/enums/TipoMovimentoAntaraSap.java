/*
 * Two movement kinds, leather and chemical, identified by the one-letter codes L and C, each with
 * a label produced by toString.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoMovimentoAntaraSap implements EnumDomain{

    LEATHER("L","LEATHER"),
    CHEMICAL("C","CHEMICAL")
    ;

    private String value;
    private String meaning;

    private TipoMovimentoAntaraSap(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {

        // The two existing constants take their labels from the COURO and QUIMICO keys, not from
        // the stored meaning. Only the default branch, reached by a constant added without a case
        // here, falls back to the meaning key.
        switch (this){
            case LEATHER:
                return DefaultMessages.get("COURO");
            case CHEMICAL:
                return DefaultMessages.get("QUIMICO");
            default:
                return DefaultMessages.get(this.meaning);
        }
    }
}
