/*
 * Builds a new volume batch from a volume maintenance record and the DTO's volume, then saves it
 * through the batch DAO before returning it.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.industrial.expedicao.domain.ManutencaoVolumeBatch;
import com.belrifen.antara.industrial.expedicao.dto.ManutencaoVolumeDTO;
import com.belrifen.antara.materiais.estoque.batch.dao.BatchDAO;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ManutencaoVolumeBatchBuilder {

    @Resource
    protected BatchDAO batchDAO;


    public VolumeBatch createBatchFromSaldo(ManutencaoVolumeDTO beanDto, ManutencaoVolumeBatch manutencaoVolumeBatch) {
        VolumeBatch volumeBatch = new VolumeBatch();

        // The maintenance date is both the creation date and, at start of day, the stock entry
        // time. Joda-Time takes start of day in the default zone, so the entry time is midnight of
        // that date, or the first valid time if midnight falls in a gap.
        LocalDate dtManutencao = manutencaoVolumeBatch.getDtManutencao();
        volumeBatch.setDtCriacao(dtManutencao);
        volumeBatch.setDtEntradaEstoque(dtManutencao.toDateTimeAtStartOfDay().toLocalDateTime());
        volumeBatch.setUsuarioStamp(manutencaoVolumeBatch.getUsuarioStamp());
        volumeBatch.setEmpresa(manutencaoVolumeBatch.getEmpresa());
        volumeBatch.setProduto(manutencaoVolumeBatch.getProduto());
        volumeBatch.setVolume(beanDto.getVolume());
        // The maintenance's source batch becomes the new batch's origin, which links the new batch
        // back to it.
        volumeBatch.setBatchOrigem(manutencaoVolumeBatch.getVolumeBatchOrigem());
        batchDAO.saveBatch(volumeBatch);
        return volumeBatch;

    }
}
