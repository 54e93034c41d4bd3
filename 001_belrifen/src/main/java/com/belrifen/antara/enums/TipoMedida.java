/*
 * Unit-of-measure kinds, each keyed by a one-letter code that getValue returns. Each also has a
 * display label looked up once from DefaultMessages when the enum initializes, and toString
 * returns that label.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoMedida implements EnumDomain {
    
    AREA("A", DefaultMessages.get("AREA")),
    VOLUME("V", DefaultMessages.get("VOLUME")),
    COMPRIMENTO("C", DefaultMessages.get("COMPRIMENTO")),
    TEMPO("T", DefaultMessages.get("TEMPO")),
    PESO("P", DefaultMessages.get("PESO")),
    /**
     * PECA maps to "Q" because "P" already belongs to PESO, which keeps every code distinct.
     */
    PECA("Q", DefaultMessages.get("PECA"));
    
    private final String value;
    private final String meaning;
    
    private TipoMedida(String value, String meaning) {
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
