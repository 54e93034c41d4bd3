/*
 * Two management-structure options, cost center or none, each with a one-letter code and a message
 * key. tipoEstruturaGerencial packs them into a Domain of codes and display labels.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoEstruturaGerencialEnum implements EnumDomain {
    CENTRO_CUSTO ("C", "CENTRO_CUSTO"),
    NENHUM ("N", "NENHUM"),
    ;

    private String value;
    private String meaning;

    TipoEstruturaGerencialEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(this.meaning);
    }

    /**
     * Pairs codes and labels by index, C with its label first and then N, and looks the labels up
     * on each call. A new constant must be added to both arrays in the same position.
     */
    public static Domain tipoEstruturaGerencial() {
        return new Domain(new String[]{CENTRO_CUSTO.getValue(), NENHUM.getValue()}
                , new String[]{DefaultMessages.get(CENTRO_CUSTO.meaning), DefaultMessages.get(NENHUM.meaning)});
    }
}
