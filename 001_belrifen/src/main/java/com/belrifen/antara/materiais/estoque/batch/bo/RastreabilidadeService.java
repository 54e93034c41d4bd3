/*
 * Contract for adding traceability to the batches produced by an operation of type T.
 */
package com.belrifen.antara.materiais.estoque.batch.bo;

public interface RastreabilidadeService<T> {
    
    public void createRastreabilidadeTo(T bean);

}
