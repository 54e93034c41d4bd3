/*
 * Report-type choice with the codes "1" to "3". toString builds chained labels for the two
 * compound options and falls back to the message key for the plain one. value(String) turns a code
 * back into a constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum AnaliseResultadoPedidoTipoRelatorioEnum implements EnumDomain {

    CLIENTE_ARTIGO_PEDIDO_OP("1", "CLIENTE_ARTIGO_PEDIDO_OP"),
    CLIENTE_ARTIGO("2", "CLIENTE_ARTIGO"),
    CLIENTE("3", "CLIENTE");

    private String value;
    private String meaning;

    AnaliseResultadoPedidoTipoRelatorioEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public String getValue() {
        return value;
    }

    public String toString() {

        switch (this) {
            case CLIENTE_ARTIGO_PEDIDO_OP:
                // Each part is looked up separately, giving label(CLIENTE) + " -> " +
                // label(ARTIGO) + " -> " + label(PEDIDO) + " -> " + label(OP).
                return DefaultMessages.get("CLIENTE") + " -> " + DefaultMessages.get("ARTIGO") + " -> " +
                        DefaultMessages.get("PEDIDO") + " -> " + DefaultMessages.get("OP");
            case CLIENTE_ARTIGO:
                return DefaultMessages.get("CLIENTE") + " -> " + DefaultMessages.get("ARTIGO");
        }

        // Reached by CLIENTE, which has no case and resolves its own key.
        return DefaultMessages.get(meaning);
    }

    /**
     * Returns null when no code matches, including for null input.
     */
    public static AnaliseResultadoPedidoTipoRelatorioEnum value(String value) {
        for (AnaliseResultadoPedidoTipoRelatorioEnum objEnum : values()) {
            if (objEnum.getValue().equals(value)) {
                return objEnum;
            }
        }

        return null;
    }
}
