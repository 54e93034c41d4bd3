/*
 * Maps a NotaCliente to a NOTA_CLIENTE document, keyed by the invoice's id.
 */
package com.belrifen.antara.documento.factory;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class DocumentoFactoryNotaCliente extends DocumentoFactory<NotaCliente> {

    @Override
    protected Documento createNewDocumento(NotaCliente notaCliente) {
        Documento documento = new Documento();
        documento.setDmTipoDocumento(TipoDocumentoEnum.NOTA_CLIENTE);
        documento.setIdSource(notaCliente.getIdNotaCliente().longValue());
        // The invoice's emission date, combined with its data stamp, gives the document time.
        documento.setDtHr(Documento.criaDataHoraDocumentoComBaseDataStamp(notaCliente.getDtEmissao(), notaCliente.getDataStamp()));
        return documento;
    }

    @Override
    protected boolean canCreateFor(Object object) {
        return object instanceof NotaCliente;
    }
}
