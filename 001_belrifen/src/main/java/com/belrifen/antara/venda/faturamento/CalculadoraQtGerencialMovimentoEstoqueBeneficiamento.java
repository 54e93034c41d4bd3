/*
 * Strategy for deriving the management quantity of a stock processing movement.
 */
package com.belrifen.antara.venda.faturamento;

import com.belrifen.antara.venda.faturamento.domain.MovimentoEstoqueBeneficiamento;

public interface CalculadoraQtGerencialMovimentoEstoqueBeneficiamento {

    Double calculaQtGerencial(MovimentoEstoqueBeneficiamento movimentoEstoqueBeneficiamento);
}
