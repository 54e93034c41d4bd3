/*
 * Eligibility rules for production-order openings, where the company comes from the opening's
 * production order. After the generic company check, the order type must be listed in the
 * company's parameter. A listed type still yields false when the parameter marks it as not moving
 * future stock.
 */
package com.belrifen.antara.materiais.estoquefuturo.service.aberturaOP;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.materiais.estoquefuturo.domain.ParametroEstoqueFuturo;
import com.belrifen.antara.materiais.estoquefuturo.service.PlanoEstoqueFuturoDefinition;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class PlanoEstoqueFuturoAberturaOPDefinition extends PlanoEstoqueFuturoDefinition<AberturaOP> {

    @Override
    protected Empresa extractEmpresa(AberturaOP aberturaOP) {
        return aberturaOP.getOrdemProducao().getEmpresa();
    }

    @Override
    public boolean deveGerarPlanoEstoqueFuturo(AberturaOP aberturaOP) {
        if (super.deveGerarPlanoEstoqueFuturo(aberturaOP)) {
            // The parameter is fetched again. It is non-null here as long as the service returns
            // the same record that the superclass check just found.
            ParametroEstoqueFuturo parametroEstoqueFuturo = parametroEstoqueFuturoService.getParametroEstoqueFuturo(
                    aberturaOP.getOrdemProducao().getEmpresa());
            // An unlisted order type aborts the whole operation with a translated business error
            // naming the type, instead of merely skipping the plan.
            if (!parametroEstoqueFuturo.isTipoOpValida(aberturaOP.getOrdemProducao().getTipoOrdemProducao())) {
                I18nMessage message = I18nMessage.create().concatI18n("TIPO_ORDEM_PRODUCAO").concat(" ")
                        .concatI18n("NAO_EXISTE").concat(" - ").concatI18n("PARAMETRO_ESTOQUE_FUTURO")
                        .concat(" ").concat(aberturaOP.getOrdemProducao().getTipoOrdemProducao().toFormattedString()).end();
                throw new BusinessRuntimeInternationalizedException(message);
            }
            return !parametroEstoqueFuturo.isTipoOpNaoMovimentamEstoqueFuturo(aberturaOP.getOrdemProducao().getTipoOrdemProducao());

        }
        return false;
    }
}
