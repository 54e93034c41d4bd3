/*
 * Accepts any BeneficiamentoCustoIntegrado through canExtract, but extraction always returns the
 * immutable empty list, so a matched object contributes no MovimentoEstoque.
 */
package com.belrifen.antara.materiais.estoque.extractor;

import com.belrifen.antara.custo.dto.BeneficiamentoCustoIntegrado;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import java.util.Collections;
import java.util.List;

public class MovimentoEstoqueBeneficiamentoExtractor implements MovimentoEstoqueExtractor<BeneficiamentoCustoIntegrado> {

    @Override
    public boolean canExtract(Object object) {
        return object instanceof BeneficiamentoCustoIntegrado;
    }

    @Override
    public List<MovimentoEstoque> extractMovimentosEstoque(BeneficiamentoCustoIntegrado beneficiamentoCustoIntegrado) {
        return Collections.emptyList();
    }
}
