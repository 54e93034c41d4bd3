/*
 * Calculator that returns the management quantity already stored on the movement's processing
 * stock record, without any proportion.
 */
package com.belrifen.antara.venda.faturamento;

import com.belrifen.antara.venda.faturamento.domain.MovimentoEstoqueBeneficiamento;

public class CalculadoraQtGerencialMovimentoEstoqueBeneficiamentoPorEstoque implements CalculadoraQtGerencialMovimentoEstoqueBeneficiamento {

    /**
     * Retorna a quantidade gerencial direto do EstoqueBeneficiamento
     */
    @Override
    public Double calculaQtGerencial(MovimentoEstoqueBeneficiamento movimentoEstoqueBeneficiamento) {
        // Nothing is rounded or derived; the stored value, null included, passes through.
        return movimentoEstoqueBeneficiamento.getEstoqueBeneficiamento().getQtGerencial();
    }

}
