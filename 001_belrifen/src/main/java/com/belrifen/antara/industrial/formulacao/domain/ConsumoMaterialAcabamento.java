/*
 * Consumption for finishing formulas, built by ConsumoMaterialFormulaAcabamento.
 */
package com.belrifen.antara.industrial.formulacao.domain;

public class ConsumoMaterialAcabamento extends ConsumoMaterial {

    public ConsumoMaterialAcabamento(ConsumoMaterialConfig config) {
        super(config);
    }
}
