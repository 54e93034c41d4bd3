/*
 * Three report detail levels, each holding a label that is fetched from DefaultMessages once, when
 * the enum class initialises, and then stored.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoResumidoCompletoFuncionario implements EnumDomain {

    RESUMIDO(DefaultMessages.get("RESUMIDO")),



    COMPLETO(DefaultMessages.get("COMPLETO")),



    FUNCIONARIO(DefaultMessages.get("FUNCIONARIO"));

    private String meaning;

    private TipoResumidoCompletoFuncionario(String meaning) {
        this.meaning = meaning;
    }


    public String toString() {
        return meaning;
    }

    /**
     * The value is that resolved label, not a fixed code.
     */
    public String getValue() {
        return meaning;
    }

}
