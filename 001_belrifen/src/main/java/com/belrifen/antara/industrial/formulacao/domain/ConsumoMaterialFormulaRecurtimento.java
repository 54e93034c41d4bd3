/*
 * Factory for non-finishing formulas. Its config is built from the product, yield and thickness
 * item only, without the composition item.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;

public class ConsumoMaterialFormulaRecurtimento extends ConsumoMaterialFormulaFactory {

    @Override
    protected ConsumoMaterial createChemicalBrothers(ProdutoQuimico produtoQuimico, ComposicaoItem composicaoItem, Double peQuebraRendimento, FtEspessuraItem ftEspessuraItem) {
        return new ConsumoMaterialRecurtimento(new QuimicoRecurtimento(produtoQuimico, peQuebraRendimento, ftEspessuraItem));
    }

}
