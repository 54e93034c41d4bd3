/*
 * Declares a single operation that saves one cash-flow value movement.
 */
package com.belrifen.antara.financeiro.fluxocaixa.bo;

import com.belrifen.antara.financeiro.fluxocaixa.domain.MovimentoValorFluxo;

public interface ValorFluxoRepositorio {

    void save(MovimentoValorFluxo movimentoValorFluxo);

}
