/*
 * Lists the two stock valuation choices, each pairing a stored code with a message key shown
 * through DefaultMessages and with a name string that getClassName returns.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ClasseValorizacaoEstoque implements EnumDomain {

    ATUAL ("A", "ATUAL", "valorizacaoEstoqueCustoMedioCouroFacade"),
    PROPRIO_TERCEIRO ("T", "TESTE", "valorizacaoEstoqueCustoMedioProprioTerceiroFacade");

    private final String value;
    private final String className;
    private final String meaning;

    /**
     * Parameters arrive as value, meaning, className, so the third literal of each constant is
     * what getClassName returns.
     */
    ClasseValorizacaoEstoque(String value, String meaning, String className) {
        this.value = value;
        this.meaning = meaning;
        this.className = className;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(meaning);
    }

    public String getClassName() {
        return className;
    }
}
