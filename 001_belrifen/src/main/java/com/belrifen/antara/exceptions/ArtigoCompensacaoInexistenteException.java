/*
 * Signals a missing compensation article for a given article code, always with error code GN-2.
 * The message is built on each call from a translated template with that code filled in.
 */
package com.belrifen.antara.exceptions;

import com.belrifen.resources.DefaultMessages;

public class ArtigoCompensacaoInexistenteException extends BusinessRuntimeException {

    private String cdArtigo;

    public ArtigoCompensacaoInexistenteException(String cdArtigo) {
        super(ErrorCode.create("GN-2"));
        this.cdArtigo = cdArtigo;
    }

    @Override
    public String getLocalizedMessage() {
        return DefaultMessages.formatMessage(
            DefaultMessages.get("ARTIGO_COMPENSACAO_NAO_ENCONTRADO_PARA_ARTIGO_X"), new String[] {cdArtigo});
    }

    @Override
    public String getMessage() {
        return getLocalizedMessage();
    }
}
