/*
 * Generic contract that maps a list of commission definitions to a list of T.
 */
package com.belrifen.antara.financeiro.comissao.interfaces;

import java.util.List;

public interface ComissaoRepresentanteBuilder<T> {
	List<T> build(List<ComissaoRepresentanteInterface> itensComissao);
}
