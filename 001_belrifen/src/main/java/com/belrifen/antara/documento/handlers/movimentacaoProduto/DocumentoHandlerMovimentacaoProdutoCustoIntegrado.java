/*
 * Runs integrated cost for the product movement behind a document. The repository picks the cost
 * service from the movement itself, so this single handler needs no per-type subclass.
 */
package com.belrifen.antara.documento.handlers.movimentacaoProduto;

import com.belrifen.antara.documento.dao.DocumentoDAO;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.handlers.DocumentoHandler;
import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProduto;
import com.belrifen.antara.materiais.estoque.movimentacaoProduto.CustoIntegradoServiceRepository;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DocumentoHandlerMovimentacaoProdutoCustoIntegrado implements DocumentoHandler {

    @Resource
    protected CustoIntegradoServiceRepository custoIntegradoServiceRepository;

    @Resource
    protected DocumentoDAO documentoDAO;

    @Override
    public void handle(Documento documento) {
        MovimentacaoProduto movimentacaoProduto = documentoDAO.getSource(MovimentacaoProduto.class, documento.getIdSource());
        // A document whose source movement is not found is skipped without error.
        if (movimentacaoProduto != null) {
            // The service is resolved on every call from the movement and then executed on that
            // same movement.
            custoIntegradoServiceRepository.getCustoIntegradoService(movimentacaoProduto).execute(movimentacaoProduto);
        }
    }
}
