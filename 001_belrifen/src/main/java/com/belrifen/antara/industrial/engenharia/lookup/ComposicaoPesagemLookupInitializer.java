/*
 * Loads, in place, the graph of a Composicao that is needed away from its Hibernate session. It
 * first loads the single-valued references and the version list, then the current version's items,
 * and then every version's items. For each item it walks from the formula to its current formula
 * version and that version's items, products, units and water consumptions. It also walks the
 * color formulas to their versions, additions, products and base formulas. The instance returned
 * is the one passed in.
 */
package com.belrifen.antara.industrial.engenharia.lookup;

import com.belrifen.antara.industrial.controleproducao.domain.ConsumoAgua;
import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoItem;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoVersao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaBaseCor;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCor;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorAdicao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorProduto;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorVersao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaItem;
import com.belrifen.antara.industrial.formulacao.domain.FormulaVersao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DetalheInitializer;
import com.belrifen.lookup.LookupInitializer;

import java.io.Serializable;

import org.hibernate.Hibernate;

public class ComposicaoPesagemLookupInitializer implements LookupInitializer<Composicao>, Serializable {

    @Override
    public Composicao initialize(Composicao composicao) {

        Hibernate.initialize(composicao.getOperacao());
        Hibernate.initialize(composicao.getUnidadeMedida());
        Hibernate.initialize(composicao.getCliente());
        Hibernate.initialize(composicao.getPais());
        Hibernate.initialize(composicao.getFaseProducao());
        Hibernate.initialize(composicao.getEspessuraFinal());
        Hibernate.initialize(composicao.getTonalidade());
        Hibernate.initialize(composicao.getArtigo());
        Hibernate.initialize(composicao.getAnimalBase());
        Hibernate.initialize(composicao.getTipoAcabado());
        Hibernate.initialize(composicao.getEmpresa());
        Hibernate.initialize(composicao.getProduto());
        Hibernate.initialize(composicao.getComposicoesVersoes());
        Hibernate.initialize(composicao.getFtUtilizacao());
        Hibernate.initialize(composicao.getComposicaoAlternativa());

        // The current version is loaded before its items are walked. getVersaoAtual must be
        // non-null here, since its items are read without a check.
        Hibernate.initialize(composicao.getVersaoAtual());

        // Items of the current version are walked first. The same items may reappear in the pass
        // over composicoesVersoes below, where initializing them again has no further effect.
        for (ComposicaoItem composicaoItem : composicao.getVersaoAtual().getComposicoesItens()) {

            Hibernate.initialize(composicaoItem.getFormula());

            // The chemical product and both of its units are loaded only when the formula has one.
            if (composicaoItem.getFormula().getProdutoQuimico() != null) {
                Hibernate.initialize(composicaoItem.getFormula().getProdutoQuimico());
                Hibernate.initialize(composicaoItem.getFormula().getProdutoQuimico().getUnidadeMedida());
                Hibernate.initialize(composicaoItem.getFormula().getProdutoQuimico().getUnidadeMedidaGerencial());
            }
            Hibernate.initialize(composicaoItem.getFormula().getFormulaVersaoAtual());
            
            // The item list of the current formula version is loaded before it is iterated below.
            Hibernate.initialize(composicaoItem.getFormula().getFormulaVersaoAtual().getFormulasItens());
            FormulaVersao formulaVersao = composicaoItem.getFormula().getFormulaVersaoAtual();

            for (FormulaItem formulaItem : formulaVersao.getFormulasItens()) {

                Hibernate.initialize(formulaItem.getOperacaoMaquina());
                Hibernate.initialize(formulaItem.getProduto());
                
                // Units and water consumptions are loaded only for items that carry a product;
                // items without one get only their operacaoMaquina loaded.
                if (formulaItem.getProduto() != null) {
                    Hibernate.initialize(formulaItem.getProduto().getUnidadeMedida());
                    Hibernate.initialize(formulaItem.getProduto().getUnidadeMedidaGerencial());
                    Hibernate.initialize(formulaItem.getProduto().getConsumosAgua());

                    // Each water consumption's own product reference is loaded as well, one level
                    // deeper.
                    if (formulaItem.getProduto().getConsumosAgua() != null) {
                        for (ConsumoAgua coag : formulaItem.getProduto().getConsumosAgua()) {

                            Hibernate.initialize(coag.getProduto());
                        }
                    }
                }
            }

            // Color formulas are handled only when the item's list is non-empty according to
            // CollectionsUtil.isNotEmpty.
            if (CollectionsUtil.isNotEmpty(composicaoItem.getFormulasCores())) {
                for (FormulaCor formulaCor : composicaoItem.getFormulasCores()) {
                    // The color's details are loaded through DetalheInitializer rather than a
                    // direct Hibernate.initialize call.
                    DetalheInitializer.initializeDetalhe(formulaCor.getCor());
                    Hibernate.initialize(formulaCor.getFormulasCoresVersoes());
                    if (formulaCor.getCompanhia() != null) {
                        Hibernate.initialize(formulaCor.getCompanhia());
                    }

                    Hibernate.initialize(formulaCor.getProduto());
                    if (formulaCor.getProduto() != null) {
                        Hibernate.initialize(formulaCor.getProduto().getUnidadeMedida());
                        Hibernate.initialize(formulaCor.getProduto().getUnidadeMedidaGerencial());
                    }

                    // Descends from version to addition to product, loading each product line and
                    // its product. These nested collections are iterated without null checks, so
                    // each must be present.
                    for (FormulaCorVersao formulaCorVersao : formulaCor.getFormulasCoresVersoes()) {
                        for (FormulaCorAdicao formulaCorAdicao : formulaCorVersao.getFormulasCoresAdicoes()) {
                            for (FormulaCorProduto formulaCorProduto : formulaCorAdicao.getFormulasCoresProdutos()) {
                                Hibernate.initialize(formulaCorProduto);
                                Hibernate.initialize(formulaCorProduto.getProduto());
                            }
                        }
                    }

                    // Each base formula of the color formula is loaded together with its formula.
                    for (FormulaBaseCor formulaBaseCor : formulaCor.getFormulasBasesCores()) {
                        Hibernate.initialize(formulaBaseCor);
                        Hibernate.initialize(formulaBaseCor.getFormula());
                    }
                }
            }
        }

        // Second pass over every version. Each version's item list is initialized before it is
        // iterated.
        for (ComposicaoVersao composicaoVersao : composicao.getComposicoesVersoes()){
            
            Hibernate.initialize(composicaoVersao.getComposicoesItens());
            
            for (ComposicaoItem composicaoItem : composicaoVersao.getComposicoesItens()) {

                Hibernate.initialize(composicaoItem.getFormula());
                // Unlike the first pass, produtoQuimico is loaded without the null guard, and its
                // units are not loaded.
                Hibernate.initialize(composicaoItem.getFormula().getProdutoQuimico());
                Hibernate.initialize(composicaoItem.getFormula().getFormulaVersaoAtual());
                
                Hibernate.initialize(composicaoItem.getFormula().getFormulaVersaoAtual().getFormulasItens());
                FormulaVersao formulaVersao = composicaoItem.getFormula().getFormulaVersaoAtual();
                
                for (FormulaItem formulaItem : formulaVersao.getFormulasItens()) {
                    
                    Hibernate.initialize(formulaItem.getOperacaoMaquina());
                    Hibernate.initialize(formulaItem.getProduto());
                    
                    if (formulaItem.getProduto() != null) {
                        Hibernate.initialize(formulaItem.getProduto().getUnidadeMedida());
                        Hibernate.initialize(formulaItem.getProduto().getUnidadeMedidaGerencial());
                        Hibernate.initialize(formulaItem.getProduto().getConsumosAgua());

                        if (formulaItem.getProduto().getConsumosAgua() != null) {
                            for (ConsumoAgua coag : formulaItem.getProduto().getConsumosAgua()) {

                                Hibernate.initialize(coag.getProduto());
                            }
                        }
                    }
                }
                
                if (CollectionsUtil.isNotEmpty(composicaoItem.getFormulasCores())) {
                    for (FormulaCor formulaCor : composicaoItem.getFormulasCores()) {
                        // Color formulas follow the first pass, except that the formulaCor product
                        // and its units are not loaded.
                        DetalheInitializer.initializeDetalhe(formulaCor.getCor());
                        Hibernate.initialize(formulaCor.getFormulasCoresVersoes());
                        if(formulaCor.getCompanhia() != null){
                            Hibernate.initialize(formulaCor.getCompanhia());
                        }

                        for (FormulaCorVersao formulaCorVersao : formulaCor.getFormulasCoresVersoes()) {
                            for (FormulaCorAdicao formulaCorAdicao : formulaCorVersao.getFormulasCoresAdicoes()) {
                                for (FormulaCorProduto formulaCorProduto : formulaCorAdicao.getFormulasCoresProdutos()) {
                                    Hibernate.initialize(formulaCorProduto);
                                    Hibernate.initialize(formulaCorProduto.getProduto());
                                }
                            }
                        }

                        for (FormulaBaseCor formulaBaseCor : formulaCor.getFormulasBasesCores()) {
                            Hibernate.initialize(formulaBaseCor);
                            Hibernate.initialize(formulaBaseCor.getFormula());
                        }
                    }
                }
            }
        }

        // The caller gets back the same instance it passed in, now with the graph loaded.
        return composicao;
    }

}
