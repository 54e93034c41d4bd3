/*
 * Maps a ConsumoMistura to a CONSUMO_MISTURA document, keyed by its own id and timed from the
 * mixture consumption date and data stamp.
 */
package com.belrifen.antara.documento.factory;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.industrial.consumo.domain.ConsumoMistura;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class DocumentoFactoryConsumoMistura extends DocumentoFactory<ConsumoMistura> {

    @Override
    protected Documento createNewDocumento(ConsumoMistura consumoMistura) {
        Documento documento = new Documento();
        documento.setDmTipoDocumento(TipoDocumentoEnum.CONSUMO_MISTURA);
        // A null id throws NullPointerException on longValue(), so the consumption needs its id
        // before a document is requested for it.
        documento.setIdSource(consumoMistura.getIdConsumoMistura().longValue());
        documento.setDtHr(Documento.criaDataHoraDocumentoComBaseDataStamp(consumoMistura.getDtConsumoMistura(), consumoMistura.getDataStamp()));
        return documento;
    }

    @Override
    protected boolean canCreateFor(Object object) {
        return object instanceof ConsumoMistura;
    }
}
