/*
 * Maps an AgrupadorVolume to an AGRUPAMENTO_VOLUME document, keyed by the grouping's id and timed
 * from its grouping date and data stamp.
 */
package com.belrifen.antara.documento.factory;

import com.belrifen.antara.classificacao.domain.AgrupadorVolume;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class DocumentoFactoryAgrupamentoVolume extends DocumentoFactory<AgrupadorVolume> {

    @Override
    protected Documento createNewDocumento(AgrupadorVolume agrupadorVolume) {
        Documento documento = new Documento();
        // The id is used as returned, with no longValue conversion. The DTO factory uses this same
        // id and type, so both inputs resolve to one stored document.
        documento.setIdSource(agrupadorVolume.getIdAgrupadorVolume());
        documento.setDmTipoDocumento(TipoDocumentoEnum.AGRUPAMENTO_VOLUME);
        documento.setDtHr(Documento.criaDataHoraDocumentoComBaseDataStamp(agrupadorVolume.getDtAgrupamento(), agrupadorVolume.getDataStamp()));

        return documento;
    }

    @Override
    protected boolean canCreateFor(Object object) {
        return object instanceof AgrupadorVolume;
    }
}
