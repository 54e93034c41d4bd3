package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class CalculadoraValorUnitarioNFe {

    /**
     * Keeps the note's unit value unless unit times quantity differs from the total by more than
     * the tolerance. Example: 3 x 3.33 = 9.99 against a total of 10.00 returns 10.00 / 3.
     */
    public Double calcular(Double quantidade, Double valorTotal, Double vlUnitarioItemNota) {

        // A null quantity counts as zero here, so any nonzero total forces the recalculation
        // branch, which then rejects it.
        Double qtComercial = (quantidade == null) ? 0.0 : quantidade;

        Double vlItemCalculado = DecimalUtil.multiplicar(vlUnitarioItemNota, qtComercial, 10);

        // comparando valor com tolerancia de 1 centavo de diferenca.
        if (DecimalUtil.isValorDiferente(vlItemCalculado, valorTotal, 0.009d)) {

            // a quantidade e o divisor do calculo abaixo
            if (quantidade == null || quantidade <= 0) {
                throw new BusinessRuleException("A quantidade do item deve ser maior que zero!");
            }

            // recalcula o valor unitario a partir do valor total
            return DecimalUtil.dividir(valorTotal, quantidade, 10);
        } else {
            return vlUnitarioItemNota;
        }
    }
}
