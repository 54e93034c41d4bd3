/*
 * Contract for producing the full remittance file text from one parameter bundle.
 */
package com.belrifen.antara.financeiro.pagar.service;

public interface RemessaPagamentoBuilder {

    String generate(RemessaPagamentoParameter parameters);
}
