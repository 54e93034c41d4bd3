/*
 * Holds cost figures in two levels: each TipoValorCusto key maps to a ValoresCustoIdx, which maps
 * ParametroIndexador to a BigDecimal amount. Both levels use inherited map operations (put, get,
 * containsKey, entrySet). Lookups fall back to an empty index or to zero instead of returning
 * null. Whole structures are combined with add, scaled in place with multiplicarValores, and
 * compared value by value with the equals overload.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.industrial.custo.bo.CustoMath;
import com.belrifen.antara.industrial.custo.bo.TipoValorCusto;

import java.math.BigDecimal;
import java.util.Map;

public class ValoresCusto extends AbstractValoresProdutos<TipoValorCusto, ValoresCustoIdx> {

    public void addValoresCusto(TipoValorCusto tipoValorCusto, ValoresCustoIdx custosIdx) {
        put(tipoValorCusto, custosIdx);
    }

    /**
     * For a missing type it returns a fresh empty ValoresCustoIdx that is not stored, so anything
     * written into that instance never reaches this object.
     */
    public ValoresCustoIdx getValoresCusto(TipoValorCusto tipoValorCusto) {
        if (containsKey(tipoValorCusto)) {
            return get(tipoValorCusto);
        }
        return new ValoresCustoIdx();
    }

    /**
     * Returns zero when either the type or the parameter is missing, so callers never get null for
     * an absent entry.
     */
    public BigDecimal getValorCustoIdx(TipoValorCusto tipoValorCusto, ParametroIndexador parametroIndexador) {
        ValoresCustoIdx valoresCustoIdx = getValoresCusto(tipoValorCusto);
        if (valoresCustoIdx.containsKey(parametroIndexador)) {
            return valoresCustoIdx.get(parametroIndexador);
        }
        return new BigDecimal(0);
    }

    /**
     * Changes the stored values in place through Map.Entry.setValue, replacing each one with
     * CustoMath.multiplyVlCusto of it and qt. No new map is built.
     */
    public void multiplicarValores(BigDecimal qt) {
        for (Map.Entry<TipoValorCusto, ValoresCustoIdx> tipoValor : entrySet()) {
            for (Map.Entry<ParametroIndexador, BigDecimal> idx : tipoValor.getValue().entrySet()) {
                idx.setValue(CustoMath.multiplyVlCusto(idx.getValue(), qt));
            }
        }
    }

    /**
     * Types this object already has are merged one parameter at a time by ValoresCustoIdx.add. A
     * new type stores the argument's own ValoresCustoIdx instance, so afterwards both objects
     * share it, and a later merge into that type changes both.
     */
    public void add(ValoresCusto valoresCusto) {
        for (Map.Entry<TipoValorCusto, ValoresCustoIdx> entry : valoresCusto.entrySet()) {
            TipoValorCusto key = entry.getKey();
            ValoresCustoIdx custosIdx = entry.getValue();
            if (containsKey(key)) {
                get(key).add(custosIdx);
            } else {
                addValoresCusto(key, custosIdx);
            }
        }
    }

    /**
     * Overloads equals rather than overriding equals(Object), so collections and Object-typed
     * callers never use it. The size checks at both levels, plus the key lookups, make it require
     * the same keys on each side.
     */
    public boolean equals(ValoresCusto valoresCusto) {
        if (size() != valoresCusto.size()) {
            return false;
        }
        TipoValorCusto tipoValorCusto;
        ValoresCustoIdx valoresIdxLocal, valoresIdx;
        BigDecimal vlIdxLocal, vlIdx;
        for (Map.Entry<TipoValorCusto, ValoresCustoIdx> tipoValorCusto1 : valoresCusto.entrySet()) {
            if (!containsKey(tipoValorCusto = tipoValorCusto1.getKey())) {
                return false;
            }
            valoresIdxLocal = get(tipoValorCusto);
            valoresIdx = tipoValorCusto1.getValue();
            if (valoresIdxLocal.size() != valoresIdx.size()) {
                return false;
            }
            for (Map.Entry<ParametroIndexador, BigDecimal> valorIdx : valoresIdx.entrySet()) {
                if (!valoresIdxLocal.containsKey(valorIdx.getKey())) {
                    return false;
                }
                vlIdxLocal = valoresIdxLocal.get(valorIdx.getKey());
                vlIdx = valorIdx.getValue();
                // Comparing through doubleValue treats BigDecimals with different scales as equal:
                // 1.0 and 1.00 match here, though BigDecimal.equals would reject them.
                if (vlIdxLocal.doubleValue() != vlIdx.doubleValue()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns true when no amount is greater than zero. That covers an empty structure, and
     * negative amounts count as zero too: a single entry of -5 still gives true.
     */
    public boolean isCustoZero() {
        for (Map.Entry<TipoValorCusto, ValoresCustoIdx> tipoValorCusto : entrySet()) {
            ValoresCustoIdx valoresCustoIdx = tipoValorCusto.getValue();
            for (Map.Entry<ParametroIndexador, BigDecimal> valorPorParametro : valoresCustoIdx.entrySet()) {
                if (valorPorParametro.getValue().doubleValue() > 0) {
                    return false;
                }
            }
        }
        return true;
    }
}
