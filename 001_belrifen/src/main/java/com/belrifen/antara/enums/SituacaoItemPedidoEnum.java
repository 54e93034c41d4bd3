package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SituacaoItemPedidoEnum implements EnumDomain {

    ABERTO("0", DefaultMessages.get("ITEM_PEDIDO_ABERTO")),
    ENCERRADO("1", DefaultMessages.get("ITEM_PEDIDO_ENCERRADO")),
    CANCELADO("9", DefaultMessages.get("ITEM_PEDIDO_CANCELADO")),
    /**
     * The value "0,1,9" lists the ABERTO, ENCERRADO and CANCELADO codes, so it matches no single
     * stored code.
     */
    TODOS("0,1,9", DefaultMessages.get("TODOS")),
    NAO_CANCELADOS("0,1", DefaultMessages.get("NAO_CANCELADOS"));

    private String value;
    private String meaning;

    SituacaoItemPedidoEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.meaning;
    }

    /**
     * Looks up a constant by its resolved label, not by its code, and returns null when no label
     * matches.
     */
    public static SituacaoItemPedidoEnum value(String meaning) {
        for (SituacaoItemPedidoEnum bean : SituacaoItemPedidoEnum.values()) {
            if (bean.toString().equals(meaning)) {
                return bean;
            }
        }
        return null;
    }

}
