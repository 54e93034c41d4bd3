/*
 * Chooses the remittance builder from the portador of the remittance account's agency: the
 * Banrisul builder when it is Banrisul, the default builder otherwise.
 */
package com.belrifen.antara.financeiro.pagar.service;

import com.belrifen.antara.financeiro.pagar.domain.RemessaPagamento;
import com.belrifen.antara.geral.domain.Portador;

public class RemessaPagamentoFactory {

    public static RemessaPagamentoBuilder create(RemessaPagamento remessaPagamento) {

        Portador portador = remessaPagamento.getContaCorrente().getAgencia().getPortador();

        if (portador.isBanrisul()) {
            return new RemessaPagamentoBanrisulBuilder();
        }

        return new RemessaPagamentoDefaultBuilder();
    }
}
