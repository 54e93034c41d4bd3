/*
 * Base for the services that handle production orders. It injects the
 * planoEstoqueFuturoProgramacaoOPDefinition bean as a shared definition and leaves it to that
 * definition to decide whether an OrdemProducao should produce a future stock plan.
 */
package com.belrifen.antara.materiais.estoquefuturo.service.programacaoOP;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoquefuturo.service.AbstractPlanoEstoqueFuturoService;
import com.belrifen.antara.materiais.estoquefuturo.service.PlanoEstoqueFuturoDefinition;

import javax.annotation.Resource;

public abstract class AbstractPlanoEstoqueFuturoProgramacaoOPService extends AbstractPlanoEstoqueFuturoService<OrdemProducao> {

	@Resource(name = "planoEstoqueFuturoProgramacaoOPDefinition")
	protected PlanoEstoqueFuturoDefinition<OrdemProducao> definition;
	
	@Override
	protected boolean deveGerarPlanoEstoqueFuturo(OrdemProducao ordemProducao) {
		return definition.deveGerarPlanoEstoqueFuturo(ordemProducao);
	}
	
}
