/*
 * Contract that builds a list of ComissaoRepresentanteInterface definitions from a filter.
 */
package com.belrifen.antara.financeiro.comissao.interfaces;

import java.util.List;

public interface AntaraComissaoRepresentanteInterface {
	List<ComissaoRepresentanteInterface> build(ComissaoRepresentanteInterfaceFilter filter);
}
