/*
 * Production-book phases, whose labels are translated once, when the constants are created.
 * Declaration order differs from code order: TRIAGEM ("4") comes first and FASE_II_III is "5". So
 * values() and ordinal() follow that layout, not the numeric codes.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Classe Generica de enumeração
 */
public enum FaseLivroFabricacao implements EnumDomain{
    TRIAGEM("4", DefaultMessages.get("TRIAGEM")),
	FASE_I("1", DefaultMessages.get("FASE_I")),
    FASE_II("2", DefaultMessages.get("FASE_II")),
    FASE_III("3", DefaultMessages.get("FASE_III")),
	FASE_II_III("5", DefaultMessages.get("FASE_II_III"));

    private String value;
    private String meaning;

    FaseLivroFabricacao(String value, String meaning){
        this.value = value;
        this.meaning = meaning;
    }

    public String getValue() { return value; }

    /*
     * (non-Javadoc)
     *
     * @see com.belrifen.domain.EnumDomain#toString() O meaning já vem traduzido
     */
    public String toString(){
        return meaning;
    }

}
