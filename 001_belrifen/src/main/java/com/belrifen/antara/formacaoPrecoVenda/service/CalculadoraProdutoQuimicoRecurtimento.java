/*
 * Computes the unit cost of the retanning chemicals for a sale-price formation by walking down a
 * hierarchy. It goes through each retanning composition of the thickness, each formula item of the
 * composition's current version, and each product in the formula and in the item's color formulas.
 * Product prices come from the injected currency-value service and are cached in a map made for
 * each top-level call, so a repeated product is priced once. Each composition's sum is multiplied
 * by the item's theoretical weight before being added to the total. Formula sums are also
 * multiplied by a factor when the company's weighing parameters ask for it.
 */
package com.belrifen.antara.formacaoPrecoVenda.service;

import com.belrifen.antara.enums.TipoPesoEnum;
import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaInterface;
import com.belrifen.antara.geral.bo.ParametroPesagensBO;
import com.belrifen.antara.geral.domain.ParametroPesagens;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtComposicao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoItem;
import com.belrifen.antara.industrial.formulacao.domain.Formula;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCor;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorAdicao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorProduto;
import com.belrifen.antara.industrial.formulacao.domain.FormulaItem;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;

@AntaraService
public class CalculadoraProdutoQuimicoRecurtimento {

    @Resource
    protected FormacaoPrecoVendaProdutoValorMoedaService formacaoPrecoVendaProdutoValorMoedaService;
    @Resource(
            name = "FatorConversaoBO")
    protected FatorConversaoBO fatorConversaoBO;
    @Resource
    protected ParametroPesagensBO parametroPesagensBO;
    protected Logger logger;

    /**
     * Unlike the finishing calculator, this total gets no final rounding call, and only each
     * multiplication or addition inside uses its own scale.
     */
    public Double calculaValorRecurtimento(FormacaoPrecoVendaInterface formacaoPrecoVendaInterface, FtEspessuraItem ftEspessuraItem) {
        getLogger().info("\n\n* * * * *   Calculo do valor dos quimicos de recurtimento para Formacao de Preco de Venda   * * * * ");
        // A new map is made for each call. The pricing service receives the formation, so a cached
        // price is only reused while this same formation is being priced.
        Map<Produto, Double> valoresProdutos = new HashMap<>();
        Double somaCustoUnitarioDasComposicoes = getSomaCustoUnitarioDasComposicoes(formacaoPrecoVendaInterface, ftEspessuraItem, valoresProdutos);
        getLogger().info("Valor unitario do recurtimento: " + somaCustoUnitarioDasComposicoes);
        getLogger().info("* * * * Fim do Calculo do valor dos quimicos de recurtimento para Formacao de Preco de Venda * * * ");
        return somaCustoUnitarioDasComposicoes;
    }

    private Double getSomaCustoUnitarioDasComposicoes(FormacaoPrecoVendaInterface formacaoPrecoVendaInterface, FtEspessuraItem ftEspessuraItem, Map<Produto, Double> valoresProdutos) {
        List<FtComposicao> ftComposicoesRecurtimento = ftEspessuraItem.getFtEspessura().getFtComposicoesRecurtimento();
        Double somaCustoUnitarioDasComposicoes = 0D;
        // Weighing parameters are read once per company, before the loop, and may be null. The
        // item-level code treats null as "apply no factor".
        ParametroPesagens parametroPesagens = parametroPesagensBO.get(formacaoPrecoVendaInterface.getEmpresa());
        for (FtComposicao ftComposicao : ftComposicoesRecurtimento) {
            Composicao composicao = ftComposicao.getComposicao();

            getLogger().info("-> Calcular o valor da Composicao " + composicao.getCdComposicao());
            Double somaCustoUnitarioComposicoesItens = getSomaCustoUnitarioDasComposicoesItens(formacaoPrecoVendaInterface, valoresProdutos, composicao, parametroPesagens);
            getLogger().info("-> Valor da Composicao " + composicao.getCdComposicao() + ": " + somaCustoUnitarioComposicoesItens);

            // The weight type comes from the operation of each composition's operational item, so
            // compositions on the same sheet can use different weight types.
            TipoPesoEnum dmTipoPeso = ftComposicao.getFtOperacionalItem().getOperacao().getDmTipoPeso();
            Double pesoTeoricoRebaixe = ftEspessuraItem.
                    getVlPesoTeoricoConvertido(formacaoPrecoVendaInterface.getUnidadeMedida(), dmTipoPeso, fatorConversaoBO, true);
            getLogger().info("Peso teorico rebaixe: " + pesoTeoricoRebaixe);

            // Each composition sum is multiplied by the weight at scale 4. For example, a sum of
            // 2.5 with a weight of 0.8 adds 2.0 to the total.
            somaCustoUnitarioComposicoesItens = DecimalUtil.multiplicar(4, somaCustoUnitarioComposicoesItens, pesoTeoricoRebaixe);
            somaCustoUnitarioDasComposicoes = DecimalUtil.somar(somaCustoUnitarioDasComposicoes, somaCustoUnitarioComposicoesItens);
        }
        return somaCustoUnitarioDasComposicoes;
    }

