/*
 * Posts stock for a product movement. The shared transformer turns the movement into a list of
 * MovimentoEstoque, and each one is linked to the document and executed as a normal movement.
 * After that, any referenced movements it carries are saved.
 */
package com.belrifen.antara.documento.handlers.movimentacaoProduto;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProduto;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueReferenciado;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

@AntaraService
public class DocumentoHandlerMovimentacaoProdutoEstoque extends AbstractDocumentoHandlerMovimentacaoProdutoEstoque {

    @Override
    protected void movimentaEstoque(Documento documento, MovimentacaoProduto movimentacaoProduto) {
        // Stock entries are built fresh from the product movement here, whereas cancellation reads
        // the stored ones.
        List<MovimentoEstoque> movimentosEstoque = movimentacaoProdutoToMovimentosEstoqueTransformer.transformToMovimentosEstoque(movimentacaoProduto);

        for (MovimentoEstoque movimentoEstoque : movimentosEstoque) {
            // The document is set before execution, so the executed movement already carries it.
            movimentoEstoque.setDocumento(documento);
            executaMovimentoEstoque(movimentoEstoque);
        }
    }

    /**
     * For each movement, the order is fixed: executarMovimentoNormal runs first, then its
     * references are persisted. If execution throws, no references are saved for that movement.
     */
    private void executaMovimentoEstoque(MovimentoEstoque movimentoEstoque) {
        movimentoEstoqueService.executarMovimentoNormal(movimentoEstoque);
        if (movimentoEstoque.possuiMovimentosReferenciados()) {
            List<MovimentoEstoqueReferenciado> referencias = movimentoEstoque.getMovimentosReferenciados();
            for (MovimentoEstoqueReferenciado movimentoEstoqueReferenciado : referencias) {
                // Each reference is saved one by one through the DAO, in list order.
                movimentoEstoqueDAO.saveMovimentoEstoqueReferenciado(movimentoEstoqueReferenciado);
            }
        }

    }
}
