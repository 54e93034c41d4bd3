/*
 * Keys the cash flow factory assigns and writes by name().
 */
package com.belrifen.antara.contabil.contabilidade.valor;

public enum MovimentoValorFluxoValorContabil {
	vlLancamento,
	vlJuro,
	vlDesconto,
	vlAcrescimo,
	vlOutrasDespesas,
	vlVariacaoAtiva,
	vlVariacaoPassiva
}
