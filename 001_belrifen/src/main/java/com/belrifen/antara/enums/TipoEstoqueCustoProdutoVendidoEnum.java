/*
 * Classes stock for cost of goods sold as own, third-party or resale, and derives the class from a
 * stock movement type and where the stock is located.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoEstoqueCustoProdutoVendidoEnum implements EnumDomain {
    PROPRIO ("P", "PROPRIO"),
    TERCEIROS ("T", "TERCEIROS"),
    REVENDA ("R", "REVENDA");

    private String value;
    private String meaningKey;

    TipoEstoqueCustoProdutoVendidoEnum(String value, String meaningKey) {
        this.value = value;
        this.meaningKey = meaningKey;
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return DefaultMessages.get(this.meaningKey);
    }

    /**
     * The movement type is tested first, so ("7", null) gives REVENDA. Otherwise a null location
     * gives null, PROPRIO gives PROPRIO, and any other ProprioTerceiro value gives TERCEIROS. For
     * example, ("1", PROPRIO) gives PROPRIO.
     */
    public static TipoEstoqueCustoProdutoVendidoEnum getFrom(
            String dmTipoMovimentoOperacaoEstoque,
            ProprioTerceiro dmTipoLocalizacaoEstoque) {
        if ("7".equals(dmTipoMovimentoOperacaoEstoque)) {
            return REVENDA;
        }
        if (dmTipoLocalizacaoEstoque == null) {
            return null;
        }
        return ProprioTerceiro.PROPRIO == dmTipoLocalizacaoEstoque ? TipoEstoqueCustoProdutoVendidoEnum.PROPRIO : TipoEstoqueCustoProdutoVendidoEnum.TERCEIROS;
    }
}
