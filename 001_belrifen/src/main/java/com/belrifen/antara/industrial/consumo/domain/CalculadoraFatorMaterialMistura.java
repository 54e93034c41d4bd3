/*
 * Computes each mixture item's share of the mixture total: item quantities are summed through
 * DecimalUtil with precision argument 8, each item's material factor becomes its quantity divided
 * by that sum, and the sum is stored as the mixture quantity.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class CalculadoraFatorMaterialMistura {
    
    public void calcularFatorMaterial(MisturaFormula misturaFormula) {

        Double qtTotalItens = calculaQuantidadeTotal(misturaFormula);

        for (MisturaItem misturaItem : misturaFormula.getMisturasItens()) {
            // Each factor is reset first, so a zero total leaves every item at 0.0 instead of
            // dividing by zero.
            misturaItem.setPeMaterial(0.0);

            if (qtTotalItens > 0) {
                // Example: quantities 2 and 6 give a total of 8 and factors 0.25 and 0.75.
                misturaItem.setPeMaterial(DecimalUtil.dividir(misturaItem.getQtItem(), qtTotalItens, 8));
            }
            
        }
        
        misturaFormula.setQtMistura(qtTotalItens);
    }

    private Double calculaQuantidadeTotal(MisturaFormula misturaFormula) {
        Double total = 0.0;
        for (MisturaItem misturaItem : misturaFormula.getMisturasItens()) {
            total = DecimalUtil.somar(8, total, misturaItem.getQtItem());
        }
        return total;
    }
}
