/*
 * Base for the services that handle an OP closing (EncerramentoOP), handing the decision whether
 * to generate future stock plans to the closing definition bean injected by name.
 */
package com.belrifen.antara.materiais.estoquefuturo.service.encerramentoOP;

import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoquefuturo.service.AbstractPlanoEstoqueFuturoService;
import com.belrifen.antara.materiais.estoquefuturo.service.PlanoEstoqueFuturoDefinition;

import javax.annotation.Resource;

public abstract class AbstractPlanoEstoqueFuturoEncerramentoOPService extends AbstractPlanoEstoqueFuturoService<EncerramentoOP> {
	
	@Resource(name="planoEstoqueFuturoEncerramentoOPDefinition")
	protected PlanoEstoqueFuturoDefinition<EncerramentoOP> definition;

	@Override
	protected boolean deveGerarPlanoEstoqueFuturo(final EncerramentoOP encerramentoOP) {
		return definition.deveGerarPlanoEstoqueFuturo(encerramentoOP);
	}

}
