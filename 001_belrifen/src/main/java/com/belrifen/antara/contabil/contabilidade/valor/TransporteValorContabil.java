/*
 * Declares 32 value names: advances and trip expenses, then tax, receivable and refund amounts,
 * and finally a set whose names carry the RF suffix.
 */
package com.belrifen.antara.contabil.contabilidade.valor;

/**
 * Usado para contabilizar o fechamento do Transporte
 *
 */

public enum TransporteValorContabil {

    vlOutrosAdiantamentos,
    vlTotalDiarias,
    vlAjudaCusto,
    vlCombustivelPagar,
    vlCombustivelPago,
    vlLubrificantes,
    vlPecas,
    vlPneus,
    vlBorracharia,
    vlServico,
    vlTelefone,
    vlNotasFiscais,
    vlTaxiOnibus,
    vlOutrasDespesas,
    vlCargaDescarga,
    vlTotalRecibo,
    vlIrrf,
    vlIrrfMes,
    vlIcms,
    vlContribPrevidenciaria,
    vlSestSenat,
    vlInss,
    vlAReceber,
    vlAdiantamento,
    vlRestituicaoEmpresa,
    vlRestituicaoFuncionario,
    vlFreteRF,
    vlDescInssRF,
    vlDescIrrfRF,
    vlPedagioRF,
    vlAdiantamentoRF,
    vlLiquidoRF
}
