/*
 * Builds the PlanoCargaTransferenciaParameters list that PlanoCargaTransferenciaExecutor consumes,
 * with one entry per saída/entrada stock movement pair. buildParameters reloads the item's
 * transfer by id and fetches the company's ParametroPlanoCarga. If the transfer has no normal
 * stock movements yet, it creates new pairs from the closed production-order items. Otherwise it
 * rebuilds the pairs from the movements already stored on the transfer.
 */
package com.belrifen.antara.transporte.portaria.service;

import com.belrifen.antara.materiais.comprascouro.domain.ParametroPlanoCarga;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItem;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaTransferencia;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueBuilderCommand;
import com.belrifen.antara.materiais.estoque.builder.MovimentoEstoqueBuilder;
import com.belrifen.antara.materiais.estoque.builder.factory.MovimentoBuilderFactory;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueReferenciado;
import com.belrifen.antara.transporte.portaria.bo.ParametroPlanoCargaBO;
import com.belrifen.antara.transporte.portaria.dto.PlanoCargaTransferenciaParameters;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PlanoCargaTransferenciaParametersBuilder {

    @Resource
    protected DaoManager dao;

    @Resource
    protected ParametroPlanoCargaBO parametroPlanoCargaBO;

    @Resource
    protected MovimentoBuilderFactory movimentoBuilderFactory;

    @Resource
    protected MovimentoEstoqueBuilderCommand movimentoEstoqueBuilderCommand;

    /**
     * The result is empty when there are no production-order items, or no stored normal saída
     * movements, to turn into entries.
     */
    public List<PlanoCargaTransferenciaParameters> buildParameters(PlanoCargaItem planoCargaItem) {
        // initialize must run first, because the branch below reads movements and efetivação from
        // the reloaded transfer.
        initialize(planoCargaItem);

        ParametroPlanoCarga parametroPlanoCarga = parametroPlanoCargaBO.get(planoCargaItem.getPlanoCarga().getEmpresa());

        List<PlanoCargaTransferenciaParameters> result = new ArrayList<>();
        if (!planoCargaItem.getPlanoCargaTransferencia().possuiMovimentosEstoqueNormais()) {
            result.addAll(buildParametersGerandoNovosMovimentosEstoques(planoCargaItem, parametroPlanoCarga));

        } else {
            result.addAll(buildParametersCarregandoMovimentosEstoques(planoCargaItem, parametroPlanoCarga));
        }

        return result;
    }

    /**
     * This replaces the item's transfer with the instance loaded by its id. The item must already
     * reference a transfer with an id.
     */
    private void initialize(PlanoCargaItem planoCargaItem) {
        PlanoCargaTransferencia planoCargaTransferencia = dao.load(PlanoCargaTransferencia.class,
                planoCargaItem.getPlanoCargaTransferencia().getIdPlanoCargaTransferencia());

        planoCargaItem.setPlanoCargaTransferencia(planoCargaTransferencia);
    }

    /**
     * Each ItemEncerramentoOP yields one entry with a fresh movement pair, so three items give
     * three entries. The efetivação and its EncerramentoOP must be non-null.
     */
    private List<PlanoCargaTransferenciaParameters> buildParametersGerandoNovosMovimentosEstoques(
            PlanoCargaItem planoCargaItem, ParametroPlanoCarga parametroPlanoCarga) {

        List<PlanoCargaTransferenciaParameters> result = new ArrayList<>();
        List<ItemEncerramentoOP> itensEncerramentosOps = planoCargaItem.getPlanoCargaTransferencia()
                .getEfetivacaoPlanoCargaTransferencia().getEncerramentoOP().getItensEncerramentosOps();

        if (CollectionsUtil.isNotEmpty(itensEncerramentosOps)) {
            for (ItemEncerramentoOP itemEncerramentoOP : itensEncerramentosOps) {
                PlanoCargaTransferenciaParameters parameters = new PlanoCargaTransferenciaParameters();

                parameters.setPlanoCargaItem(planoCargaItem);
                parameters.setParametroPlanoCarga(parametroPlanoCarga);

                updateMovimentosEstoques(itemEncerramentoOP, parameters);

                result.add(parameters);
            }
        }

        return result;
    }

    /**
     * The saída is built first because the entrada builder receives parameters that already hold
     * it. One MovimentoEstoqueReferenciado links the pair and takes the entrada's usuarioStamp.
     * Each movement gets a one-element list holding that reference, and the loading path later
     * relies on that element through get(0).
     */
    private void updateMovimentosEstoques(ItemEncerramentoOP itemEncerramentoOP,
                                           PlanoCargaTransferenciaParameters parameters) {

        MovimentoEstoque movimentoSaida = createMovimentoEstoqueSaida(parameters, itemEncerramentoOP);
        parameters.setMovimentoEstoqueSaida(movimentoSaida);

        MovimentoEstoque movimentoEntrada = createMovimentoEstoqueEntrada(parameters);
        parameters.setMovimentoEstoqueEntrada(movimentoEntrada);

        MovimentoEstoqueReferenciado referenciaMovimentos = new MovimentoEstoqueReferenciado();
        referenciaMovimentos.setMovimentoEstoqueEntrada(movimentoEntrada);
        referenciaMovimentos.setMovimentoEstoqueSaida(movimentoSaida);
        referenciaMovimentos.setUsuarioStamp(movimentoEntrada.getUsuarioStamp());
        parameters.setReferenciaMovimentos(referenciaMovimentos);

        movimentoEntrada.setMovimentosReferenciadosEntradas(Arrays.asList(referenciaMovimentos));
        movimentoSaida.setMovimentosReferenciadosSaidas(Arrays.asList(referenciaMovimentos));
    }

    /**
     * The new saída is stored on result before returning, so code reading the parameters sees it
     * right away.
     */
    private MovimentoEstoque createMovimentoEstoqueSaida(PlanoCargaTransferenciaParameters result,
                                                         ItemEncerramentoOP itemEncerramentoOP) {
        MovimentoEstoqueBuilder movimentoEstoqueBuilder = movimentoBuilderFactory
                .createMovimentoBuilderPlanoCargaTransferenciaSaida(result, itemEncerramentoOP);

        MovimentoEstoque movimentoSaida = movimentoEstoqueBuilderCommand.execute(movimentoEstoqueBuilder);
        result.setMovimentoEstoqueSaida(movimentoSaida);
        return movimentoSaida;
    }

    /**
     * The builder is created from parameters whose saída is already set.
     */
    private MovimentoEstoque createMovimentoEstoqueEntrada(PlanoCargaTransferenciaParameters result) {
        MovimentoEstoqueBuilder movimentoEstoqueBuilder = movimentoBuilderFactory
                .createMovimentoBuilderPlanoCargaTransferenciaEntrada(result);

        MovimentoEstoque movimentoEntrada = movimentoEstoqueBuilderCommand.execute(movimentoEstoqueBuilder);
        result.setMovimentoEstoqueEntrada(movimentoEntrada);
        return movimentoEntrada;
    }

    /**
     * Only normal saída movements yield entries. Their entrada comes from the stored reference, so
     * stored movements [saída A, entrada A, saída B, entrada B] give two entries.
     */
    private List<PlanoCargaTransferenciaParameters> buildParametersCarregandoMovimentosEstoques(
            PlanoCargaItem planoCargaItem, ParametroPlanoCarga parametroPlanoCarga) {

        List<PlanoCargaTransferenciaParameters> result = new ArrayList<>();
        List<MovimentoEstoque> movimentosEstoques = planoCargaItem.getPlanoCargaTransferencia().getMovimentosEstoques();

        // percorre apenas os movimentos normais de saída; o de entrada é obtido pela referência
        if (CollectionsUtil.isNotEmpty(movimentosEstoques)) {
            for (MovimentoEstoque movimentoEstoque : movimentosEstoques) {
                if (movimentoEstoque.isNormal() && movimentoEstoque.isSaida()) {
                    PlanoCargaTransferenciaParameters parameters = new PlanoCargaTransferenciaParameters();

                    parameters.setPlanoCargaItem(planoCargaItem);
                    parameters.setParametroPlanoCarga(parametroPlanoCarga);

                    // At least one reference must exist, because get(0) on an empty list throws.
                    MovimentoEstoqueReferenciado referenciaMovimentos = movimentoEstoque
                            .getMovimentosReferenciadosSaidas().get(0);
                    parameters.setReferenciaMovimentos(referenciaMovimentos);

                    parameters.setMovimentoEstoqueSaida(referenciaMovimentos.getMovimentoEstoqueSaida());

                    parameters.setMovimentoEstoqueEntrada(referenciaMovimentos.getMovimentoEstoqueEntrada());

                    result.add(parameters);
                }
            }
        }

        return result;
    }
}
