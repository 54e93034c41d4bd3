/*
 * CDB movement types: rate update, application and redemption, each with a one-letter code.
 * toString looks up each constant's message key through DefaultMessages in the default locale,
 * while getValue gives the code to store.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoMovimentoCDB implements EnumDomain{

    ATUALIZACAO_TAXA("T",  "ATUALIZACAO_TAXA"),
    APLICACAO("A", "APLICACAO"),
    RESGATE("R", "RESGATE");

    private String value;
    private String meaning;

    TipoMovimentoCDB(String value, String meaning) {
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
