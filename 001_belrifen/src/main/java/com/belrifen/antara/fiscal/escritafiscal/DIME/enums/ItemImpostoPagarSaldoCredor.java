/*
 * Enum of DIME items for the "imposto a pagar ou saldo credor" calculation, each pairing a code
 * with a description. getValue returns the code. CalculoImpostoPagarSaldoCredor writes that code
 * as the item number of each line it outputs, and gives SALDO_DEVEDOR and IMPOSTO_RECOLHER special
 * handling when their value is zero.
 */
package com.belrifen.antara.fiscal.escritafiscal.DIME.enums;

import com.belrifen.domain.EnumDomain;

public enum ItemImpostoPagarSaldoCredor implements EnumDomain {
    /**
     * The codes are Strings so leading zeros survive. For example, "010" is written as is rather
     * than as the number 10.
     */
    CALCULO_IMPOSTO_PAGAR_SALDO_CREDOR("90", "Calculo do Imposto a Pagar ou Saldo Credor"),
    SUBTOTAL_DEBITOS("010", "Subtotal de debitos"),
    SALDOS_DEVEDORES_RECEBIDOS("020", "Saldos devedores recebidos de estabelecimentos consolidados"),
    CREDITOS_TRANSFERIDOS_OUTROS_CONTRIBUINTES("030", "Creditos transferidos para outros contribuintes"),
    TOTAL_DEBITOS("040", "Total de debitos"),
    SUBTOTAL_CREDITOS("050", "Subtotal de creditos"),
    SALDOS_CREDORES_RECEBIDOS("060", "Saldos credores recebidos de estabelecimentos consolidados"),
    CREDITOS_RECEBIDOS_TRANSFERENCIA("070", "Creditos recebidos por transferencia de outros contribuintes"),
    TOTAL_CREDITOS("080", "Total de creditos"),
    IMPOSTOS_PRIMEIRO_DECENDIO("090","Imposto do 1o. decendio"),
    IMPOSTOS_SEGUNDO_DECENDIO("100", " Imposto do 2o. decendio"),
    TOTAL_AJUSTES_APURACAO_DECENDIAL("110", "Total de ajustes da apuracao decendial"),
    SALDO_DEVEDOR("120", "Saldo devedor Creditos "),
    SALDO_DEVEDOR_TRANSFERIDO("130", "Saldo devedor transferido ao estabelecimento consolidador "),
    SALDO_CREDOR("140", "Saldo Credor"),
    SALDO_CREDOR_TRANSFERIDO("150", "Saldo credor transferido ao estabelecimento consolidador "),
    SALDO_CREDOR_CREDITOS_EXPORTACAO("160", "Saldo credor de creditos relativos a exportacao"),
    SALDO_CREDOR_SAIDAS_ISENTAS("170", "Saldo credor de creditos relativos a saidas isentas"),
    SALDO_CREDOR_SAIDAS_DIFERIDAS("180", "Saldo credor de creditos relativos a saidas diferidas"),
    SALDO_CREDOR_OUTROS_CREDITOS("190", "Saldo credor de outros creditos"),
    SALDO_CREDOR_PERIODO_SEGUINTE("998", "Saldo Credor para o periodo seguinte"),
    IMPOSTO_RECOLHER("999", "Imposto a recolher");

    /**
     * value holds the code returned by getValue, and meaning holds the text returned by toString.
     */
    private String value;
    private String meaning;

    ItemImpostoPagarSaldoCredor(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return meaning;
    }
}
