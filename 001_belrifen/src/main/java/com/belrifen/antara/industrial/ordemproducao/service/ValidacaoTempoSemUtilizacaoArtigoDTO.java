/*
 * Immutable outcome of the unused-article check. ok() lets the flow continue and carries 0 days,
 * while semUtilizacaoPeriodo(n) blocks it and carries the configured limit n for the caller's
 * message. The private constructor leaves these two factories as the only ways to build it.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import java.io.Serializable;

public class ValidacaoTempoSemUtilizacaoArtigoDTO implements Serializable {

	private boolean canContinue;
	/**
	 * Carries a meaningful value only when canContinue is false; in that case it is the configured
	 * day limit, not the measured gap.
	 */
	private int qtdeDiasControleParametro;

	public static ValidacaoTempoSemUtilizacaoArtigoDTO ok() {
		return new ValidacaoTempoSemUtilizacaoArtigoDTO(true, 0);
	}

	public static ValidacaoTempoSemUtilizacaoArtigoDTO semUtilizacaoPeriodo(int qtdeDiasConfigurada) {
		return new ValidacaoTempoSemUtilizacaoArtigoDTO(false, qtdeDiasConfigurada);
	}

	private ValidacaoTempoSemUtilizacaoArtigoDTO(boolean canContinue, int qtdeDias) {
		this.canContinue = canContinue;
		this.qtdeDiasControleParametro = qtdeDias;
	}
	
	public boolean canContinue() {
		return this.canContinue;
	}

	public int getQtdeDiasControleParametro() {
		return qtdeDiasControleParametro;
	}
}
