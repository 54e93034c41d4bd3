/*
 * Reverses integrated cost for the product movement behind a document, as the counterpart of
 * DocumentoHandlerMovimentacaoProdutoCustoIntegrado. It differs only in asking the repository for
 * the estorno service instead of the generation service.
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
public class DocumentoHandlerMovimentacaoProdutoCustoIntegradoCancelamento implements DocumentoHandler {

    @Resource
    protected CustoIntegradoServiceRepository custoIntegradoServiceRepository;

    @Resource
    protected DocumentoDAO documentoDAO;

    @Override
    public void handle(Documento documento) {
        MovimentacaoProduto movimentacaoProduto = documentoDAO.getSource(MovimentacaoProduto.class, documento.getIdSource());
        // A missing source movement skips the reversal without error.
        if (movimentacaoProduto != null) {
            // The estorno service is chosen per movement by the repository, the same way the
            // generation service is chosen.
            custoIntegradoServiceRepository.getCustoIntegradoEstornoService(movimentacaoProduto).execute(movimentacaoProduto);
        }
    }
}
