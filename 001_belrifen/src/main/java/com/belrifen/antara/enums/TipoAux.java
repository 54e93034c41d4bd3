/*
 * Two kinds, each stored as code "0" or "1" with a label resolved once at class initialization.
 * toString returns that stored label, while tipoAux builds a Domain with labels looked up again at
 * call time.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoAux implements EnumDomain {

    DIGITAL("0", DefaultMessages.get("DIGITAL")),
    OUTROS("1", DefaultMessages.get("OUTROS"));

    private String value;
    private String meaning;

    private TipoAux(String value, String meaning) {

        this.value = value;
        this.meaning = meaning;
    }

    public static Domain tipoAux() {

        // Constants and labels are kept in matching order.
        TipoAux[] ves = new TipoAux[] {DIGITAL, OUTROS};

        String[] desc = {DefaultMessages.get("DIGITAL"), DefaultMessages.get("OUTROS")};

        Domain dm = new Domain(ves, desc);

        return dm;
    }

    @Override
    public String getValue() {
        return this.value;
    }
    
    @Override
    public String toString() {
        return this.meaning;
    }
}
