/*
 * Exposes a list of per-unit-pair totals to callers that only need the result.
 */
package com.belrifen.antara.materiais.estoquecouro.util;

import java.util.List;

public interface TotalizadorUnidadeMedidaInterface {

	public List<QuantidadeUnidadePrincipalGerencial> getTotais();
	
}
