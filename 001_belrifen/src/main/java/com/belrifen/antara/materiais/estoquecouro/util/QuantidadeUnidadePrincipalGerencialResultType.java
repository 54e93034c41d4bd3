/*
 * Chooses which unit codes a totalization groups and sums by: both codes, only the principal code,
 * or only the managerial code. getResult in TotalizadorUnidadePrincipalGerencial reads the two
 * flags to decide which codes go into the grouping key and which quantities get updated.
 */
package com.belrifen.antara.materiais.estoquecouro.util;

public enum QuantidadeUnidadePrincipalGerencialResultType {

	QUANTIDADE_PRINCIPAL_E_QUANTIDADE_GERENCIAL(true, true),
	SOMENTE_QUANTIDADE_PRINCIPAL(true, false),
	SOMENTE_QUANTIDADE_GERENCIAL(false, true);
	
	private boolean totalizarPorUnidadePrincipal;
	private boolean totalizarPorUnidadeGerencial;

	private QuantidadeUnidadePrincipalGerencialResultType(boolean totalizarPorUnidadePrincipal, boolean totalizarPorUnidadeGerencial) {
		this.totalizarPorUnidadePrincipal = totalizarPorUnidadePrincipal;
		this.totalizarPorUnidadeGerencial = totalizarPorUnidadeGerencial;
	}

	public boolean isTotalizarPorUnidadePrincipal() {
		return totalizarPorUnidadePrincipal;
	}
	public boolean isTotalizarPorUnidadeGerencial() {
		return totalizarPorUnidadeGerencial;
	}
}
