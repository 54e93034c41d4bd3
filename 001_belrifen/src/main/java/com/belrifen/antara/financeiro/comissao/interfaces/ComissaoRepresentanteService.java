/*
 * Service contract that creates commission definitions from the same filter type the builder
 * takes.
 */
package com.belrifen.antara.financeiro.comissao.interfaces;

import java.util.List;

public interface ComissaoRepresentanteService {
	
	List<ComissaoRepresentanteInterface> criaComissoes(ComissaoRepresentanteInterfaceFilter filter);
	
}