    private Double getSomaCustoUnitarioDasComposicoesItens(FormacaoPrecoVendaInterface formacaoPrecoVendaInterface, Map<Produto, Double> valoresProdutos, Composicao composicao, ParametroPesagens parametroPesagens) {
        // Only the items returned by getComposicoesItensTipoFormulaRecurtimento from the
        // composition's current version are walked. Any other items of the composition add
        // nothing.
        List<ComposicaoItem> composicoesItens = composicao.getComposicaoVersaoAtual().getComposicoesItensTipoFormulaRecurtimento();
        Double somaCustoUnitarioComposicoesItens = 0D;
        for (ComposicaoItem composicaoItem : composicoesItens) {

            Formula formula = composicaoItem.getFormula();
            getLogger().info(" - Calcular Valor da Formula " + formula.getCdFormula() + ": ");
            Double somaCustoUnitarioDasFormulasItens = getSomaCustoUnitarioDasFormulasItens(formacaoPrecoVendaInterface, valoresProdutos, formula);
            Double somaCustoUnitarioDasFormulasCores = getSomaCustoUnitarioDasFormulasCores(formacaoPrecoVendaInterface, valoresProdutos, composicaoItem);
            // The base formula cost and the color-formula cost are added at scale 10 before any
            // factor is applied, so the factor scales both of them.
            Double somaCustoUnitario = DecimalUtil.somar(10, somaCustoUnitarioDasFormulasItens, somaCustoUnitarioDasFormulasCores);

            // The factor is applied only when the parameters exist and ask for it. For example, a
            // sum of 1.2 with a converted factor of 0.5 gives 0.6, computed at scale 8.
            if (parametroPesagens != null && parametroPesagens.deveAplicarFatorEmFormulaFulao()) {
                Double fatorFormula = composicaoItem.getPeFatorFormulaConvertido(formacaoPrecoVendaInterface.getUnidadeMedida(), fatorConversaoBO);
                somaCustoUnitario = DecimalUtil.multiplicar(8, somaCustoUnitario, fatorFormula);
            }
            getLogger().info(String.format(" - Valor da Formula %s: %10.6f", formula.getCdFormula(), somaCustoUnitario));
            somaCustoUnitarioComposicoesItens = DecimalUtil.somar(somaCustoUnitarioComposicoesItens, somaCustoUnitario);
        }
        return somaCustoUnitarioComposicoesItens;
    }

    private Double getSomaCustoUnitarioDasFormulasItens(FormacaoPrecoVendaInterface formacaoPrecoVendaInterface, Map<Produto, Double> valoresProdutos, Formula formula) {
        Double somaCustoUnitarioFormulasItens = 0D;
        List<FormulaItem> formulasItens = formula.getFormulaVersaoAtual().getFormulasItens();
        for (FormulaItem formulaItem : formulasItens) {
            Produto produto = formulaItem.getProduto();
            // Formula items with no product are skipped, so they add zero and never reach the
            // price cache.
            if (produto != null) {
                // The percentage becomes a fraction at scale 4, so 12.5 becomes 0.125 and a price
                // of 8.0 then gives 1.0. Percentages with more than two decimal places lose digits
                // at this scale.
                Double peMaterialNaFormula = DecimalUtil.dividir(formulaItem.getPeMaterial(), 100, 4);
                Double valorProduto = getValorProduto(valoresProdutos, produto, formacaoPrecoVendaInterface);
                Double custoUnitarioFormulaItem = DecimalUtil.multiplicar(4, valorProduto, peMaterialNaFormula);
                getLogger().info(String.format("   - Formula Item Sq %s: %10.6f", formulaItem.getSqFormulaItem(), custoUnitarioFormulaItem));
                somaCustoUnitarioFormulasItens = DecimalUtil.somar(somaCustoUnitarioFormulasItens, custoUnitarioFormulaItem);
            }
        }
        return somaCustoUnitarioFormulasItens;
    }

