/*
 * Defines the contract the factory's extractors fill in: read a row's numeric value, and read its
 * value object given a ParametroIndexador. T names the row subtype that the subclasses' getters
 * need.
 */
package com.belrifen.antara.contabil.demonstrativo;

import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoRepView;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoValueRepView;
import com.belrifen.antara.geral.domain.ParametroIndexador;

public abstract class DemonstrativoValueExtractor<T extends DemonstrativoRepView> {
    public abstract Double extractValue(DemonstrativoRepView demonstrativoAbstratc);

    public abstract DemonstrativoValueRepView getDemonstrativoValue(ParametroIndexador pain, DemonstrativoRepView demonstrativoRepView);

    /**
     * The cast is unchecked, so no type check happens here. A mismatched row fails only where a
     * subclass calls a T-specific getter.
     */
    protected T getDemonstrativoAbstratc(DemonstrativoRepView demonstrativoRepView) {
        return (T) demonstrativoRepView;
    }
}
