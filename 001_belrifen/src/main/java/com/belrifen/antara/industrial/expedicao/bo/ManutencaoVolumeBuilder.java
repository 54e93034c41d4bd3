/*
 * Builds an unsaved volume batch from a maintenance record and the DTO's volume.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.industrial.expedicao.domain.ManutencaoVolumeBatch;
import com.belrifen.antara.industrial.expedicao.dto.ManutencaoVolumeDTO;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;

public class ManutencaoVolumeBuilder {

    /**
     * Unlike ManutencaoVolumeBatchBuilder, this sets no stock entry time and does not persist
     * anything. The caller must save the returned batch if it needs it.
     */
    public VolumeBatch createBatchFromSaldo(ManutencaoVolumeDTO beanDto, ManutencaoVolumeBatch manutencaoVolumeBatch) {
        VolumeBatch volumeBatch = new VolumeBatch();

        volumeBatch.setDtCriacao(manutencaoVolumeBatch.getDtManutencao());
        volumeBatch.setUsuarioStamp(manutencaoVolumeBatch.getUsuarioStamp());
        volumeBatch.setEmpresa(manutencaoVolumeBatch.getEmpresa());
        volumeBatch.setProduto(manutencaoVolumeBatch.getProduto());
        volumeBatch.setVolume(beanDto.getVolume());
        volumeBatch.setBatchOrigem(manutencaoVolumeBatch.getVolumeBatchOrigem());

        return volumeBatch;

    }
}
