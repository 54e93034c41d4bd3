/*
 * The constants' name() strings are the keys the supplier movement factory assigns and fills.
 */
package com.belrifen.antara.contabil.contabilidade.valor;

public enum MovimentoFornecedorValorContabil {
	vlLancamento,
	vlPago,
	vlJuro,
	vlDesconto,
	vlAcrescimo,
	vlOutrasDespesas,
	vlVariacaoAtiva,
	vlVariacaoPassiva,
	vlImposto,
	vlRetencao,
	vlVariacaoAtivaTotal,
	vlVariacaoPassivaTotal,
	vlVariacaoProvisaoAtivaTotal,
	vlVariacaoProvisaoPassivaTotal
}
