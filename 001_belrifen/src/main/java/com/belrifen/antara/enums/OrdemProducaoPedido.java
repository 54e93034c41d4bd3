/*
 * Choice between production order and sales order, with codes "O" and "P" and labels resolved once
 * at class initialization.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum OrdemProducaoPedido implements EnumDomain {

    ORDEM_PRODUCAO("O", DefaultMessages.get("ORDEM_PRODUCAO")),
    PEDIDO_VENDA("P", DefaultMessages.get("PEDIDO_VENDA"));

    private String value;
    private String meaning;

    OrdemProducaoPedido(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return meaning;
    }

    /**
     * Only "O" maps to ORDEM_PRODUCAO. Every other input, including null or an unknown code,
     * yields PEDIDO_VENDA.
     */
    public static OrdemProducaoPedido value(String value) {
        if ("O".equals(value))
            return ORDEM_PRODUCAO;
        return PEDIDO_VENDA;
    }
}
