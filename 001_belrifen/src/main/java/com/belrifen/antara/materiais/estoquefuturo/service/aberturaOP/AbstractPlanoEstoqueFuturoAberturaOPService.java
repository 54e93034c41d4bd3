/*
 * Binds the template service to production-order openings (AberturaOP). It delegates the
 * eligibility test to the bean named planoEstoqueFuturoAberturaOPDefinition, so generation and
 * cancellation both follow that definition's rules, including the exception it throws.
 */
package com.belrifen.antara.materiais.estoquefuturo.service.aberturaOP;

import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.materiais.estoquefuturo.service.AbstractPlanoEstoqueFuturoService;
import com.belrifen.antara.materiais.estoquefuturo.service.PlanoEstoqueFuturoDefinition;

import javax.annotation.Resource;

public abstract class AbstractPlanoEstoqueFuturoAberturaOPService extends AbstractPlanoEstoqueFuturoService<AberturaOP> {

    @Resource(name = "planoEstoqueFuturoAberturaOPDefinition")
    protected PlanoEstoqueFuturoDefinition<AberturaOP> definition;

    @Override
    protected boolean deveGerarPlanoEstoqueFuturo(AberturaOP aberturaOP) {
        return definition.deveGerarPlanoEstoqueFuturo(aberturaOP);
    }

}
