/*
 * Maps a ManutencaoVolumeBatch to a MANUTENCAO_VOLUME document, timed from the maintenance date
 * and data stamp and keyed by the batch id.
 */
package com.belrifen.antara.documento.factory;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.industrial.expedicao.domain.ManutencaoVolumeBatch;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class DocumentoFactoryManutencaoVolume extends DocumentoFactory<ManutencaoVolumeBatch> {

    @Override
    protected Documento createNewDocumento(ManutencaoVolumeBatch manutencaoVolumeBatch) {
        Documento documento = new Documento();
        documento.setDmTipoDocumento(TipoDocumentoEnum.MANUTENCAO_VOLUME);
        documento.setDtHr(Documento.criaDataHoraDocumentoComBaseDataStamp(manutencaoVolumeBatch.getDtManutencao(), manutencaoVolumeBatch.getDataStamp()));
        // The key is the batch id, not any single volume's id, so one batch maps to one document.
        // longValue() requires that id to be set.
        documento.setIdSource(manutencaoVolumeBatch.getIdManutencaoVolumeBatch().longValue());
        return documento;
    }

    @Override
    protected boolean canCreateFor(Object object) {
        return object instanceof ManutencaoVolumeBatch;
    }
}
