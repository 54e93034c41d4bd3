/*
 * Looks up a ContaContabil by its string code for callers that need an accounting account.
 */
package com.belrifen.antara.financeiro.tesouraria;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;

public interface ContaContabilSource {

	ContaContabil getContaContabil(String codigo);

}
