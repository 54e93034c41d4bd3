/*
 * Names the financing accounting values: asset, fees, IOF, financed and contracted totals,
 * balances, and per-installment interest, amortization and short- or long-term splits.
 */
package com.belrifen.antara.contabil.contabilidade.valor;

public enum FinanciamentoContabil {
    vlBem,
    vlParcelaAVista,
    vlTAC,
    vlOutrasTarifas,
    vlIOF,
    vlFinanciadoBem,
    vlTotalFinanciamento,
    vlContratado,
    vlSaldoDevedor,
    vlJurosParcela,
    vlAmortizacaoParcela,
    vlParcela,
    vlSaldoCirculante,
    vlJurosCurtoPrazo,
    vlSaldoNaoCirculante,
    vlJurosLongoPrazo
}
