/*
 * Two filter options for depreciated items, each with a one-letter code returned by getValue. The
 * displayed label is built in toString from several message keys rather than from one stored key.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoItemDepreciadoEnum implements EnumDomain {

    TODOS("T", "TODOS"),
    COM_SALDO("A", "COM_SALDO");

    private String value;
    private String meaning;

    TipoItemDepreciadoEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        switch (this) {
            case TODOS :
                return DefaultMessages.get("TODOS") + " " + DefaultMessages.get("ITENS");
            case COM_SALDO :
                return DefaultMessages.get("SALDO") + " " + DefaultMessages.get("DEVE_SER_MAIOR_QUE") + " 0";
            default :
                return null;
        }
    }


}
