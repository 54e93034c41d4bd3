/*
 * Computes chemical costs for the cost simulator: it builds finishing and retanning chemicals from
 * a technical-sheet thickness item, then prices them formula by formula. Per formula,
 * updateCustoUnitarioDasFormulas refreshes the items' adjusted percentages, prices each item
 * through getSomaCustoUnitarioDasFormulasItens and getValorProduto, derives a setup value, and
 * scales by the formula factor. The formula values are then summed into the chemical and
 * multiplied by its theoretical weight when one exists. During a pass, a product-to-price map is
 * shared across every chemical and formula, so each product is priced at most once per pass.
 */
package com.belrifen.antara.custo.simulacao.domain;

import com.belrifen.antara.enums.TipoPesoEnum;
import com.belrifen.antara.enums.TipoValorCustoFormacaoPrecoVenda;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaDTOImpl;
import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaInterface;
import com.belrifen.antara.formacaoPrecoVenda.service.FormacaoPrecoVendaProdutoValorMoedaService;
import com.belrifen.antara.geral.bo.ParametroPesagensBO;
import com.belrifen.antara.geral.domain.ParametroPesagens;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtComposicao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;

/**
 * Atualiza valores do simulador custo quimicos e quimicos de recurtimento
 *
 */
@AntaraService
public class SimuladorCustoQuimicoService {

    /**
     * Injected DAO; no method in this class reads it.
     */
    @Resource
    protected DaoManager dao;

    /**
     * Source of converted product prices, called only from getValorProduto.
     */
    @Resource
    protected FormacaoPrecoVendaProdutoValorMoedaService formacaoPrecoVendaProdutoValorMoedaService;//utilizado para calcula o valor dos produtos da composição química

    /**
     * Used to convert the theoretical weight and the formula factor into the simulator's unit of
     * measure.
     */
    @Resource(name = "FatorConversaoBO")
    protected FatorConversaoBO fatorConversaoBO;

    /**
     * Supplies the company's weighing parameters, which decide whether retanning formula factors
     * get converted.
     */
    @Resource
    protected ParametroPesagensBO parametroPesagensBO;

    /**
     * Builds one chemical per finishing composition with a null theoretical weight, so
     * updateCustoUnitarioDasFormulas skips the weight multiplication for these chemicals.
     */
    public List<SimuladorCustoQuimico> gerarQuimicosAcabamento(final FtEspessuraItem ftEspessuraItem) {
        final List<SimuladorCustoQuimico> result = new ArrayList<>();

        final List<FtComposicao> ftComposicoes = ftEspessuraItem.getFtEspessura().getFtComposicoesAcabamento();

        for (final FtComposicao ftComposicao : ftComposicoes) {
            final SimuladorCustoQuimico quimico = new SimuladorCustoQuimico();

            // The colour is read from the composition's own thickness, not from ftEspessuraItem.
            DetalheCaracteristica cor = ftComposicao.getFtEspessura().getFtCor().getCor();
            quimico.updateDados(ftComposicao.getComposicao(), cor, null);

            result.add(quimico);
        }

        return result;
    }

    /**
     * Builds one chemical per retanning composition, each carrying the item's theoretical weight
     * converted for that composition.
     */
    public List<SimuladorCustoQuimico> gerarQuimicosRecurtimento(final SimuladorCusto simuladorCusto, final FtEspessuraItem ftEspessuraItem) {
        final List<SimuladorCustoQuimico> result = new ArrayList<>();

        final List<FtComposicao> ftComposicoes = ftEspessuraItem.getFtEspessura().getFtComposicoesRecurtimento();

        for (final FtComposicao ftComposicao : ftComposicoes) {
            final SimuladorCustoQuimico quimico = new SimuladorCustoQuimico();

            final Operacao operacao = ftComposicao.getFtOperacionalItem().getOperacao();
            final TipoPesoEnum dmTipoPeso = operacao.getDmTipoPeso();
            // The weight type comes from each composition's operation, so chemicals from different
            // operations can get different converted weights from the same item.
            final Double pesoTeorico = ftEspessuraItem.getVlPesoTeoricoConvertido(simuladorCusto.getUnidadeMedida(), dmTipoPeso, fatorConversaoBO, true);

            DetalheCaracteristica cor = ftComposicao.getFtEspessura().getFtCor().getCor();

            quimico.updateDados(ftComposicao.getComposicao(), cor, pesoTeorico);

            result.add(quimico);
        }

        return result;
    }


