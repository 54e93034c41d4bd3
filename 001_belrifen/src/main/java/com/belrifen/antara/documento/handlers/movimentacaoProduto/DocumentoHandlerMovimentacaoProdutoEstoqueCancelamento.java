/*
 * Cancels stock for a product movement. It queries the stock movements already recorded for that
 * movement and cancels each one through the stock service. It does not use the transformer, so it
 * works only from what is stored.
 */
package com.belrifen.antara.documento.handlers.movimentacaoProduto;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProduto;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

@AntaraService
public class DocumentoHandlerMovimentacaoProdutoEstoqueCancelamento extends AbstractDocumentoHandlerMovimentacaoProdutoEstoque {

    @Override
    protected void movimentaEstoque(Documento documento, MovimentacaoProduto movimentacaoProduto) {
        // Looks up the stored movements by product movement rather than by document.
        List<MovimentoEstoque> movimentosEstoque = movimentoEstoqueDAO.queryMovimentosEstoqueFromMovimentacaoProduto(movimentacaoProduto);

        // If the query finds no movements, nothing is cancelled and no error is raised.
        if (CollectionsUtil.isNotEmpty(movimentosEstoque)) {
            for (MovimentoEstoque movimentoEstoque : movimentosEstoque) {
                movimentoEstoqueService.cancelarMovimentoEstoque(movimentoEstoque);
            }
        }
    }
}
