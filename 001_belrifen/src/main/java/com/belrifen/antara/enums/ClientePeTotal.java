/*
 * Two display choices coded "C" and "P": the first is labelled with the client and supplier words
 * joined by " / ", the second with the percent and total words. The labels are built once at class
 * initialization, and there is no code-to-constant lookup.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ClientePeTotal implements EnumDomain {

    CLIENTE("C", DefaultMessages.get("CLIENTE") + " / " + DefaultMessages.get("FORNECEDOR")),
    PE_TOTAL("P", DefaultMessages.get("PERCENTUAL") + " " + DefaultMessages.get("TOTAL"));

    private String value;
    private String meaning;

    ClientePeTotal(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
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
