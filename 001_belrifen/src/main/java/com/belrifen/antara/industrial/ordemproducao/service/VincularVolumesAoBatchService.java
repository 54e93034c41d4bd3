/*
 * Attaches a Volume to the batch of each item of a production-order closing, but only when the
 * closing generates volumes. A given existing volume is shared by all batches. Otherwise each item
 * gets its own volume, built from its VolumeDTO, given the next number from the sequence service
 * when it has none, and saved through VolumeTransformer. Items come from
 * VincularVolumesAoBatchQueue, so items with a number are handled before items that draw a new
 * one.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.geral.dao.ParametroVolumeDAO;
import com.belrifen.antara.geral.domain.ParametroVolume;
import com.belrifen.antara.industrial.expedicao.bo.NumeracaoVolumeService;
import com.belrifen.antara.industrial.expedicao.bo.VolumeTransformer;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class VincularVolumesAoBatchService {

    @Resource(name = "numeracaoGeralVolumeService")
    protected NumeracaoVolumeService numeracaoVolumeService;
    @Resource
    protected VolumeTransformer volumeTransformer;
    @Resource
    protected ParametroVolumeDAO parametroVolumeDAO;

    public void vincularVolumesAosBatches(EncerramentoOP encerramentoOP, Volume volumeExistente) {
        if (!encerramentoOP.deveGerarVolume()) {return;}

        if (volumeExistente != null) {
            // Each item's batch is cast to VolumeBatch, so every item must carry a volume batch
            // here.
            for (ItemEncerramentoOP itemEncerramentoOP : encerramentoOP.getItensEncerramentosOps()) {
                ((VolumeBatch) itemEncerramentoOP.getBatch()).setVolume(volumeExistente);
            }
        } else {
            // Read once per call and reused for each item's year.
            ParametroVolume parametroVolume = parametroVolumeDAO.getParametroVolume(encerramentoOP.getEmpresa());


            VincularVolumesAoBatchQueue fila = VincularVolumesAoBatchQueue.create(encerramentoOP);
            while (fila.isNotEmpty()) {
                ItemEncerramentoOP itemEncerramentoOP = fila.proximoItem();
                VolumeDTO volumeDTO = itemEncerramentoOP.getVolumeDTO();

                if(volumeDTO != null) {
                    // The year is filled in first because the next number is drawn per year,
                    // packaging, company and numbering line.
                    volumeDTO.preencheNrAno(encerramentoOP.getDtEncerramento(), parametroVolume);

                    // Only DTOs without a number draw one; DTOs that already have a number keep
                    // it.
                    if(volumeDTO.getNrVolume() == null) {
                        volumeDTO.setNrVolume(numeracaoVolumeService.getProximoNr(volumeDTO.getNrAno(), volumeDTO.getEmbalagem(), volumeDTO.getEmpresa(), volumeDTO.getLinhaNumeracaoVolume()));
                    }
                    volumeDTO.setUsuarioStamp(itemEncerramentoOP.getUsuarioStamp());
                }

                // Items without a VolumeDTO skip numbering and still reach this call, passing
                // null.
                Volume volume = volumeTransformer.transformToSavedVolume(volumeDTO);
                ((VolumeBatch) itemEncerramentoOP.getBatch()).setVolume(volume);
            }
        }
    }
}
