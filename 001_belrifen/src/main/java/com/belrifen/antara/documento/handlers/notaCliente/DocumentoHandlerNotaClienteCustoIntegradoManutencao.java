/*
 * Reprocesses integrated cost for a customer invoice. It runs the cancellation handler and then
 * the generation handler on the same document.
 */
package com.belrifen.antara.documento.handlers.notaCliente;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.handlers.DocumentoHandler;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DocumentoHandlerNotaClienteCustoIntegradoManutencao implements DocumentoHandler {

    /**
     * Both handlers are looked up by bean name, so renaming either NotaCliente handler bean breaks
     * this wiring.
     */
    @Resource(name = "documentoHandlerNotaClienteCustoIntegradoCancelamento")
    protected DocumentoHandler documentoHandlerCancelamento;

    @Resource(name = "documentoHandlerNotaClienteCustoIntegrado")
    protected DocumentoHandler documentoHandlerGeracao;

    @Override
    public void handle(Documento documento) {
        // Order matters: the estorno handler runs before generation. If cancellation throws,
        // generation does not run for this document.
        documentoHandlerCancelamento.handle(documento);
        documentoHandlerGeracao.handle(documento);
    }
}
