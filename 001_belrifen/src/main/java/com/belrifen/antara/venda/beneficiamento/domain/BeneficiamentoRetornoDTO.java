/*
 * Pairs a Beneficiamento with a lazily created BeneficiamentoRetornoValueCalculator, so that one
 * calculator and its cached company index can be reused across the items of that beneficiamento.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import com.belrifen.antara.geral.bo.IndiceEconomicoBO;

public class BeneficiamentoRetornoDTO {
    private Beneficiamento beneficiamento;
    private BeneficiamentoRetornoValueCalculator benefRetornoValueCalculator;

    public BeneficiamentoRetornoDTO(Beneficiamento beneficiamento) {
        this.beneficiamento = beneficiamento;
    }

    public Beneficiamento getBeneficiamento() {
        return beneficiamento;
    }

    /**
     * Builds the calculator on the first call only. Later calls ignore the IndiceEconomicoBO
     * passed in and return the cached instance, unless setCalculator has replaced it.
     */
    public BeneficiamentoRetornoValueCalculator getBenefRetornoValueCalculator(IndiceEconomicoBO indiceEconomicoBO) {
        if (benefRetornoValueCalculator == null) {
            benefRetornoValueCalculator = new BeneficiamentoRetornoValueCalculator(indiceEconomicoBO);
        }
        return benefRetornoValueCalculator;
    }

    public void setCalculator (BeneficiamentoRetornoValueCalculator beneficiamentoRetornoValueCalculator) {
        this.benefRetornoValueCalculator = beneficiamentoRetornoValueCalculator;
    }
}
