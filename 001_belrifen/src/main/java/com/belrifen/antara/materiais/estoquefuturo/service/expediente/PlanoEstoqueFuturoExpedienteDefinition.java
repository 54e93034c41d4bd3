/*
 * Supplies the Expediente-specific pieces of the future-stock plan rules: the company is read from
 * the expediente, and the generation check is the inherited one.
 */
package com.belrifen.antara.materiais.estoquefuturo.service.expediente;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.estoquefuturo.service.PlanoEstoqueFuturoDefinition;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class PlanoEstoqueFuturoExpedienteDefinition extends PlanoEstoqueFuturoDefinition<Expediente>{

    @Override
    protected Empresa extractEmpresa(Expediente expediente) {
        return expediente.getEmpresa();
    }

    /**
     * Only calls the parent version, so the rule for Expediente is the same as the base
     * definition's.
     */
    @Override
    public boolean deveGerarPlanoEstoqueFuturo(Expediente entidadeToAtualizaAlmoxarifado) {
        return super.deveGerarPlanoEstoqueFuturo(entidadeToAtualizaAlmoxarifado);
    }
}
