/*
 * Supplies the VlPrecoReposicao values of a ResumoCustoOP to the per-unit conversion in
 * CustoOpTransformer, one value per cost category, with no computation of its own.
 */
package com.belrifen.antara.industrial.custo.precovenda;

import com.belrifen.antara.industrial.custo.domain.ResumoCustoOP;

public class CustoPrecoReposicaoOpTransformer extends CustoOpTransformer {

    @Override
    Double extractCustoAcabamento(ResumoCustoOP resumoCustoOpIdx) {
        return resumoCustoOpIdx.getVlPrecoReposicaoAcabamento();
    }

    @Override
    Double extractCustoBeneficiamentoEmTerceiros(ResumoCustoOP resumoCustoOpIdx) {
        return resumoCustoOpIdx.getVlPrecoReposicaoBeneficiamento();
    }

    @Override
    Double extractCustoMateriaPrima(ResumoCustoOP resumoCustoOpIdx) {
        return resumoCustoOpIdx.getVlPrecoReposicaoMateriaPrima();
    }

    @Override
    Double extractCustoOperacional(ResumoCustoOP resumoCustoOpIdx) {
        return resumoCustoOpIdx.getVlPrecoReposicaoOperacional();
    }

    @Override
    Double extractCustoRecurtimento(ResumoCustoOP resumoCustoOpIdx) {
        return resumoCustoOpIdx.getVlPrecoReposicaoRecurtimento();
    }

}
