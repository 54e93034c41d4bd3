/*
 * Builds a new VolumeBatchesBuilder for each closing DTO and hands it the container-injected
 * VolumeTransformer and VolumeDAO, so callers receive a builder with its dependencies already set.
 */
package com.belrifen.antara.industrial.classificacao.bo;

import com.belrifen.antara.industrial.classificacao.dto.EncerramentoVolumeDTO;
import com.belrifen.antara.industrial.expedicao.bo.VolumeTransformer;
import com.belrifen.antara.industrial.expedicao.dao.VolumeDAO;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class VolumeBatchBuilderFactory {

    @Resource
    private VolumeTransformer volumeTransformer;

    @Resource
    private VolumeDAO volumeDAO;

    /**
     * Each call returns a fresh builder bound to the given DTO. Builders are not shared between
     * closings.
     */
    public VolumeBatchesBuilder createVolumeBatchBuilder(EncerramentoVolumeDTO encerramentoVolumeDTO) {
        VolumeBatchesBuilder volumeBatchesBuilder = new VolumeBatchesBuilder(encerramentoVolumeDTO);
        volumeBatchesBuilder.setVolumeTransformer(volumeTransformer);
        volumeBatchesBuilder.setVolumeDAO(volumeDAO);
        return volumeBatchesBuilder;
    }

}
