/*
 * Four report detail levels whose labels are fetched from DefaultMessages once, during enum class
 * initialisation, and then reused.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoResumidoCompletoFuncionarioMensal implements EnumDomain {

    RESUMIDO(DefaultMessages.get("RESUMIDO")),



    COMPLETO(DefaultMessages.get("COMPLETO")),



    FUNCIONARIO(DefaultMessages.get("FUNCIONARIO")),



    MENSAL(DefaultMessages.get("MENSAL"));

    private String meaning;

    private TipoResumidoCompletoFuncionarioMensal(String meaning) {
        this.meaning = meaning;
    }


    public String toString() {
        return meaning;
    }

    /**
     * Returns the stored label, so any comparison on the value depends on the text resolved at
     * initialisation.
     */
    public String getValue() {
        return meaning;
    }

}
