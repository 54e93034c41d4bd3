/*
 * Two period-search options, each paired with a two-digit code string returned by getValue: "01"
 * and "02".
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;

public enum OpcaoPesquisaTipoPeriodo implements EnumDomain {

    DIA_MES_ANO("01"),
    MES_ANO("02");

    private String value;

    OpcaoPesquisaTipoPeriodo(String value) {
        this.value = value;
    }

    public String getValue() { return value; }

}
