/*
 * Lists five kinds of change to a critical analysis, each with a stored code from "0" to "4" that
 * getValue returns, and a message key that toString resolves through DefaultMessages into display
 * text.
 */
package com.belrifen.antara.venda.pedido.analise.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoAlteracaoAnaliseCritica implements EnumDomain {

    FICHA_TECNICA("0", "FICHA_TECNICA"),
    CONDICOES_GERAIS("1", "CONDICOES_GERAIS"),
    ACESSORIOS("2", "ACESSORIOS"),
    APROVACAO("3", "APROVACAO"),
    CONCLUIDO("4", "CONCLUIDO");

    private String value;
    private String meaning;

    TipoAlteracaoAnaliseCritica(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        // The text comes from the message lookup, not from the constant name.
        return DefaultMessages.get(this.meaning);
    }
}
