/*
 * Maps a DesmembradorVolume to a DESMEMBRAMENTO_VOLUME document, timed from the split date and
 * data stamp and keyed by the splitter's id.
 */
package com.belrifen.antara.documento.factory;

import com.belrifen.antara.classificacao.domain.DesmembradorVolume;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class DocumentoFactoryDesmembradorVolume extends DocumentoFactory<DesmembradorVolume> {

    @Override
    protected Documento createNewDocumento(DesmembradorVolume desmembradorVolume) {
        Documento documento = new Documento();
        documento.setDmTipoDocumento(TipoDocumentoEnum.DESMEMBRAMENTO_VOLUME);
        documento.setDtHr(Documento.criaDataHoraDocumentoComBaseDataStamp(desmembradorVolume.getDtDesmembramento(), desmembradorVolume.getDataStamp()));
        // Unlike most sibling factories, the id is passed as returned, without a longValue
        // conversion.
        documento.setIdSource(desmembradorVolume.getIdDesmembradorVolume());
        return documento;
    }

    @Override
    protected boolean canCreateFor(Object object) {
        return object instanceof DesmembradorVolume;
    }
}
