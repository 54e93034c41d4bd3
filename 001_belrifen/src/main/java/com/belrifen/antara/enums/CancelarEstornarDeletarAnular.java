/*
 * Names four undo actions, cancel, reverse, delete and annul, with the one-letter codes C, E, D
 * and A.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum CancelarEstornarDeletarAnular implements EnumDomain {

    CANCELAR("C", "CANCELAR"),
    ESTORNAR("E", "ESTORNAR"),
    DELETAR("D", "DELETAR"),
    ANULAR("A", "ANULAR");

    private String value;
    private String meaning;

    CancelarEstornarDeletarAnular(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString(){
        // Looks up the label on every call; there is no locale overload, so the default message
        // lookup applies.
        return DefaultMessages.get(this.meaning);
    }
}
