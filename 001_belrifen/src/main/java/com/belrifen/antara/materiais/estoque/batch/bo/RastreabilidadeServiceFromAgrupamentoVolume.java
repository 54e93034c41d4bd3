/*
 * Adds traceability to the batches produced by grouping volumes. Each volume's share is traced
 * back through RastreabilidadeFactoryFromVolume to the volume's origin batch. With
 * AGRUPAR_EM_BATCH_UNICO, the traceability of all related volumes is built together, merged by
 * lote and attached to the batch of the volume in the current iteration. With any other method,
 * each volume's batch gets only its own traceability.
 */
package com.belrifen.antara.materiais.estoque.batch.bo;

import com.belrifen.antara.classificacao.domain.AgrupadorVolume;
import com.belrifen.antara.classificacao.domain.VolumeAgrupadoBatchGeradoDTO;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.MetodoAgrupamentoEmbalagem;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

@AntaraService
public class RastreabilidadeServiceFromAgrupamentoVolume implements RastreabilidadeService<AgrupadorVolume> {

    private RastreabilidadeFactory<VolumeBatch> rastreabilidadeFactory = new RastreabilidadeFactoryFromVolume();
    
    @Override
    public void createRastreabilidadeTo(AgrupadorVolume bean) {
        
        for (VolumeAgrupadoBatchGeradoDTO volumeBatchGerado : bean.getVolumesRelacionados()) {
            
            // The method is read from the grouper, not from the volume, so every iteration takes
            // the same branch.
            if (bean.getMetodoAgrupamentoUtilizado() == MetodoAgrupamentoEmbalagem.AGRUPAR_EM_BATCH_UNICO) {
                
                List<BatchRastreabilidade> rastreabilidades = new ArrayList<>();
                // Builds the combined list over all related volumes, each contributing its
                // qtPrincipal. With n volumes, this is done n times, once per volume whose batch
                // receives it.
                bean.getVolumesRelacionados().stream()
                                             .map(saldo -> rastreabilidadeFactory.createRastreabilidade(saldo.getQtPrincipal(), 
                                                                                                        saldo.getVolumeBatch()))
                                             .forEach(rastreabilidades::addAll);
                
                // Merges equal lotes coming from different volumes and sets percentages on the
                // receiving batch.
                RastreabilidadeAdder rastreabilidadeAdder = new RastreabilidadeAdder(rastreabilidades);
                rastreabilidadeAdder.addRastreabilidadeToBatch(volumeBatchGerado.getVolumeBatch());
                
            } else {
                
                // Without single-batch grouping, the traceability is not merged or given fresh
                // percentages; it is added as the factory returns it.
                List<BatchRastreabilidade> rastreabilidade = rastreabilidadeFactory.createRastreabilidade(volumeBatchGerado.getQtPrincipal(), 
                                                                                                          volumeBatchGerado.getVolumeBatch());
                volumeBatchGerado.getVolumeBatch().addRastreabilidade(rastreabilidade);
                
            }
        }
    }

}
