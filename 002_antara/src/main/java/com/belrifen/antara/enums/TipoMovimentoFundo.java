/*
 * Fund movement types: application, redemption and quota closing. Each pairs a one-letter code
 * returned by getValue with a message key that toString resolves through DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoMovimentoFundo implements EnumDomain{

    APLICACAO("A", "APLICACAO"),
    RESGATE("R", "RESGATE"),
    FECHAMENTO_COTA("F", "FECHAMENTO_COTA");

    private String value;
    private String meaning;

    TipoMovimentoFundo(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public String toString() {
        return DefaultMessages.get(meaning);
    }

    public String getValue() {
        return value;
    }
}
