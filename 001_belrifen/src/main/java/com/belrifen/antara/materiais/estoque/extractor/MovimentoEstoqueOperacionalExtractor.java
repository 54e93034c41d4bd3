/*
 * Accepts every Informe, so the factory resolves one to this extractor, yet reports no stock
 * movements for it.
 */
package com.belrifen.antara.materiais.estoque.extractor;

import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import java.util.Collections;
import java.util.List;

public class MovimentoEstoqueOperacionalExtractor implements MovimentoEstoqueExtractor<Informe> {

    public boolean canExtract(Object object) {
        return (object instanceof Informe);
    }
    
    @Override
    public List<MovimentoEstoque> extractMovimentosEstoque(Informe informe) {
        // Movimento operacional não gera lista de MovimentoEstoque
        List<MovimentoEstoque> movimentoEstoques = Collections.emptyList();
        // The list comes from Collections.emptyList and is immutable, unlike the ArrayList the
        // other extractors return, so callers that add to it get UnsupportedOperationException.
        return movimentoEstoques;
    }
}
