/*
 * Shipment statuses stored as single characters, with labels resolved once when the enum loads.
 * getValue turns the char into a one-character String, and value(char) maps a code back to its
 * constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SituacaoRemessa implements EnumDomain {
    GERADA('G',DefaultMessages.get("GERADA")),
    ENVIADO('E',DefaultMessages.get("ENVIADO")),
    RETORNADO('R',DefaultMessages.get("RETORNADO")),
    CANCELADA('C',DefaultMessages.get("CANCELADA"));


    private char value;
    private String meaning;

    private SituacaoRemessa(char value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value+"";
    }

    @Override
    public String toString() {
        return meaning;
    }

    /**
     * Case-sensitive: lowercase 'g', or any character not listed, returns null.
     */
    public static SituacaoRemessa value(char value){
        switch (value){
            case 'C': return CANCELADA;
            case 'E': return ENVIADO;
            case 'G': return GERADA;
            case 'R': return RETORNADO;

        }
        return null;
    }
}
