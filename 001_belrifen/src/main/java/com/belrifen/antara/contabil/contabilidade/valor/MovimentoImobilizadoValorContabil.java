/*
 * Sole key, which the fixed asset factory assigns and fills by name().
 */
package com.belrifen.antara.contabil.contabilidade.valor;

public enum MovimentoImobilizadoValorContabil {
	vlMovimento
}