    /**
     * Atualiza valores unitarios dos quimicos
     *
     * @param quimicos
     * @param dmTipoValorCustoQuimico
     */
    public void updateValoresUnitarios(final List<SimuladorCustoQuimico> quimicos, final TipoValorCustoFormacaoPrecoVenda dmTipoValorCustoQuimico) {
        // An empty list returns before any cache is created or parameters are loaded.
        if (CollectionsUtil.isEmpty(quimicos)) {
            return;
        }

        // Fresh cache per public call, so prices are never reused between separate recalculations.
        final Map<Produto, Double> cacheValoresProdutos = new HashMap<>();

        updateValoresUnitarios(quimicos, dmTipoValorCustoQuimico, cacheValoresProdutos);
    }

    private void updateValoresUnitarios(final List<SimuladorCustoQuimico> quimicos, final TipoValorCustoFormacaoPrecoVenda dmTipoValorCustoQuimico, final Map<Produto, Double> cacheValoresProdutos) {
        for (final SimuladorCustoQuimico quimico : quimicos) {
            updateCustoUnitarioDasFormulas(quimico, dmTipoValorCustoQuimico, cacheValoresProdutos);
        }
    }

    /**
     * Atualiza valor do custo unitario das formulas do quimico
     *
     * @param dmTipoValorCustoQuimico
     */
    public void updateCustoUnitarioDasFormulas(final SimuladorCustoQuimico quimico, final TipoValorCustoFormacaoPrecoVenda dmTipoValorCustoQuimico, final Map<Produto, Double> cacheValoresProdutos) {
        // Running totals across every formula of the chemical, kept separately for the regular
        // cost and the setup cost.
        Double somaValorUnitario = new Double(0);
        Double somaValorUnitarioSetup = new Double(0);

        // Loaded once per chemical; a null result simply disables the factor conversion below.
        final ParametroPesagens parametroPesagens = parametroPesagensBO.get(quimico.getSimuladorCusto().getEmpresa());

        for (SimuladorCustoFormula formula : quimico.getFormulas()) {
            // Must run before pricing, because the item cost uses getPeMaterialAjustado.
            formula.refreshPercentuaisAjustadosItens();

            Double somaCustoUnitarioDasFormulasItens = getSomaCustoUnitarioDasFormulasItens(formula, dmTipoValorCustoQuimico, cacheValoresProdutos);

            // The conversion overwrites the formula's stored factor, and it has to happen before
            // the factor is multiplied in below.
            if (formula.getFormula().isTipoRecurtimento() && parametroPesagens != null && parametroPesagens.deveAplicarFatorEmFormulaFulao()) {
                /*Converte o fator da fórmula para a unidade de medida do simulador*/
                final Double peFatorFormula = formula.getPeFatorFormulaConvertido(formula.getSimuladorCustoQuimico().getSimuladorCusto().getUnidadeMedida(), fatorConversaoBO);
                formula.setPeFatorFormula(peFatorFormula);//converte o peFatorFormula
            }


            // The setup value uses the raw item sum, taken before the formula factor is applied.
            final Double valorUnitarioSetup = calculaValorSetup(somaCustoUnitarioDasFormulasItens,
                    quimico.getSimuladorCusto().getQuantidadePedidoPadrao(),
                    formula.getKgSetupMaquina());

            formula.setValorUnitarioSetup(valorUnitarioSetup);

            //fator formula x custo formulas dos itens = custo unitario da formula
            somaCustoUnitarioDasFormulasItens = DecimalUtil.multiplicar(10, somaCustoUnitarioDasFormulasItens, formula.getPeFatorFormula());
            formula.setValorUnitario(somaCustoUnitarioDasFormulasItens);
            somaValorUnitario = DecimalUtil.somar(10, somaValorUnitario, somaCustoUnitarioDasFormulasItens);
            somaValorUnitarioSetup = DecimalUtil.somar(10, somaValorUnitarioSetup, valorUnitarioSetup);
        }

        //Verifica o peso teorico pois somente os quimicos de recurtimento  possuem essa caracteristica
        if (quimico.getPesoTeorico() != null) {
            somaValorUnitario = DecimalUtil.multiplicar(10, somaValorUnitario, quimico.getPesoTeorico());
            somaValorUnitarioSetup = DecimalUtil.multiplicar(10, somaValorUnitarioSetup, quimico.getPesoTeorico());
        }
        //FIM: PESO TEORICO

        quimico.setValorUnitario(somaValorUnitario);
        quimico.setValorUnitarioSetup(somaValorUnitarioSetup);

    }

