/*
 * Binds the generic future-stock plan service to Expediente and leaves the decision on whether a
 * plan is generated to the injected definition bean.
 */
package com.belrifen.antara.materiais.estoquefuturo.service.expediente;

import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.estoquefuturo.service.AbstractPlanoEstoqueFuturoService;
import com.belrifen.antara.materiais.estoquefuturo.service.PlanoEstoqueFuturoDefinition;

import javax.annotation.Resource;

public abstract class AbstractPlanoEstoqueFuturoExpedienteService extends AbstractPlanoEstoqueFuturoService<Expediente> {

    /**
     * Injected by bean name, so the bean registered as planoEstoqueFuturoExpedienteDefinition must
     * be typed for Expediente.
     */
    @Resource(name = "planoEstoqueFuturoExpedienteDefinition")
    protected PlanoEstoqueFuturoDefinition<Expediente> definition;

    @Override
    protected boolean deveGerarPlanoEstoqueFuturo(Expediente geradorDePlanoEstoqueFuturo) {
        return definition.deveGerarPlanoEstoqueFuturo(geradorDePlanoEstoqueFuturo);
    }
}
