/*
 * Lists the order-type choices of the report filter as a code and a message key, with no report
 * parameter.
 */
package com.belrifen.antara.venda.pedido.relatorio;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoPedidoFiltro implements EnumDomain {

    PRE_PEDIDO("PP", "PRE_PEDIDO"),
    PEDIDO_NAO_LIBERADO("PNL", "PEDIDO_NAO_LIBERADO"),
    PEDIDO_LIBERADO("PL", "PEDIDO_LIBERADO"),
    PEDIDO_CONFIRMADO("PC", "PEDIDO_CONFIRMADO"),
    TODOS("T", "TODOS");

    private final String value;
    private final String meaning;

    /**
     * The label is looked up through DefaultMessages only when toString is called.
     */
    TipoPedidoFiltro(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(meaning);
    }
}
