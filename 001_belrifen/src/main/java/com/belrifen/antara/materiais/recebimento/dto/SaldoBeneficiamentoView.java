/*
 * Holds two remaining balances, a principal and a managerial quantity, and lets callers take from
 * each without going below zero. It is built either from a movement's item return quantities or
 * empty, with both balances at 0.0.
 */
package com.belrifen.antara.materiais.recebimento.dto;

import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamento;

import java.util.Objects;

public class SaldoBeneficiamentoView {

    private double qtPrincipal;
    private double qtGerencial;

    private SaldoBeneficiamentoView(double qtPrincipal, double qtGerencial) {
        this.qtPrincipal = qtPrincipal;
        this.qtGerencial = qtGerencial;
    }

    /**
     * A null movement gives an empty balance. Otherwise the movement's item must be non-null,
     * since its quantities are read directly.
     */
    public static SaldoBeneficiamentoView fromBeneficiamentoRetorno(MovimentoBeneficiamento retorno) {
        if (Objects.nonNull(retorno)) {
            ItemBeneficiamento itemBeneficiamento = retorno.getItemBeneficiamento();
            return new SaldoBeneficiamentoView(itemBeneficiamento.getQtRetornoGer(), itemBeneficiamento.getQtRetorno());
        } else {
            return createEmpty();
        }
    }

    public static SaldoBeneficiamentoView createEmpty() {
        return new SaldoBeneficiamentoView(0d, 0d);
    }

    public double getQtPrincipal() {
        return qtPrincipal;
    }

    /**
     * Takes at most the remaining balance and returns the amount actually taken. For example, with
     * a balance of 5 a request for 8 returns 5 and leaves 0.
     */
    public double descontaSaldoPrincipal(double quantidade) {
        if (quantidade > qtPrincipal) {
            quantidade = qtPrincipal;
        }

        qtPrincipal -= quantidade;

        return quantidade;
    }

    public double getQtGerencial() {
        return qtGerencial;
    }

    /**
     * Applies the same capping as descontaSaldoPrincipal to the managerial balance.
     */
    public double descontaSaldoGerencial(double quantidade) {
        if (quantidade > qtGerencial) {
            quantidade = qtGerencial;
        }

        qtGerencial -= quantidade;

        return quantidade;
    }
}
