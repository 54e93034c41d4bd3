/*
 * Entry points for future-stock plans of one generator type: generate, cancel, and
 * baixaPlanoEstoqueFuturoTotal for the whole plan.
 */
package com.belrifen.antara.materiais.estoquefuturo.service;

public interface PlanoEstoqueFuturoService<GERADOR_DE_PLANO_ESTOQUE_FUTURO> {

    public void executeNormal(GERADOR_DE_PLANO_ESTOQUE_FUTURO geradorDePlanoEstoqueFuturo);

    public void executeCancela(GERADOR_DE_PLANO_ESTOQUE_FUTURO geradorDePlanoEstoqueFuturo);

    public void baixaPlanoEstoqueFuturoTotal(GERADOR_DE_PLANO_ESTOQUE_FUTURO geradorDePlanoEstoqueFuturo);
}
