/*
 * Domain of three choices about using purchase orders for a note. Each constant pairs the
 * one-letter code returned by getValue with an I18nMessage built from message keys, and toString
 * returns that message's getResult.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.domain.EnumDomain;

public enum PermitePedidoCompraParaNota implements EnumDomain {

    /**
     * Code "F" marks the option that still accepts items without an order. "S" makes
     * order-generated items the only ones allowed.
     */
    SIM_PERMITE_ADICIONAR_EXTRAS("F", I18nMessage.create().concatI18n("SIM").concat(" - ").concatI18n("PERMITE_ADICIONAR_ITENS_SEM_PEDIDO").end()),
    SIM_OBRIGATORIO("S", I18nMessage.create().concatI18n("SIM").concat(" - ").concatI18n("SOMENTE_ITENS_GERADOS_POR_PEDIDO").end()),
    NAO("N", I18nMessage.create().concatI18n("NAO").end());

    private final String value;
    private final I18nMessage meaning;

    PermitePedidoCompraParaNota(String value, I18nMessage meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.meaning.getResult();
    }

}
