/*
 * Derives a sale price by dividing a cost by one minus the sum of the percentages defined in a
 * group version, so each percentage applies to the price itself. With definitions of 10 and 15 the
 * divisor is 1 - 0.10 - 0.15 = 0.75, and a cost of 100 gives about 133.3333.
 */
package com.belrifen.antara.industrial.custo.precovenda;

import com.belrifen.antara.industrial.custo.domain.DefinicaoCDV;
import com.belrifen.antara.industrial.custo.domain.GrupoCDVVersao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class CalculadoraPrecoVenda {

    public Double calcularPreco(GrupoCDVVersao grupoCDVVersao, double custo) {
        double divisor = calcularDivisor(grupoCDVVersao);
        return DecimalUtil.dividir(custo, divisor, 4);
    }

    private double calcularDivisor(GrupoCDVVersao grupoCDVVersao) {
        double divisor = 1;
        
        // A null version or a null definition list leaves the divisor at 1, so the price equals
        // the cost.
        if (grupoCDVVersao != null && grupoCDVVersao.getDefinicoesCDV() != null) {
            for (DefinicaoCDV definicaoCDV : grupoCDVVersao.getDefinicoesCDV()) {
                double percentualDefinicao = DecimalUtil.dividir(definicaoCDV.getPeDefinicaoCDV(), 100.0, 4);
                divisor = DecimalUtil.subtrair(divisor, percentualDefinicao, 4);
            }
        }
        
        return divisor;
        
    }

    

}
