/*
 * Generator for definitions that switch indicator generation off: it does nothing, returns null
 * and leaves the order's existing indicators in place.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.ordemproducao.domain.IndicadorMateriaPrima;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

public class IndicadorMateriaPrimaNullGenerator implements IndicadorMateriaPrimaGenerator {

    @Override
    public IndicadorMateriaPrima generate(OrdemProducao ordemProducao){
        return null;
    }
}
