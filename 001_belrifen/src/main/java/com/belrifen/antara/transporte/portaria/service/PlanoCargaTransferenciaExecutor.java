/*
 * Carries out the effects of a load-plan transfer from a prepared list of
 * PlanoCargaTransferenciaParameters. execute posts each stock movement pair and then the
 * integrated cost. executeCancelamento cancels the saída movements and then posts the cost
 * reversal. executeOP hands automatic generations to PlanoCargaService. Each public method does
 * nothing when CollectionsUtil.isEmpty reports the list empty.
 */
package com.belrifen.antara.transporte.portaria.service;

import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItem;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaTransferencia;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.transporte.portaria.dto.PlanoCargaTransferenciaParameters;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PlanoCargaTransferenciaExecutor {

    @Resource
    protected MovimentoEstoqueService movimentoEstoqueService;

    /**
     * Two CostIntegradoService beans of the same type are selected by name: this one posts the
     * cost, and the estorno one below reverses it.
     */
    @Resource(name = "custoIntegradoPlanoCargaTransferenciaService")
    protected CustoIntegradoService<List<PlanoCargaTransferenciaParameters>> custoIntegradoService;

    @Resource(name = "custoIntegradoPlanoCargaTransferenciaEstornoService")
    protected CustoIntegradoService<List<PlanoCargaTransferenciaParameters>> custoIntegradoEstornoService;

    @Resource
    protected DaoManager dao;

    @Resource
    protected PlanoCargaService planoCargaService;

    public void execute(List<PlanoCargaTransferenciaParameters> parametersList, PlanoCargaItem planoCargaItem) {
        if (CollectionsUtil.isEmpty(parametersList)) {
            return;
        }

        // Stock movements are executed and saved before the cost service receives the same list.
        executarMovimentosEstoques(parametersList);

        executarCustoIntegrado(parametersList);
    }

    public void executeOP(List<PlanoCargaTransferenciaParameters> parametersList, PlanoCargaItem planoCargaItem) {
        if (CollectionsUtil.isEmpty(parametersList)) {
            return;
        }

        // usuarioStamp comes from the item's veículo, so planoCargaItem and its
        // PlanoCargaItemVeiculo must be non-null here.
        executarGeracoesAutomaticasRecebimentoVeiculoTransferencia(parametersList, planoCargaItem,
                planoCargaItem.getPlanoCargaItemVeiculo().getUsuarioStamp());
    }

    private void executarGeracoesAutomaticasRecebimentoVeiculoTransferencia(
            List<PlanoCargaTransferenciaParameters> parametersList, PlanoCargaItem planoCargaItem, String usuarioStamp) {
        planoCargaService.executeGeracoesAutomaticasRecebimentoVeiculoTransferencia(parametersList, planoCargaItem, usuarioStamp);
    }

    /**
     * Every entry is taken to share one PlanoCargaTransferencia, read from the first element. For
     * each entry, the saída movement runs before the entrada, both are attached to the transfer,
     * and the reference linking them is saved.
     */
    private void executarMovimentosEstoques(List<PlanoCargaTransferenciaParameters> parametersList) {
        PlanoCargaTransferencia planoCargaTransferencia = parametersList.get(0).getPlanoCargaItem()
                .getPlanoCargaTransferencia();

        for (PlanoCargaTransferenciaParameters parameters : parametersList) {
            movimentoEstoqueService.executarMovimentoNormal(parameters.getMovimentoEstoqueSaida());
            movimentoEstoqueService.executarMovimentoNormal(parameters.getMovimentoEstoqueEntrada());

            planoCargaTransferencia.addMovimentoEstoque(parameters.getMovimentoEstoqueSaida());
            planoCargaTransferencia.addMovimentoEstoque(parameters.getMovimentoEstoqueEntrada());

            dao.save(parameters.getReferenciaMovimentos());
        }

        // atualiza o PlanoCargaTransferencia
        dao.save(planoCargaTransferencia);
    }

    private void executarCustoIntegrado(List<PlanoCargaTransferenciaParameters> parametersList) {
        custoIntegradoService.execute(parametersList);
    }

    public void executeCancelamento(List<PlanoCargaTransferenciaParameters> parametersList) {
        if (CollectionsUtil.isEmpty(parametersList)) {
            return;
        }

        cancelarMovimentosEstoques(parametersList);

        cancelarCustoIntegrado(parametersList);
    }

    /**
     * Only the saída movement of each pair is passed to cancelarMovimentoEstoque. The entrada is
     * not cancelled directly here.
     */
    private void cancelarMovimentosEstoques(List<PlanoCargaTransferenciaParameters> parametersList) {
        for (PlanoCargaTransferenciaParameters parameters : parametersList) {
            movimentoEstoqueService.cancelarMovimentoEstoque(parameters.getMovimentoEstoqueSaida());
        }
    }

    private void cancelarCustoIntegrado(List<PlanoCargaTransferenciaParameters> parametersList) {
        custoIntegradoEstornoService.execute(parametersList);
    }
}
