/*
 * Fetches cost movements for production orders in several report shapes. Every public method
 * follows the same order: updateIdsBatchesAberturas first looks up each order's opening batch id
 * and adds it to the parameters, then, only when the parameters list some order ids, one DAO query
 * runs and its rows are copied into a new list. Callers always get a non-null list, empty when no
 * ids are given. The methods differ only in which DAO query they call.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.dto.ConsultaCustoOPRepDTO;
import com.belrifen.antara.custo.report.dao.ConsultaCustoOPRepDAO;
import com.belrifen.antara.custo.report.filter.ConsultaCustoOPParameters;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class MovimentosConsultaCustoOPService {

    @Resource
    protected ConsultaCustoOPRepDAO consultaCustoOPRepDAO;

    /**
     * The detailed form uses the DAO's general query rather than the outgoing-cost search.
     */
    public List<ConsultaCustoOPRepDTO> getMovimentosCusto(ConsultaCustoOPParameters parameters) {

        // Runs before the query so the parameters already carry the batch ids when handed to the
        // DAO; it mutates the caller's parameters object.
        updateIdsBatchesAberturas(parameters);

        List<ConsultaCustoOPRepDTO> result = new ArrayList<ConsultaCustoOPRepDTO>();

        if (CollectionsUtil.isNotEmpty(parameters.getIdsOrdensProducoes())) {
            
            List<ConsultaCustoOPRepDTO> movimentosOPs = this.consultaCustoOPRepDAO.query(parameters);
            result.addAll(movimentosOPs);
        }
        
        return result;

    }

    /**
     * The synthetic, direct, product and order-product forms all call buscaMovimentosCustosSaida
     * with the same parameters, so here they return the same rows.
     */
    public List<ConsultaCustoOPRepDTO> getMovimentosCustoConsultaSintetica(ConsultaCustoOPParameters parameters) {

        updateIdsBatchesAberturas(parameters);

        List<ConsultaCustoOPRepDTO> result = new ArrayList<ConsultaCustoOPRepDTO>();

        if (CollectionsUtil.isNotEmpty(parameters.getIdsOrdensProducoes())) {

            List<ConsultaCustoOPRepDTO> movimentosOPs = this.consultaCustoOPRepDAO.buscaMovimentosCustosSaida(parameters);
            result.addAll(movimentosOPs);
        }
        
        return result;

    }
    
    public List<ConsultaCustoOPRepDTO> getMovimentosCustoConsultaDireto(ConsultaCustoOPParameters parameters) {

        updateIdsBatchesAberturas(parameters);

        List<ConsultaCustoOPRepDTO> result = new ArrayList<ConsultaCustoOPRepDTO>();

        if (CollectionsUtil.isNotEmpty(parameters.getIdsOrdensProducoes())) {

            result.addAll(this.consultaCustoOPRepDAO.buscaMovimentosCustosSaida(parameters));
        }
        
        return result;

    }

    /**
     * Makes one DAO call per order id, so 50 orders mean 50 batch lookups; a null id list is
     * skipped entirely.
     */
    private void updateIdsBatchesAberturas(ConsultaCustoOPParameters parameters) {

        if (parameters.getIdsOrdensProducoes() != null) {
            for (Integer idOrdemProducao : parameters.getIdsOrdensProducoes()) {
                parameters.addIdBatch(this.consultaCustoOPRepDAO.getIdBatchAbertura(idOrdemProducao));
            }
        }
    }
    
    public List<ConsultaCustoOPRepDTO> getMovimentosCustoConsultaProduto(ConsultaCustoOPParameters parameters) {

        //PESQUISA O BATCH DE ABERTURA PARA CADA OP
        updateIdsBatchesAberturas(parameters);
        
        List<ConsultaCustoOPRepDTO> result = new ArrayList<ConsultaCustoOPRepDTO>();

        if (CollectionsUtil.isNotEmpty(parameters.getIdsOrdensProducoes())) {
            List<ConsultaCustoOPRepDTO> movimentosOPs = this.consultaCustoOPRepDAO.buscaMovimentosCustosSaida(parameters);
            result.addAll(movimentosOPs);
        }
        
        return result;
    }
    
    public List<ConsultaCustoOPRepDTO> getMovimentosCustoConsultaOpProduto(ConsultaCustoOPParameters parameters) {

        updateIdsBatchesAberturas(parameters);

        List<ConsultaCustoOPRepDTO> result = new ArrayList<ConsultaCustoOPRepDTO>();

        if (CollectionsUtil.isNotEmpty(parameters.getIdsOrdensProducoes())) {

            List<ConsultaCustoOPRepDTO> movimentosOPs = this.consultaCustoOPRepDAO.buscaMovimentosCustosSaida(parameters);
            result.addAll(movimentosOPs);
        }
        
        return result;

    }
    
    /**
     * Uses the inherited-plus-order cost query instead of the outgoing one.
     */
    public List<ConsultaCustoOPRepDTO> getMovimentosCustoConsultaPrevistaVersusRealizada(ConsultaCustoOPParameters parameters) {

        updateIdsBatchesAberturas(parameters);

        List<ConsultaCustoOPRepDTO> result = new ArrayList<ConsultaCustoOPRepDTO>();

        if (CollectionsUtil.isNotEmpty(parameters.getIdsOrdensProducoes())) {

           List<ConsultaCustoOPRepDTO> movimentosOPs = this.consultaCustoOPRepDAO.buscaMovimentosCustosHerdadosMaisCustosOP(parameters);
           result.addAll(movimentosOPs);
        }
        
        return result;

    }
    
    

}
