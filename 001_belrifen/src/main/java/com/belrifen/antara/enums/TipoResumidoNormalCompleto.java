/*
 * Three detail levels, each holding a label fetched once from DefaultMessages when the enum class
 * initialises.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoResumidoNormalCompleto implements EnumDomain {

    RESUMIDO(DefaultMessages.get("RESUMIDO")),



    NORMAL(DefaultMessages.get("NORMAL")),



    COMPLETO(DefaultMessages.get("COMPLETO"));

    private String meaning;

    private TipoResumidoNormalCompleto(String meaning) {
        this.meaning = meaning;
    }


    public String toString() {
        return meaning;
    }

    /**
     * getValue and toString both return that label; there is no separate code.
     */
    public String getValue() {
        return meaning;
    }

}
