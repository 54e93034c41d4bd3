/*
 * Contract for reading a cor and a corTingimento from an item of type T after binding it with
 * createFrom.
 */
package com.belrifen.antara.industrial.mrp.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.io.Serializable;

public interface FormulaCorFilterExtractor<T> extends Serializable {

    FormulaCorFilterExtractor<T> createFrom(T item);
    DetalheCaracteristica getCor();
    DetalheCaracteristica getCorTingimento();
}
