/*
 * Template for future-stock plan services. Both entry points first ask the subclass's
 * deveGerarPlanoEstoqueFuturo whether the given generator qualifies, and only then run generation
 * or cancellation inside a transaction. Subclasses supply the generate, baixa and cancel steps and
 * the eligibility test.
 */
package com.belrifen.antara.materiais.estoquefuturo.service;

import com.belrifen.transactional.annotation.AntaraTransactional;

public abstract class AbstractPlanoEstoqueFuturoService<GERADOR_DE_PLANO_ESTOQUE_FUTURO> implements PlanoEstoqueFuturoService<GERADOR_DE_PLANO_ESTOQUE_FUTURO> {

    public abstract void geraPlanoEstoqueFuturo(GERADOR_DE_PLANO_ESTOQUE_FUTURO geradorDePlanoEstoqueFuturo);

    public abstract void baixaPlanoEstoqueFuturo(Object... parameters);

    public abstract void cancelaPlanoEstoqueFuturo(GERADOR_DE_PLANO_ESTOQUE_FUTURO geradorDePlanoEstoqueFuturo);

    protected abstract boolean deveGerarPlanoEstoqueFuturo(GERADOR_DE_PLANO_ESTOQUE_FUTURO geradorDePlanoEstoqueFuturo);

    @Override
    @AntaraTransactional
    public void executeNormal(GERADOR_DE_PLANO_ESTOQUE_FUTURO geradorDePlanoEstoqueFuturo) {
        if (deveGerarPlanoEstoqueFuturo(geradorDePlanoEstoqueFuturo)) {
            geraPlanoEstoqueFuturo(geradorDePlanoEstoqueFuturo);
        }
    }

    @Override
    @AntaraTransactional
    public void executeCancela(GERADOR_DE_PLANO_ESTOQUE_FUTURO geradorDePlanoEstoqueFuturo) {
        // Cancellation reuses the generation test, so a generator that does not qualify at cancel
        // time is left untouched rather than cancelled.
        if (deveGerarPlanoEstoqueFuturo(geradorDePlanoEstoqueFuturo)) {
            cancelaPlanoEstoqueFuturo(geradorDePlanoEstoqueFuturo);
        }
    }


}
