/*
 * A single-method contract, so the factory's builders and a lambda can both implement it.
 */
package com.belrifen.antara.financeiro.fluxocaixa.domain;

public interface ValorFluxoDefinitionBuilder<T> {
     void build(T entidade);
}
