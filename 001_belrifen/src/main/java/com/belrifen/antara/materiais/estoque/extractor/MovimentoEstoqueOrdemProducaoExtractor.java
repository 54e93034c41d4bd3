/*
 * Collects the stock movements of an AberturaOP: the order's entrada movement, then the saida
 * movement of each opening item.
 */
package com.belrifen.antara.materiais.estoque.extractor;

import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.ArrayList;
import java.util.List;

public class MovimentoEstoqueOrdemProducaoExtractor implements MovimentoEstoqueExtractor<AberturaOP> {

    public boolean canExtract(Object object) {
        return (object instanceof AberturaOP);
    }
    
    @Override
    public List<MovimentoEstoque> extractMovimentosEstoque(AberturaOP aberturaOP) {
        List<MovimentoEstoque> movimentoEstoques = new ArrayList<MovimentoEstoque>();
        // The entrada movement is always added first, so the list is never empty; an order with 3
        // items gives 4 entries, with entrada at index 0 and the item saidas following in item
        // order.
        movimentoEstoques.add(aberturaOP.getMovimentoEntradaOP());
        if(CollectionsUtil.isNotEmpty(aberturaOP.getItensAbertura())){
	        for (ItemAberturaOP itemAberturaOP : aberturaOP.getItensAbertura()) {
	            movimentoEstoques.add(itemAberturaOP.getMovimentoSaida());
	        }
        }
        return movimentoEstoques;
    }

}
