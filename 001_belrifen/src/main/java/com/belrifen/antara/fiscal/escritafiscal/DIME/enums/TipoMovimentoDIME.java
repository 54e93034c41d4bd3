/*
 * Enum of three movement kinds, each carrying a one-digit code returned by getValue. It does not
 * implement EnumDomain.
 */
package com.belrifen.antara.fiscal.escritafiscal.DIME.enums;

public enum TipoMovimentoDIME {
    SEM_MOVIMENTO_SEM_SALDO("1"),
    SEM_MOVIMENTO_COM_SALDO("2"),
    COM_MOVIMENTO("3");

    private String value;

    TipoMovimentoDIME(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
