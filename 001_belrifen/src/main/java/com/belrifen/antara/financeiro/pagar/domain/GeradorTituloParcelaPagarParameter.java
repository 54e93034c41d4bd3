/*
 * Marker type with no members, for parameter objects passed to installment generation.
 */
package com.belrifen.antara.financeiro.pagar.domain;

public interface GeradorTituloParcelaPagarParameter {
}
