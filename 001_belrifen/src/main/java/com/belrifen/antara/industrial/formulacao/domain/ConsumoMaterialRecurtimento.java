/*
 * Consumption for non-finishing formulas, built by ConsumoMaterialFormulaRecurtimento.
 */
package com.belrifen.antara.industrial.formulacao.domain;

public class ConsumoMaterialRecurtimento extends ConsumoMaterial {

    public ConsumoMaterialRecurtimento(ConsumoMaterialConfig config) {
        super(config);
    }

}
