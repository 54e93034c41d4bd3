/*
 * Chooses whether a theoretical weight comes from the base animal size or from the technical
 * sheet. Each label is resolved through DefaultMessages once, when the constants are initialised,
 * and stored as meaning, so toString returns that stored text. tipoCalculoPesoTeoricoOP builds a
 * Domain that pairs both constants with labels looked up again at call time.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoCalculoPesoTeoricoOP implements EnumDomain {

    TAMANHO_ANIMAL_BASE("T", DefaultMessages.get("TAMANHO_ANIMAL_BASE")),
    FICHA_TECNICA("F", DefaultMessages.get("FICHA_TECNICA"));

    private String value;
    private String meaning;

    TipoCalculoPesoTeoricoOP(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Constants and labels are listed in the same order. A new constant goes into both arrays at
     * the same position.
     */
    public static Domain tipoCalculoPesoTeoricoOP() {
        return new Domain(new TipoCalculoPesoTeoricoOP[]{
                TipoCalculoPesoTeoricoOP.TAMANHO_ANIMAL_BASE,
                TipoCalculoPesoTeoricoOP.FICHA_TECNICA},
                new String[]{
                        DefaultMessages.get("TAMANHO_ANIMAL_BASE"),
                        DefaultMessages.get("FICHA_TECNICA")});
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
