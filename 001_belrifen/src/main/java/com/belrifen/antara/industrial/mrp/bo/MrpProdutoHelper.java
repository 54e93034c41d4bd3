/*
 * Static helpers that total material percentages across formula items and colour-formula products,
 * turn a single item's percentage into a share of that total, and choose the error message to
 * report for a composition.
 */
package com.belrifen.antara.industrial.mrp.bo;

import com.belrifen.antara.industrial.formulacao.domain.FormulaCor;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorAdicao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorProduto;
import com.belrifen.antara.industrial.formulacao.domain.FormulaItem;
import com.belrifen.antara.industrial.formulacao.domain.FormulaVersao;
import com.belrifen.antara.industrial.mrp.domain.MrpComposicao;
import com.belrifen.resources.DefaultMessages;

public class MrpProdutoHelper {

    /**
     * Adds peMaterial across every item of the formula version and returns 0.0 when there are no
     * items.
     */
    public static Double getSomatorioPeMaterialFormulasItens(FormulaVersao formulaVersao) {
        Double vlFator = 0.0;
        for (FormulaItem formulaItem : formulaVersao.getFormulasItens()) {
            vlFator += formulaItem.getPeMaterial();
        }
        return vlFator;
    }

    /**
     * The total covers every product in every addition of the colour formula's current version.
     */
    public static Double getSomatoriopeMaterialFormulaCorItem(FormulaCor formulaCor) {
        Double vlFator = 0.0;
        for (FormulaCorAdicao formulaCorAdicao : formulaCor.getVersaoAtual().getFormulasCoresAdicoes()) {
            for (FormulaCorProduto formulaCorProduto : formulaCorAdicao.getFormulasCoresProdutos()) {
                vlFator += formulaCorProduto.getPeMaterial();
            }
        }
        return vlFator;
    }

    /**
     * For composition type "A", the result is the item's share of its version's total. For
     * example, 25 out of a total of 200 gives 0.125. A zero total returns 0.0 rather than
     * dividing. Every other type returns the raw percentage.
     */
    public static Double getPeProporcaoFormulaItem(FormulaItem formulaItem, String dmTipoComposicao) {
        Double value = 0.0;
        if ("A".equals(dmTipoComposicao)) {
            Double vlSomatoriopeMaterial = MrpProdutoHelper.getSomatorioPeMaterialFormulasItens(formulaItem.getFormulaVersao());
            if (vlSomatoriopeMaterial == 0) {
                return 0.0;
            }
            value = formulaItem.getPeMaterial() / vlSomatoriopeMaterial;
        } else {
            value = formulaItem.getPeMaterial();
        }
        return value;
    }

    /**
     * The divisor comes from climbing up to the colour formula and then taking its current
     * version, so the total is that version's total. With a zero total there is no guard, and
     * floating-point division gives Infinity or NaN rather than throwing.
     */
    public static Double getPeProporcaoFormulaCorItem(FormulaCorProduto formulaCorItem) {
        Double vlSomatorioPeMaterial = getSomatoriopeMaterialFormulaCorItem(formulaCorItem.getFormulaCorAdicao().getFormulaCorVersao().getFormulaCor());
        return formulaCorItem.getPeMaterial() / vlSomatorioPeMaterial;
    }

    /**
     * Finishing compositions get the missing-unit message with the composition code appended after
     * " - > ". All other compositions get the message about the kilogram parameter not being
     * registered.
     */
    public static String montaMsgErro(MrpComposicao mrpComposicao) {
        if (mrpComposicao.isComposicaoAcabamento()) {
            return DefaultMessages.get("COMPOSICAO_NAO_CONTEM_UNIDADE_MEDIDA").concat(" - > ").concat(mrpComposicao.getCdComposicao());
        } else {
            return DefaultMessages.get("PARAMETRO_INDUSTRIAL_NAO_POSSUI_KG_CADASTRADO");
        }
    }

}
