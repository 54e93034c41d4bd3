/*
 * Maps an AgrupadorVolumeDTO to the same AGRUPAMENTO_VOLUME type and source id as the entity
 * factory, by reading the wrapped AgrupadorVolume. Either input therefore finds the same stored
 * document.
 */
package com.belrifen.antara.documento.factory;

import com.belrifen.antara.classificacao.domain.AgrupadorVolumeDTO;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class DocumentoFactoryAgrupamentoVolumeDTO extends DocumentoFactory<AgrupadorVolumeDTO> {

    @Override
    protected Documento createNewDocumento(AgrupadorVolumeDTO agrupadorVolume) {
        Documento documento = new Documento();
        documento.setIdSource(agrupadorVolume.getAgrupadorVolume().getIdAgrupadorVolume());
        documento.setDmTipoDocumento(TipoDocumentoEnum.AGRUPAMENTO_VOLUME);
        // The date comes from the DTO's movement date but the data stamp comes from the wrapped
        // entity. A null wrapped entity throws NullPointerException at the id line above.
        documento.setDtHr(Documento.criaDataHoraDocumentoComBaseDataStamp(agrupadorVolume.getDtMovimento(), agrupadorVolume.getAgrupadorVolume().getDataStamp()));

        return documento;
    }

    @Override
    protected boolean canCreateFor(Object object) {
        return object instanceof AgrupadorVolumeDTO;
    }
}
