/*
 * Lists three constants whose stored code equals the constant name, e.g. SAIDAS has the value
 * "SAIDAS". saldoEntradaSaida returns a Domain of the constants and their labels; there is no
 * reverse lookup from a code.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SaldoEntradaSaida implements EnumDomain {

    /**
     * The label is resolved once, at class initialization, and toString then returns it unchanged.
     */
    ENTRADAS("ENTRADAS", DefaultMessages.get("ENTRADAS")),
    SAIDAS("SAIDAS", DefaultMessages.get("SAIDAS")),
    SALDOS("SALDOS", DefaultMessages.get("SALDOS"));

    SaldoEntradaSaida(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain saldoEntradaSaida() {
        return new Domain(new SaldoEntradaSaida[]{ENTRADAS, SAIDAS, SALDOS},
                new String[]{DefaultMessages.get("ENTRADAS"), DefaultMessages.get("SAIDAS"), DefaultMessages.get("SALDOS")});
    }

    @Override
    public String getValue() {
        return (this.value);
    }

    @Override
    public String toString() {
        return (this.meaning);
    }

    private String value;
    private String meaning;
}
