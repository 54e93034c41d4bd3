/*
 * Result-type choice with the codes "1" and "2". toString composes each label from two separately
 * looked-up messages joined by " - ". value(String) resolves a code to its constant, or to null
 * when nothing matches.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum AnaliseResultadoPedidoTipoResultadoEnum implements EnumDomain {

    RESULTADO_PEDIDO("1", "RESULTADO_PEDIDO"),
    RESULTADO_MES("2", "RESULTADO_MES");

    private String value;
    private String meaning;

    AnaliseResultadoPedidoTipoResultadoEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public String getValue() {
        return value;
    }

    public String toString() {

        switch (this) {
            case RESULTADO_PEDIDO:
                // For example, RESULTADO_PEDIDO shows label(RESULTADO) + " - " + label(PEDIDO),
                // and RESULTADO_MES swaps in label(MES).
                return DefaultMessages.get("RESULTADO") + " - " + DefaultMessages.get("PEDIDO");
            case RESULTADO_MES:
                return DefaultMessages.get("RESULTADO") + " - " + DefaultMessages.get("MES");
        }

        // Reached only by a constant without a case; both current constants have one.
        return DefaultMessages.get(meaning);
    }

    public static AnaliseResultadoPedidoTipoResultadoEnum value(String value) {
        for (AnaliseResultadoPedidoTipoResultadoEnum objEnum : values()) {
            if (objEnum.getValue().equals(value)) {
                return objEnum;
            }
        }

        return null;
    }
}
