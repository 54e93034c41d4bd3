/*
 * Computes in its constructor the ConsumoMaterialConfig values for one product in a
 * ComposicaoItem. The product's peMaterial becomes its share of the total peMaterial of the item's
 * formula and of its FormulaCor products, and the break and declassification percentages become
 * remaining-fraction factors. The quantity factor and its unit are read from the ComposicaoItem on
 * each call.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.List;

public class QuimicoAcabamento implements ConsumoMaterialConfig {
    private Produto produto;
    private Double peMaterial;
    private Double peDesclassificacao;
    private Double peQuebraRendimento;
    private ComposicaoItem composicaoItem;

    public QuimicoAcabamento(ProdutoQuimico produtoQuimico, ComposicaoItem composicaoItem, Double peQuebraRendimento, FtEspessuraItem ftEspessuraItem) {
        this.composicaoItem = composicaoItem;
        this.produto = produtoQuimico.getProduto();
        // A missing percentage leaves its factor at 1.0. ftEspessuraItem and composicaoItem must
        // be non-null because they are dereferenced here.
        this.peQuebraRendimento = calculaPercentual(peQuebraRendimento);
        this.peDesclassificacao = calculaPercentual(ftEspessuraItem.getPeDesclassificacao());
        FormulaAcabamento formulaAcabamento = new FormulaAcabamento(composicaoItem.getFormula(), composicaoItem.getFormulasCores());

        // doubleValue throws a NullPointerException when the product's peMaterial is null.
        peMaterial = formulaAcabamento.calculaPercentuaReal(produtoQuimico.getPeMaterial().doubleValue());

    }

    /**
     * Returns 1.0 minus the percentage over 100, so 5 gives 0.95.
     */
    private Double calculaPercentual(Double percentual) {
        if(percentual == null) {
            return 1.0;
        }
        return DecimalUtil.subtrair(3, 1.0, DecimalUtil.dividir(percentual, 100.0, 3));
    }

    class FormulaAcabamento {

        /**
         * Starts at zero and takes the peMaterial of each item in the formula's current version.
         * It then adds every product of every addition in each FormulaCor's current version.
         */
        private Double total = 0.0;

        public FormulaAcabamento(Formula formula) {
            this(formula, null);
        }

        public FormulaAcabamento(Formula formula, List<FormulaCor> formulasCores) {
            for (FormulaItem formulaItem : formula.getFormulaVersaoAtual().getFormulasItens()) {
                total = DecimalUtil.somar(6, total, formulaItem.getPeMaterial());
            }
            // The one-argument constructor passes null here, and isNotEmpty skips the FormulaCor
            // loop for that case as well as for an empty list.
            if(CollectionsUtil.isNotEmpty(formulasCores)) {
                for (FormulaCor formulaCor : formulasCores) {
                    for (FormulaCorAdicao adicao : formulaCor.getVersaoAtual().getFormulasCoresAdicoes()) {
                        for (FormulaCorProduto produto : adicao.getFormulasCoresProdutos()) {
                            total = DecimalUtil.somar(6, total, produto.getPeMaterial());
                        }
                    }
                }
            }


        }
        /**
         * With items of 40 and 60 and no FormulaCor products, a product at 40 gets 40/100 = 0.4.
         * FormulaCor products worth another 100 lower that share to 40/200 = 0.2.
         */
        public Double calculaPercentuaReal(Double peMaterial) {
            return DecimalUtil.dividir(peMaterial, total, 15);
        }
    }

    @Override
    public Produto getProduto() {
        return produto;
    }

    @Override
    public Double getPeMaterial() {
        return peMaterial;
    }

    @Override
    public Double getPeQuebraRendimento() {
        return peQuebraRendimento;
    }

    @Override
    public Double getPeDesclassificacao() {
        return peDesclassificacao;
    }

    @Override
    public Double getFatorQuantidade() {
        return composicaoItem.getPeFatorFormula();
    }

    @Override
    public UnidadeMedida getUnidadeMedidaFator() {
        return composicaoItem.getComposicaoVersao().getComposicao().getUnidadeMedida();
    }
}