    /**
     * Returns sum × kgSetup ÷ lot quantity, or 0 if any input is null or not positive. Example:
     * 2.5 × 40 ÷ 1000 = 0.1.
     */
    private Double calculaValorSetup(final Double somaCustoUnitarioDasFormulasItens,
                                     final Double quantidadeLote,
                                     final Double kgSetup) {
        if (somaCustoUnitarioDasFormulasItens == null || somaCustoUnitarioDasFormulasItens <= 0.00) {
            return 0.00;
        }

        if (quantidadeLote == null || quantidadeLote <= 0.00) {
            return 0.00;
        }

        if (kgSetup == null || kgSetup <= 0.00) {
            return 0.00;
        }

        Double valorUnitarioSetup = DecimalUtil.multiplicar(10, somaCustoUnitarioDasFormulasItens, kgSetup);
        valorUnitarioSetup = DecimalUtil.dividir(valorUnitarioSetup, quantidadeLote, 10);
        return valorUnitarioSetup;
    }

    /**
     * Returns 0 for a formula without items; otherwise it fills each item's product price and unit
     * cost and returns their sum.
     */
    private Double getSomaCustoUnitarioDasFormulasItens(final SimuladorCustoFormula formula, final TipoValorCustoFormacaoPrecoVenda dmTipoValorCustoQuimico, final Map<Produto, Double> cacheValoresProdutos) {
        Double result = new Double(0);
        if (CollectionUtils.isEmpty(formula.getItens())) {
            return result;
        }

        final SimuladorCusto simuladorCusto = formula.getSimuladorCustoQuimico().getSimuladorCusto();
        // One price-formation DTO per formula, carrying the requested cost type so that
        // valorConvertidoQuimico prices the items with that type.
        FormacaoPrecoVendaDTOImpl formacaoPrecoVendaInterface = simuladorCusto.toFormacaoPrecoVendaInterface();

        formacaoPrecoVendaInterface.setDmTipoValorCustoQuimico(dmTipoValorCustoQuimico);

        for (final SimuladorCustoFormulaItem formulaItem : formula.getItens()) {
            final Produto produto = formulaItem.getProduto();

            // Only items without a price are looked up, so prices already stored on an item are
            // kept across recalculations.
            if (formulaItem.getValorUnitarioProduto() == null) {
                Double valorProduto = getValorProduto(produto, formacaoPrecoVendaInterface, cacheValoresProdutos);
                formulaItem.setValorUnitarioProduto(valorProduto);
            }

            // A price that is still null counts as 0, so the item adds nothing to the sum.
            final Double valorUnitarioProduto = formulaItem.getValorUnitarioProduto() != null ? formulaItem.getValorUnitarioProduto() : new Double(0);

            // Example: a price of 12.0 and an adjusted percentage of 0.5 give an item cost of 6.0.
            Double custoUnitarioFormulaItem = DecimalUtil.multiplicar(4, valorUnitarioProduto, formulaItem.getPeMaterialAjustado());
            formulaItem.setValorUnitario(custoUnitarioFormulaItem);

            //soma dos custos unitario  das formulas dos itens
            result = DecimalUtil.somar(result, custoUnitarioFormulaItem);
        }

        return result;
    }

    /**
     * Serves from the cache first. A business exception is cached as 0 and returns 0, so that
     * product is not retried during the same pass.
     */
    public Double getValorProduto(final Produto produto, final FormacaoPrecoVendaInterface formacaoPrecoVendaInterface, final Map<Produto, Double> cacheValoresProdutos) {
        Double valorProduto = cacheValoresProdutos.get(produto);

        if (valorProduto != null) {
            return valorProduto;
        }

        try {
            valorProduto = formacaoPrecoVendaProdutoValorMoedaService.valorConvertidoQuimico(produto, formacaoPrecoVendaInterface);
            cacheValoresProdutos.put(produto, valorProduto);
        } catch (BusinessRuntimeInternationalizedException e) {
            cacheValoresProdutos.put(produto, new Double(0));
            return new Double(0);
        }

        return valorProduto;
    }

}
