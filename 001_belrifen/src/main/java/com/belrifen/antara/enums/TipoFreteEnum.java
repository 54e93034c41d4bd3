/*
 * Freight modes, by driver or by carrier. The display text is resolved once when the enum loads,
 * and tipoFreteEnum builds a Domain from the constants and their labels.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoFreteEnum implements EnumDomain  {
    /**
     * DefaultMessages.get runs during enum initialization, so toString keeps that text for the
     * life of the class and does not follow later changes.
     */
    MOTORISTA ("M", DefaultMessages.get("POR_MOTORISTA")),
    TRANSPORTADORA ("T", DefaultMessages.get("POR_TRANSPORTADORA"));

    private String value;
    private String meaning;

    TipoFreteEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain tipoFreteEnum() {
        // This Domain receives the constants themselves rather than their code strings, and looks
        // the labels up again on each call.
        return new Domain(new TipoFreteEnum[]{MOTORISTA, TRANSPORTADORA}, new String[] {
                DefaultMessages.get("POR_MOTORISTA"),
                DefaultMessages.get("POR_TRANSPORTADORA")});
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return meaning;
    }
}
