/*
 * For each item of a volume split, builds traceability for the item's qtPrincipal through the
 * factory and adds it to the destination volume batch. The volume factory traces the quantity back
 * to the destination volume's origin batch.
 */
package com.belrifen.antara.materiais.estoque.batch.bo;

import com.belrifen.antara.classificacao.domain.DesmembradorVolume;
import com.belrifen.antara.classificacao.domain.DesmembradorVolumeItem;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

@AntaraService
public class RastreabilidadeServiceFromDesmembradorVolume implements RastreabilidadeService<DesmembradorVolume> {

    /**
     * By default, builds through RastreabilidadeFactoryFromVolume. The setter below can replace
     * it.
     */
    protected RastreabilidadeFactory<VolumeBatch> rastreabilidadeFactory = new RastreabilidadeFactoryFromVolume();
    
    @Override
    public void createRastreabilidadeTo(DesmembradorVolume bean) {
       
        for (DesmembradorVolumeItem item : bean.getDesmembradoresVolumesItens()) {
            // Each destination batch gets the entries exactly as the factory returns them, with no
            // merging or percentage recalculation.
            List<BatchRastreabilidade> rastreabilidade = rastreabilidadeFactory.createRastreabilidade(item.getQtPrincipal().doubleValue(), item.getVolumeBatchDestino());
            item.getVolumeBatchDestino().addRastreabilidade(rastreabilidade);
        }
    }

    /**
     * Replaces the factory used for every later call to createRastreabilidadeTo.
     */
    public void setRastreabilidadeFactory(RastreabilidadeFactory<VolumeBatch> rastreabilidadeFactory) {
        this.rastreabilidadeFactory = rastreabilidadeFactory;
    }
}
