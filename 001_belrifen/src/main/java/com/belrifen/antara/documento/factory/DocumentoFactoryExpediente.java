/*
 * Maps an Expediente to an EXPEDIENTE document, keyed by its own id and timed from its expediente
 * date and data stamp.
 */
package com.belrifen.antara.documento.factory;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class DocumentoFactoryExpediente extends DocumentoFactory<Expediente> {

    @Override
    protected Documento createNewDocumento(Expediente expediente) {
        Documento documento = new Documento();
        // A null id throws NullPointerException here. A stored active document with this id and
        // type is returned instead of saving a new one.
        documento.setIdSource(expediente.getIdExpediente().longValue());
        documento.setDmTipoDocumento(TipoDocumentoEnum.EXPEDIENTE);
        documento.setDtHr(Documento.criaDataHoraDocumentoComBaseDataStamp(expediente.getDtExpediente(), expediente.getDataStamp()));

        return documento;
    }

    @Override
    protected boolean canCreateFor(Object object) {
        return object instanceof Expediente;
    }
}
