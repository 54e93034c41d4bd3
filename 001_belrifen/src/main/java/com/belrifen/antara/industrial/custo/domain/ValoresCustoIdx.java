/*
 * Maps each ParametroIndexador to a BigDecimal cost amount for one cost type inside ValoresCusto.
 * It adds a zero default for missing parameters and a merge that adds amounts key by key.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.industrial.custo.bo.CustoMath;

import java.math.BigDecimal;
import java.util.Map;

public class ValoresCustoIdx extends AbstractValoresProdutos<ParametroIndexador, BigDecimal> {

    public void addValorCustoIdx(ParametroIndexador parametroIndexador, BigDecimal valor) {
        put(parametroIndexador, valor);
    }

    public BigDecimal getValorCustoIdx(ParametroIndexador parametroIndexador) {
        if (containsKey(parametroIndexador)) {
            return get(parametroIndexador);
        }
        // A missing parameter reads as zero, not null, so callers can add the result without
        // checking.
        return new BigDecimal(0);
    }

    /**
     * A key present on both sides is stored as CustoMath.sumVlCusto of the incoming and existing
     * values. A key only in the argument is copied as it is, so merging {A:2} into {A:3, B:1}
     * gives {A: sum of 2 and 3, B:1}.
     */
    public void add(ValoresCustoIdx custoIdx) {
        for (Map.Entry<ParametroIndexador, BigDecimal> entryIdx : custoIdx.entrySet()) {
            ParametroIndexador key = entryIdx.getKey();
            BigDecimal value = entryIdx.getValue();
            if (containsKey(key)) {
                BigDecimal newValue = CustoMath.sumVlCusto(value, get(key));
                put(key, newValue);
            } else {
                put(key, value);
            }
        }
    }
}
