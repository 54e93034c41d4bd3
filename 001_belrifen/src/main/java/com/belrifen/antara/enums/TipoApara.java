/*
 * Maps each trim or weight kind to its stored code; there is no toString override, so printing a
 * constant gives its constant name.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;

public enum TipoApara implements EnumDomain {

    APARA_VERDE("V"),
    APARA_PRE_DESCARNE("P"),
    APARA_RE_DESCARNE("R"),
    APARA_WET_BLUE("W"),
    PESO_SAL("S"),
    COURO_PESO_PDA("C"),
    /**
     * Shares the "C" prefix with COURO_PESO_PDA, so codes must be compared whole.
     */
    COURO_QUANTIDADE_PDA("C2"),
    PESO_GORDURA("G"),
    TRIPA("T");

    private String value;

    private TipoApara(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
