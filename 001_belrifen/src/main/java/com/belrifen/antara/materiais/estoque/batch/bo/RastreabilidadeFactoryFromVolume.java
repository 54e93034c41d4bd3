/*
 * Builds traceability for material taken from a volume by handing the work to whichever factory
 * RastreabilidadeStrategyFactory picks for the volume's origin batch. The volume batch only routes
 * the call: the origin batch is passed on as the source.
 */
package com.belrifen.antara.materiais.estoque.batch.bo;

import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;

import java.util.List;

public class RastreabilidadeFactoryFromVolume implements RastreabilidadeFactory<VolumeBatch> {

    private RastreabilidadeStrategyFactory factory = new RastreabilidadeStrategyFactory();
    
    @Override
    public List<BatchRastreabilidade> createRastreabilidade(Double qtMateriaPrimaOrigem, VolumeBatch volumeBatch) {

        // Raw type, because the right factory depends on the origin batch's type, which is only
        // known at runtime.
        RastreabilidadeFactory rastreabilidadeFactory = factory.createStrategy(volumeBatch.getBatchOrigem());

        return rastreabilidadeFactory.createRastreabilidade(qtMateriaPrimaOrigem, volumeBatch.getBatchOrigem());
    }

}
