/*
 * Gets a generator from IndicadorMateriaPrimaFactory for a definition and passes the production
 * order to it. The one-argument overload builds the definition from the order itself. The
 * two-argument overload uses the caller's definition as given, so the caller can choose the
 * generator.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.ordemproducao.domain.IndicadorMateriaPrima;
import com.belrifen.antara.industrial.ordemproducao.domain.IndicadorMateriaPrimaDefinition;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class IndicadorMateriaPrimaServiceImpl implements IndicadorMateriaPrimaService{


    @Override
    public IndicadorMateriaPrima generate(OrdemProducao ordemProducao) {
        IndicadorMateriaPrimaDefinition definition = IndicadorMateriaPrimaDefinition.createDefinitionGeraIndicador(ordemProducao);
        return IndicadorMateriaPrimaFactory.create(definition).generate(ordemProducao);
    }

    @Override
    public IndicadorMateriaPrima generate(OrdemProducao ordemProducao, IndicadorMateriaPrimaDefinition definition) {
        return IndicadorMateriaPrimaFactory.create(definition).generate(ordemProducao);
    }
}
