/*
 * Keys for the five cheque amounts held in each cheque data set.
 */
package com.belrifen.antara.contabil.contabilidade.valor;

public enum ChequeEmitidoValorContabil {

    vlCheque,

    vlImposto,

    vlRetencao,

    vlIndEconomico,

    vlIndEconomicoDestino;
}
