/*
 * Turns a composition item's formula into one ConsumoMaterial per chemical product. create walks
 * the current formula version. Items marked for colour expand into the products of each matching
 * colour formula, and other items with a product yield one entry each. Subclasses decide, through
 * createChemicalBrothers, which config and ConsumoMaterial type wrap each product. createFactory
 * chooses the subclass from the formula type.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtCor;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.ordemproducao.domain.FormulaCorFilterStrategy;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;

import java.util.ArrayList;
import java.util.List;

public abstract class ConsumoMaterialFormulaFactory {


    /**
     * Returns an empty list when no item yields a product, and one entry per product found. Items
     * without a product and not marked "S" are skipped.
     */
    public List<ConsumoMaterial> create(ComposicaoItem composicaoItem, double peQuebraRendimento, FtEspessuraItem ftEspessuraItem, ParametroIndustrial parametroIndustrial) {
        List<ConsumoMaterial> itens = new ArrayList<>();

        Formula formula = composicaoItem.getFormula();

        for (FormulaItem formulaItem : formula.getFormulaVersaoAtual().getFormulasItens()) {

            // The colour comes from the thickness item's technical sheet. Only the colour formulas
            // that FormulaCorFilterStrategy matches to it contribute, through every product of
            // every addition in their current version.
            if ("S".equals(formulaItem.getDmFormulaCor())) {

                for (FormulaCor formulaCor : composicaoItem.getFormulasCores()) {

                    FtCor ftCor = ftEspessuraItem.getFtEspessura().getFtCor();

                    FormulaCorFilterStrategy filter = new FormulaCorFilterStrategy(ftCor, parametroIndustrial);
                    if (filter.isSameColor(formulaCor)) {

                        for (FormulaCorAdicao adicao : formulaCor.getVersaoAtual().getFormulasCoresAdicoes()) {

                            for (FormulaCorProduto formulaCorProduto : adicao.getFormulasCoresProdutos()) {
                                itens.add(createChemicalBrothers(new ProdutoQuimicoFormulaCor(formulaCorProduto), composicaoItem, peQuebraRendimento, ftEspessuraItem));
                            }

                        }
                    }
                }


            } else {
                if (formulaItem.getProduto() != null) {
                    itens.add(createChemicalBrothers(new ProdutoQuimicoFormula(formulaItem), composicaoItem, peQuebraRendimento, ftEspessuraItem));
                }
            }
        }

        return itens;
    }

    protected abstract ConsumoMaterial createChemicalBrothers(ProdutoQuimico produtoQuimico, ComposicaoItem composicaoItem, Double peQuebraRendimento, FtEspessuraItem ftEspessuraItem);


    /**
     * Finishing formulas get ConsumoMaterialFormulaAcabamento; every other formula gets the
     * retanning factory.
     */
    public static ConsumoMaterialFormulaFactory createFactory(Formula formula) {

        if (formula.isTipoAcabamento()) {
            return new ConsumoMaterialFormulaAcabamento();
        } else {
            return new ConsumoMaterialFormulaRecurtimento();
        }
    }
}
