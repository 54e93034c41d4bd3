/*
 * Selects which quantity to use: the order quantity, the production order quantity, or the
 * production order balance. The stored value is itself a message key, so getValue returns a key
 * such as "QUANTIDADE_OP" rather than a short code. toString translates that same key, and
 * pedidoOuOp pairs the constants with those translations in order.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum PedidoOuOp implements EnumDomain {



    PEDIDO("QTDE_PEDIDO"),
    OP("QUANTIDADE_OP"),
    QUANTIDADE_SALDO_OP("QUANTIDADE_SALDO_OP");

    private String value;

    private PedidoOuOp(String value ) {
        this.value =  value;
    }


    public static Domain pedidoOuOp(){
        return new Domain(
                new PedidoOuOp[]{PEDIDO, OP, QUANTIDADE_SALDO_OP},
                new String[] {DefaultMessages.get("QTDE_PEDIDO"),
                        DefaultMessages.get("QUANTIDADE_OP"), DefaultMessages.get("QUANTIDADE_SALDO_OP")});

    }



    public String getValue()
    {
        return this.value;
    }

    @Override
    public String toString()
    {
        return DefaultMessages.get(this.value);
    }
}
