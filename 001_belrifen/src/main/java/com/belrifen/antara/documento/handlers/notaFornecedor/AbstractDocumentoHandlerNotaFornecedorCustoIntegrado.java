/*
 * Applies integrated cost to a supplier invoice in two steps: a beneficiamento facade runs first,
 * then an entry and return cost service. Both act on the NotaFornecedor loaded by the document's
 * source id. Subclasses choose generation or reversal by supplying the two collaborators, while
 * loading, the null check and call order stay here.
 */
package com.belrifen.antara.documento.handlers.notaFornecedor;

import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.documento.dao.DocumentoDAO;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.handlers.DocumentoHandler;
import com.belrifen.antara.materiais.recebimento.bo.nota.CustoIntegradoBeneficiamentoNotaFornecedorFacade;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;

import javax.annotation.Resource;

public abstract class AbstractDocumentoHandlerNotaFornecedorCustoIntegrado implements DocumentoHandler {

    @Resource
    protected DocumentoDAO documentoDAO;

    @Override
    public void handle(Documento documento) {
        NotaFornecedor notaFornecedor = documentoDAO.getSource(NotaFornecedor.class, documento.getIdSource());
        // If no invoice is found for the id, neither step runs.
        if (notaFornecedor != null) {
            // The facade call always comes before the service call. An exception in the facade
            // keeps the service from running.
            getCustoIntegradoBeneficiamentoNotaFornecedorFacade().executarCustoIntegrado(notaFornecedor);
            getCustoIntegradoEntradaDevolucaoNotaFornecedorService().execute(notaFornecedor);
        }
    }

    /**
     * Subclasses return an injected bean; a null return would fail at the call in handle.
     */
    protected abstract CustoIntegradoBeneficiamentoNotaFornecedorFacade getCustoIntegradoBeneficiamentoNotaFornecedorFacade();

    protected abstract CustoIntegradoService<NotaFornecedor> getCustoIntegradoEntradaDevolucaoNotaFornecedorService();
}
