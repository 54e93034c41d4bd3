/*
 * Enumerates a single accounting value name, vlMovimentoEstoque.
 */
package com.belrifen.antara.contabil.contabilidade.valor;

public enum TransferenciaEstoqueNotas {
    vlMovimentoEstoque
}
