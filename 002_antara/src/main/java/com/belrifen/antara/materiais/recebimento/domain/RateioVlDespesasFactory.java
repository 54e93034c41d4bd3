/*
 * Picks the apportionment strategy for an OpcaoRateio: PESO yields the weight-based one,
 * QUANTIDADE the quantity-based one, and null or any other option the value-based one. Each call
 * returns a new instance.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.enums.OpcaoRateio;

public class RateioVlDespesasFactory {

    public RateioVlDespesa create(OpcaoRateio opcaoRateio) {
        if (opcaoRateio == null) {
            return new RateioVlDespesaPorValor();
        } else {
            switch (opcaoRateio) {
                case PESO:
                    return new RateioVlDespesaPorPeso();
                case QUANTIDADE:
                    return new RateioVlDespesaPorQuantidade();
                default:
                    return new RateioVlDespesaPorValor();
            }
        }
    }

}
