/*
 * Factory used by createFactory for finishing formulas. Unlike the retanning factory, it passes
 * the composicaoItem on to the config it builds.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;

public class ConsumoMaterialFormulaAcabamento extends ConsumoMaterialFormulaFactory {

    @Override
    protected ConsumoMaterial createChemicalBrothers(ProdutoQuimico produtoQuimico, ComposicaoItem composicaoItem, Double peQuebraRendimento, FtEspessuraItem ftEspessuraItem) {
        return new ConsumoMaterialAcabamento(new QuimicoAcabamento(produtoQuimico, composicaoItem, peQuebraRendimento, ftEspessuraItem));
    }

}
