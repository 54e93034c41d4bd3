/*
 * Reversal strategy for supplier movements: it hands the economic index to the base strategy and
 * overrides validaSaldoFinal with an empty body, so reversals never fail the final balance check.
 */
package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.geral.domain.IndiceEconomico;

public class EstornoStrategy extends AbstractMovimentoFornecedorStrategy {

    public EstornoStrategy(IndiceEconomico indiceEconomico) {
        super(indiceEconomico);
    }

    @Override
    void validaSaldoFinal(Double saldo, TituloParcelaPagar tituloParcela) {
        /**
         * Não deve ser realizado a validação do saldo
         */
    }
}
