/*
 * Wraps the single stock movement of a SubProduto in a one-element mutable list.
 */
package com.belrifen.antara.materiais.estoque.extractor;

import com.belrifen.antara.industrial.ordemproducao.domain.SubProduto;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import java.util.ArrayList;
import java.util.List;

public class MovimentoEstoqueSubProdutoExtractor implements MovimentoEstoqueExtractor<SubProduto> {

    public boolean canExtract(Object object) {
        return (object instanceof SubProduto);
    }
    
    @Override
    public List<MovimentoEstoque> extractMovimentosEstoque(SubProduto subProduto) {
        List<MovimentoEstoque> movimentoEstoques = new ArrayList<MovimentoEstoque>();
        // The list always holds exactly one entry, whatever getMovimentoEstoque returns, because
        // nothing here filters it.
        movimentoEstoques.add(subProduto.getMovimentoEstoque());
        return movimentoEstoques;
    }
}
