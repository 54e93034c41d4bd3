/*
 * Supplies the VlUltimaCompra values of a ResumoCustoOP to the per-unit conversion in
 * CustoOpTransformer, one value per cost category, with no computation of its own.
 */
package com.belrifen.antara.industrial.custo.precovenda;

import com.belrifen.antara.industrial.custo.domain.ResumoCustoOP;

public class CustoUltimaCompraOpTransformer extends CustoOpTransformer {

    @Override
    Double extractCustoAcabamento(ResumoCustoOP resumoCustoOpIdx) {
        return resumoCustoOpIdx.getVlUltimaCompraAcabamento();
    }

    @Override
    Double extractCustoBeneficiamentoEmTerceiros(ResumoCustoOP resumoCustoOpIdx) {
        return resumoCustoOpIdx.getVlUltimaCompraBeneficiamento();
    }

    @Override
    Double extractCustoMateriaPrima(ResumoCustoOP resumoCustoOpIdx) {
        return resumoCustoOpIdx.getVlUltimaCompraMateriaPrima();
    }

    @Override
    Double extractCustoOperacional(ResumoCustoOP resumoCustoOpIdx) {
        return resumoCustoOpIdx.getVlUltimaCompraOperacional();
    }

    @Override
    Double extractCustoRecurtimento(ResumoCustoOP resumoCustoOpIdx) {
        return resumoCustoOpIdx.getVlUltimaCompraRecurtimento();
    }
}
