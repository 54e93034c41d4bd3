/*
 * Picks the management quantity calculator for a stock transfer calculation type.
 */
package com.belrifen.antara.venda.faturamento;

import com.belrifen.antara.enums.TipoCalculoTransferenciaEstoque;
import com.belrifen.antara.materiais.recebimento.dto.SaldoBeneficiamentoView;

public class CalculadoraQtGerencialMovimentoEstoqueBeneficiamentoFactory {

    public CalculadoraQtGerencialMovimentoEstoqueBeneficiamento create(TipoCalculoTransferenciaEstoque tipoCalculoTransferenciaEstoque,
                                                                       SaldoBeneficiamentoView saldo) {
        // Only the return-average type uses the balance; every other type, null included, gets the
        // calculator that reads the stock record directly, and saldo is ignored.
        if (tipoCalculoTransferenciaEstoque == TipoCalculoTransferenciaEstoque.POR_MEDIA_BENEFICIAMENTO_RETORNO) {
            return new CalculadoraQtGerencialMovimentoEstoqueBeneficiamentoPorSaldo(saldo);
        }

        return new CalculadoraQtGerencialMovimentoEstoqueBeneficiamentoPorEstoque();
    }
}
