/*
 * Maps a ConsumoListaComponente to a CONSUMO_LISTA_COMPONENTE document, timed from the consumption
 * date and data stamp and keyed by the consumption's own id.
 */
package com.belrifen.antara.documento.factory;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.industrial.consumo.domain.ConsumoListaComponente;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class DocumentoFactoryConsumoListaComponente extends DocumentoFactory<ConsumoListaComponente> {

    @Override
    protected Documento createNewDocumento(ConsumoListaComponente consumoListaComponente) {
        Documento documento = new Documento();
        documento.setDmTipoDocumento(TipoDocumentoEnum.CONSUMO_LISTA_COMPONENTE);
        documento.setDtHr(Documento.criaDataHoraDocumentoComBaseDataStamp(consumoListaComponente.getDtConsumo(), consumoListaComponente.getDataStamp()));
        // Together with the type, this id is the lookup key. A second createDocumento call for the
        // same consumption returns the already stored active document instead of saving another
        // one.
        documento.setIdSource(consumoListaComponente.getIdConsumoListaComponente().longValue());
        return documento;
    }

    @Override
    protected boolean canCreateFor(Object object) {
        return object instanceof ConsumoListaComponente;
    }
}
