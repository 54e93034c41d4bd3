/*
 * Contract for building traceability entries for a quantity of material taken from an origin batch
 * of type T.
 */
package com.belrifen.antara.materiais.estoque.batch.bo;

import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;

import java.util.List;

public interface RastreabilidadeFactory<T extends Batch> {

    public List<BatchRastreabilidade> createRastreabilidade(Double qtMateriaPrimaOrigem, T batchOrigem);
    
}
