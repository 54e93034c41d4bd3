/*
 * Builds or reuses the Documento for a source record. A subclass builds a candidate, and the DAO
 * looks up an active document with the same document type and source id. Only when none is found
 * is the candidate set to NORMAL and saved.
 */
package com.belrifen.antara.documento.factory;

import com.belrifen.antara.documento.dao.DocumentoDAO;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.NormalCancelado;

import javax.annotation.Resource;

public abstract class DocumentoFactory<T> {

    @Resource
    protected DocumentoDAO documentoDAO;

    public Documento createDocumento(T object) {
        Documento documento = createNewDocumento(object);
        Documento documentoExistente = documentoDAO.queryDocumentoAtivo(documento.getDmTipoDocumento(), documento.getIdSource());
        if (documentoExistente != null) {
            // The stored document wins. The new candidate is thrown away without being saved or
            // given defaults.
            return documentoExistente;
        }

        updateDefaultValues(documento);
        documentoDAO.save(documento);

        return documento;
    }

    private void updateDefaultValues(Documento documento) {
        documento.setDmSituacao(NormalCancelado.NORMAL);
    }

    protected abstract Documento createNewDocumento(T object);
    protected abstract boolean canCreateFor(Object object);
}
