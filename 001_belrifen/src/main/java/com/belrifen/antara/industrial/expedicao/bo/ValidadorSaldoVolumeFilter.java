/*
 * Gives a volume balance check its stock operation, its source location and the set of volume ids
 * it works from.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;

import java.util.Set;

public interface ValidadorSaldoVolumeFilter {

    public OperacaoEstoque getOperacaoEstoque();
    
    public LocalizacaoEstoque getLocalizacaoEstoqueOrigem();

    public Set<Integer> getIdsVolumes();
        
}
