/*
 * Runs one stock valuation request through up to five valuation services, each chosen by its own
 * flag on the DTO. The order is fixed: MPV, PEPS, average cost, work in progress, then fiscal
 * cost. The same DTO instance is handed to every selected service and then returned to the caller.
 * The five fields are all typed by the ValorizacaoEstoqueService interface and differ only in the
 * bean name that fills each one.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.service;

import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.valorizacao.dto.GeracaoValorizacaoEstoqueDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public class ValorizacaoEstoqueFacade {

    @Resource(name = "valorizacaoEstoqueMpvService")
    protected ValorizacaoEstoqueService valorizacaoEstoqueMpvService;

    @Resource(name = "valorizacaoEstoquePepsService")
    protected ValorizacaoEstoqueService valorizacaoEstoquePepsService;

    @Resource(name = "valorizacaoEstoqueCustoMedioService")
    protected ValorizacaoEstoqueService valorizacaoEstoqueCustoMedioService;

    @Resource(name = "valorizacaoEstoqueProdutoEmElaboracaoService")
    protected ValorizacaoEstoqueService valorizacaoEstoqueProdutoEmElaboracaoService;

    @Resource(name = "valorizacaoEstoqueCustoFiscalService")
    protected ValorizacaoEstoqueService valorizacaoEstoqueCustoFiscalService;

    /**
     * The annotations put the whole sequence of valoriza calls under the framework's transaction
     * handling and publish it as integration point "ValorizacaoEstoque" with alias "execute".
     */
    @AntaraTransactional
    @IntegrationPoint(value = "ValorizacaoEstoque", methodAlias = "execute")
    public GeracaoValorizacaoEstoqueDTO execute(GeracaoValorizacaoEstoqueDTO dto){

        // The flags are independent, so any combination runs, including none; with every flag off
        // the DTO comes back with no service called.
        if (dto.getValorizaEstoqueMPV()){
            valorizacaoEstoqueMpvService.valoriza(dto);
        }

        if (dto.getValorizaEstoquePeps()){
            valorizacaoEstoquePepsService.valoriza(dto);
        }

        if (dto.getValorizaEstoqueCustoMedio()){
            valorizacaoEstoqueCustoMedioService.valoriza(dto);
        }

        if (dto.getValorizaEstoqueProdutoEmElaboracao()){
            valorizacaoEstoqueProdutoEmElaboracaoService.valoriza(dto);
        }

        if (dto.getValorizaEstoqueCustoFiscal()){
            valorizacaoEstoqueCustoFiscalService.valoriza(dto);
        }

        // The method returns the same object it received, so any state the services set on it
        // reaches the caller.
        return dto;
    }

}
