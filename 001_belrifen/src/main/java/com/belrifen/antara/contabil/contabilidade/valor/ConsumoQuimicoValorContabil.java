/*
 * Key for the single pre-posting amount in consumption data sets.
 */
package com.belrifen.antara.contabil.contabilidade.valor;

public enum ConsumoQuimicoValorContabil {

    vlPreLancamento;
}
