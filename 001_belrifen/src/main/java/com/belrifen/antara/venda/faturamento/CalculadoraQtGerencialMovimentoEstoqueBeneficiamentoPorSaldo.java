/*
 * Splits a processing balance's management quantity across movements in proportion to their main
 * quantity, using one SaldoBeneficiamentoView held for the calculator's life. Each call passes its
 * amounts to that view's desconta methods, so results depend on the order in which movements are
 * calculated. With no balance, the stored stock quantity is returned.
 */
package com.belrifen.antara.venda.faturamento;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.recebimento.dto.SaldoBeneficiamentoView;
import com.belrifen.antara.venda.faturamento.domain.EstoqueBeneficiamento;
import com.belrifen.antara.venda.faturamento.domain.MovimentoEstoqueBeneficiamento;

public class CalculadoraQtGerencialMovimentoEstoqueBeneficiamentoPorSaldo implements CalculadoraQtGerencialMovimentoEstoqueBeneficiamento {

    private final SaldoBeneficiamentoView saldoBeneficiamento;

    public CalculadoraQtGerencialMovimentoEstoqueBeneficiamentoPorSaldo(SaldoBeneficiamentoView saldoBeneficiamento) {
        this.saldoBeneficiamento = saldoBeneficiamento;
    }

    /**
     * Faz o calculo da quantidade gerencial proporcional geral dentro de todo o saldo
     * considera todo o saldo de beneficiamento desse item
     */
    @Override
    public Double calculaQtGerencial(MovimentoEstoqueBeneficiamento movimentoEstoqueBeneficiamento) {

        EstoqueBeneficiamento estoqueBeneficiamento = movimentoEstoqueBeneficiamento.getEstoqueBeneficiamento();
        if (this.saldoBeneficiamento != null) {
            return calculaMedia(movimentoEstoqueBeneficiamento);
        }
        else {
            // caso não existam beneficiamento associado, devolve a mesma quantidade gerencial do movimento
            return estoqueBeneficiamento.getQtGerencial();
        }
    }

    private double calculaMedia(MovimentoEstoqueBeneficiamento movimentoEstoqueBeneficiamento ) {
        Double qtMovimento = movimentoEstoqueBeneficiamento.getQtMovimento();
        // Read before descontaSaldoPrincipal, so the factor is taken against the principal balance
        // as it stood before this movement.
        Double qtPrincipalRetorno = saldoBeneficiamento.getQtPrincipal();

        saldoBeneficiamento.descontaSaldoPrincipal(qtMovimento);

        // A zero principal balance gives 0.0, yet the movement has already been passed to
        // descontaSaldoPrincipal.
        if (qtPrincipalRetorno != 0 ) {
            Double qtGerencialRetorno =  saldoBeneficiamento.getQtGerencial();
            Produto produto = movimentoEstoqueBeneficiamento.getProduto();
            // Example: principal 100, management 40 and movement 25 give fator 0.25 and 10, before
            // the unit's rounding.
            double fator = qtMovimento / qtPrincipalRetorno;
            double qtGerencialProporcional = produto.getUnidadeMedidaGerencial().roundedValue(qtGerencialRetorno * fator);
            return saldoBeneficiamento.descontaSaldoGerencial(qtGerencialProporcional);
        }
        return 0.0;
    }

}
