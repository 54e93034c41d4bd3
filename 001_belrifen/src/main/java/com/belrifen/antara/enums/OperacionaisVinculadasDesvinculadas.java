/*
 * Options for linked and unlinked operational records that carry no separate code. getValue and
 * toString both return the message text resolved once at class initialization, so the value a
 * caller reads is the display text itself.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum OperacionaisVinculadasDesvinculadas implements EnumDomain {

    VINCULADAS(DefaultMessages.get("OPERACIONAIS_VINCULADAS")),
    NAO_VINCULADAS(DefaultMessages.get("OPERACIONAIS_NAO_VINCULADAS"));

    private String meaning;

    OperacionaisVinculadasDesvinculadas(String meaning) {
        this.meaning = meaning;
    }

    @Override
    public String getValue() { return this.meaning; }

    public String toString() { return this.meaning; }

}
