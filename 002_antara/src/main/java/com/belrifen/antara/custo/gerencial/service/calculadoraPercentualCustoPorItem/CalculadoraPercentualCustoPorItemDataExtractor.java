/*
 * Contract for per-item-type strategies: canExtractData accepts an item kind, getVlTotal gives
 * that item's cost value and getBatch gives its batch.
 */
package com.belrifen.antara.custo.gerencial.service.calculadoraPercentualCustoPorItem;

import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;

public interface CalculadoraPercentualCustoPorItemDataExtractor<T> {

    boolean canExtractData(Object item);

    Double getVlTotal(T item, TipoValorCusto tipoValorCusto);

    Batch getBatch(T item);
}
