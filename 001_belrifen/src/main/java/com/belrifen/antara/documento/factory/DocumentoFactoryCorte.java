/*
 * Maps a Corte to a CORTE document, keyed by the cut's id and timed from the cut date and data
 * stamp.
 */
package com.belrifen.antara.documento.factory;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.industrial.ordemproducao.domain.Corte;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class DocumentoFactoryCorte extends DocumentoFactory<Corte> {

    @Override
    protected Documento createNewDocumento(Corte corte) {
        Documento documento = new Documento();
        documento.setDmTipoDocumento(TipoDocumentoEnum.CORTE);
        documento.setDtHr(Documento.criaDataHoraDocumentoComBaseDataStamp(corte.getDtCorte(), corte.getDataStamp()));
        // DocumentoFactoryItemCorte calls this method directly, so any change here also changes
        // the documents created for cut items.
        documento.setIdSource(corte.getIdCorte().longValue());
        return documento;
    }

    @Override
    protected boolean canCreateFor(Object object) {
        return object instanceof Corte;
    }
}
