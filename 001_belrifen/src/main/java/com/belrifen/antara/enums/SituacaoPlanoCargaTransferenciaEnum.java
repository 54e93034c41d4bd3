/*
 * Two load-plan transfer states, stored as G and E, whose toString resolves the message key
 * through DefaultMessages on each call.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SituacaoPlanoCargaTransferenciaEnum implements EnumDomain{

    GERADO("G", "GERADO"),
    EFETIVADO("E","EFETIVADO");

    private String value;
    private String meaningKey;

    /**
     * An enum constructor is implicitly private, so only the two constants above exist.
     */
    SituacaoPlanoCargaTransferenciaEnum(String value, String meaningKey) {
        this.value = value;
        this.meaningKey = meaningKey;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(meaningKey);
    }
}
