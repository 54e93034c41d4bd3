/*
 * Handles MovimentacaoProduto records whose origin code is "34". Instead of reading movements off
 * the object, it asks MovimentoEstoqueDAO for the movements linked to it.
 */
package com.belrifen.antara.materiais.estoque.extractor;

import com.belrifen.antara.materiais.estoque.dao.MovimentoEstoqueDAO;
import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProduto;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.system.XMLBusinessFactory;

import java.util.Collections;
import java.util.List;

public class MovimentoEstoqueRecebimentoPaleteExtractor implements MovimentoEstoqueExtractor<MovimentacaoProduto> {
    
    /**
     * Looked up on first use by getMovimentoEstoqueDAO through XMLBusinessFactory; it is
     * protected, so a subclass that sets it beforehand skips that lookup.
     */
    protected MovimentoEstoqueDAO movimentoEstoqueDAO;
    
    @Override
    public boolean canExtract(Object object) {
        return object instanceof MovimentacaoProduto && "34".equals(((MovimentacaoProduto)object).getDmOrigemMovimentacao());
    }

    @Override
    public List<MovimentoEstoque> extractMovimentosEstoque(MovimentacaoProduto movimentacaoProduto) {
        List<MovimentoEstoque> movimentosEstoques = getMovimentoEstoqueDAO().queryMovimentosEstoqueFromMovimentacaoProduto(movimentacaoProduto);
        // A null DAO result becomes an immutable empty list, so this method never returns null.
        if (movimentosEstoques == null) {
            return Collections.emptyList();
        }
        return movimentosEstoques;
    }
    
    private MovimentoEstoqueDAO getMovimentoEstoqueDAO() {
        if (movimentoEstoqueDAO == null) {
            movimentoEstoqueDAO = (MovimentoEstoqueDAO) XMLBusinessFactory.create("movimentoEstoqueDAOImpl");
        }
        return movimentoEstoqueDAO;
    }

}