    private Double getSomaCustoUnitarioDasFormulasCores(FormacaoPrecoVendaInterface formacaoPrecoVendaInterface, Map<Produto, Double> valoresProdutos, ComposicaoItem composicaoItem) {
        Double result = 0D;
        // An item with no color formulas returns zero at once, without querying any prices.
        if (!composicaoItem.hasFormulasCores()) {
            return result;
        }

        for (FormulaCor formulaCor : composicaoItem.getFormulasCores()) {
            Double custoUnitarioFormulaCor = getCustoUnitarioFormulaCor(formacaoPrecoVendaInterface, valoresProdutos, formulaCor);
            result = DecimalUtil.somar(10, result, custoUnitarioFormulaCor);
        }
        return result;
    }

    private Double getCustoUnitarioFormulaCor(FormacaoPrecoVendaInterface formacaoPrecoVendaInterface, Map<Produto, Double> valoresProdutos, FormulaCor formulaCor) {
        Double result = 0D;

        // This scans every thickness item of the formation, not just the one being priced. It adds
        // the color formula's products once for each item whose color equals the formula's color,
        // so two items of the same color add them twice. formulaCor.getCor() must not be null.
        for (FtEspessuraItem ftEspessuraItem : formacaoPrecoVendaInterface.getFtEspessurasItens()) {
            DetalheCaracteristica cor = ftEspessuraItem.getFtEspessura().getFtCor().getCor();
            if (!formulaCor.getCor().equals(cor)) {
                continue;
            }
            for (FormulaCorAdicao formulaCorAdicao : formulaCor.getVersaoAtual().getFormulasCoresAdicoes()) {
                for (FormulaCorProduto formulaCorProduto : formulaCorAdicao.getFormulasCoresProdutos()) {
                    Double valorProduto = getValorProduto(valoresProdutos, formulaCorProduto.getProduto(), formacaoPrecoVendaInterface);
                    // Color-formula percentages are divided at scale 10, which is finer than the
                    // scale 4 used for plain formula items.
                    Double peMaterial = DecimalUtil.dividir(formulaCorProduto.getPeMaterial(), 100D, 10);
                    valorProduto = DecimalUtil.multiplicar(10, valorProduto, peMaterial);
                    getLogger().info(String.format("   - Formula Cor Produto %s: %10.6f", formulaCorProduto.getProduto().getCdProduto(), valorProduto));
                    result = DecimalUtil.somar(10, result, valorProduto);
                }
            }
        }
        return result;
    }

    private Double getValorProduto(Map<Produto, Double> valoresProdutos, Produto produto, FormacaoPrecoVendaInterface formacaoPrecoVendaInterface) {
        // The lookup depends on Produto's equals and hashCode. A null price from the service is
        // stored but never counts as a hit, so that product is priced again every time it appears.
        Double valorProduto = valoresProdutos.get(produto);
        if (valorProduto != null) {
            return valorProduto;
        }
        Double valorConvertido = formacaoPrecoVendaProdutoValorMoedaService.valorConvertidoQuimico(produto, formacaoPrecoVendaInterface);
        valoresProdutos.put(produto, valorConvertido);
        return valorConvertido;
    }

    /**
     * Created lazily. The console appender is added only when the category has none of its own.
     */
    private Logger getLogger() {
        if (logger == null) {
            logger = Logger.getLogger(this.getClass());
            if (!logger.getAllAppenders().hasMoreElements()) {
                logger.addAppender(
                        new WriterAppender(new SimpleLayout(), System.out));
            }
        }
        return logger;
    }

}
