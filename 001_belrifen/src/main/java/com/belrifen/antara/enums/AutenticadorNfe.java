/*
 * Fixed set of NF-e authorisation sources, each with a one-letter code and a literal, untranslated
 * label returned by toString; the codes do not always match the label's initial, as BELRIFEN uses
 * "Y".
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;

public enum  AutenticadorNfe implements EnumDomain {
    SEFAZ("S", "SEFAZ"),
    ESALES("E", "E-SALES"),
    BELRIFEN("Y", "BELRIFEN"),
    EFETIVACAO_AUTOMATICA("A", "Efetivacao Automatica"),
    ;
    private String value;
    private String meaning;

    AutenticadorNfe(String value, String meaning){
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
