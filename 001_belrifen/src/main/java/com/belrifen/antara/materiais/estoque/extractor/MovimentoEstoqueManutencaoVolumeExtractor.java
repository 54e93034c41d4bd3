/*
 * Returns the entrada and saida stock movements of a ManutencaoVolumeBatch as a two-element list,
 * with entrada first.
 */
package com.belrifen.antara.materiais.estoque.extractor;

import com.belrifen.antara.industrial.expedicao.domain.ManutencaoVolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import java.util.ArrayList;
import java.util.List;

public class MovimentoEstoqueManutencaoVolumeExtractor implements MovimentoEstoqueExtractor<ManutencaoVolumeBatch> {
	
    @Override
    public boolean canExtract(Object object) {
        return object instanceof ManutencaoVolumeBatch;
    }
    
    @Override
    public List<MovimentoEstoque> extractMovimentosEstoque(ManutencaoVolumeBatch manutencaoVolumeBatch) {
        List<MovimentoEstoque> movimentosEstoques = new ArrayList<MovimentoEstoque>();
        // The list always has exactly two entries, whatever the getters return, because nothing
        // here filters them; callers can take index 0 as entrada and index 1 as saida.
        movimentosEstoques.add(manutencaoVolumeBatch.getMovimentoEstoqueEntrada());
        movimentosEstoques.add(manutencaoVolumeBatch.getMovimentoEstoqueSaida());
        return movimentosEstoques;
    }
}
