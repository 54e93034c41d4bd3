/*
 * Loads the MovimentacaoProduto that a Documento points to and passes both to a subclass-specific
 * stock operation. The class supplies the lookup and the injected stock collaborators (service,
 * transformer and DAO) that its subclasses share. What is done to stock is left to
 * movimentaEstoque.
 */
package com.belrifen.antara.documento.handlers.movimentacaoProduto;

import com.belrifen.antara.documento.dao.DocumentoDAO;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.handlers.DocumentoHandler;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.dao.MovimentoEstoqueDAO;
import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProduto;
import com.belrifen.antara.materiais.estoque.service.MovimentacaoProdutoToMovimentosEstoqueTransformer;

import javax.annotation.Resource;

public abstract class AbstractDocumentoHandlerMovimentacaoProdutoEstoque implements DocumentoHandler {

    /**
     * Private, because only handle uses it to load the source; subclasses work with the loaded
     * movement instead.
     */
    @Resource
    private DocumentoDAO documentoDAO;

    @Resource
    protected MovimentoEstoqueService movimentoEstoqueService;

    @Resource
    protected MovimentacaoProdutoToMovimentosEstoqueTransformer movimentacaoProdutoToMovimentosEstoqueTransformer;

    @Resource(name = "movimentoEstoqueDAOImpl")
    protected MovimentoEstoqueDAO movimentoEstoqueDAO;

    @Override
    public void handle(Documento documento) {
        // The document holds only the id of its source, and the movement is fetched by that id.
        // The result goes to movimentaEstoque without a null check.
        MovimentacaoProduto movimentacaoProduto = documentoDAO.getSource(MovimentacaoProduto.class, documento.getIdSource());
        movimentaEstoque(documento, movimentacaoProduto);
    }

    /**
     * Implementations also receive the document so they can link new stock movements to it.
     */
    protected abstract void movimentaEstoque(Documento documento, MovimentacaoProduto movimentacaoProduto);
}
