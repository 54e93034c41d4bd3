/*
 * Maps a ListaSeparacaoTransferencia to a LISTA_SEPARACAO_TRANSFERENCIA document, timed from the
 * emission date and data stamp and keyed by the list's own id.
 */
package com.belrifen.antara.documento.factory;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.materiais.comprascouro.domain.ListaSeparacaoTransferencia;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class DocumentoFactoryListaSeparacaoTransferencia extends DocumentoFactory<ListaSeparacaoTransferencia> {

    @Override
    protected Documento createNewDocumento(ListaSeparacaoTransferencia listaSeparacaoTransferencia) {
        Documento documento = new Documento();
        documento.setDmTipoDocumento(TipoDocumentoEnum.LISTA_SEPARACAO_TRANSFERENCIA);
        documento.setDtHr(Documento.criaDataHoraDocumentoComBaseDataStamp(listaSeparacaoTransferencia.getDtEmissao(),
                listaSeparacaoTransferencia.getDataStamp()));
        documento.setIdSource(listaSeparacaoTransferencia.getIdListaSeparacaoTransferencia().longValue());
        return documento;
    }

    @Override
    protected boolean canCreateFor(Object object) {
        // A null object gives false, the same result instanceof alone would give.
        return object != null && object instanceof ListaSeparacaoTransferencia;
    }
}
