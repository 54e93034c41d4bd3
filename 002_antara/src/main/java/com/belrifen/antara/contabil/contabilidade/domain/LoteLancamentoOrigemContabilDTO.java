/*
 * Immutable pair of a LoteLancamentoContabil and an OrigemPreLancamento, set once in the
 * constructor and exposed only through getters; unlike the domain beans it neither is Serializable
 * nor fires events.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

public class LoteLancamentoOrigemContabilDTO {

	private LoteLancamentoContabil loteLancamentoContabil;
	private OrigemPreLancamento origemPreLancamento;

	public LoteLancamentoOrigemContabilDTO(
			LoteLancamentoContabil loteLancamentoContabil, OrigemPreLancamento origemPreLancamento) {
		this.loteLancamentoContabil = loteLancamentoContabil;
		this.origemPreLancamento = origemPreLancamento;
	}
	
	public LoteLancamentoContabil getLoteLancamentoContabil() {
		return loteLancamentoContabil;
	}

	public OrigemPreLancamento getOrigemPreLancamento() {
		return origemPreLancamento;
	}


}
