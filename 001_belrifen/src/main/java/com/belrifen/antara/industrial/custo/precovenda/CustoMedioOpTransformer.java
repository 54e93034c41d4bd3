/*
 * Supplies the VlCustoMedio values of a ResumoCustoOP to the per-unit conversion in
 * CustoOpTransformer, one value per cost category, with no computation of its own.
 */
package com.belrifen.antara.industrial.custo.precovenda;

import com.belrifen.antara.industrial.custo.domain.ResumoCustoOP;

public class CustoMedioOpTransformer extends CustoOpTransformer {

    @Override
    Double extractCustoAcabamento(ResumoCustoOP resumoCustoOpIdx) {
        return resumoCustoOpIdx.getVlCustoMedioAcabamento();
    }

    @Override
    Double extractCustoBeneficiamentoEmTerceiros(ResumoCustoOP resumoCustoOpIdx) {
        return resumoCustoOpIdx.getVlCustoMedioBeneficiamento();
    }

    @Override
    Double extractCustoMateriaPrima(ResumoCustoOP resumoCustoOpIdx) {
        return resumoCustoOpIdx.getVlCustoMedioMateriaPrima();
    }

    @Override
    Double extractCustoOperacional(ResumoCustoOP resumoCustoOpIdx) {
        return resumoCustoOpIdx.getVlCustoMedioOperacional();
    }

    @Override
    Double extractCustoRecurtimento(ResumoCustoOP resumoCustoOpIdx) {
        return resumoCustoOpIdx.getVlCustoMedioRecurtimento();
    }

}
