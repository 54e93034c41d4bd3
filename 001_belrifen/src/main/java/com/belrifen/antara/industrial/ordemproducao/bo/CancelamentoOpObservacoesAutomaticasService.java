/*
 * Deletes the automatic observations that an AberturaOP's opening added to its OrdemProducao.
 * execute only delegates to the DAO with the OP of the abertura.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class CancelamentoOpObservacoesAutomaticasService {

    @Resource
    protected OrdemProducaoDAOImpl ordemProducaoDAODaoImpl;

    public void execute(AberturaOP aberturaOP) {
        deleteOpObservacoesAutomaticas(aberturaOP);
    }

    private void deleteOpObservacoesAutomaticas(AberturaOP aberturaOP) {
        ordemProducaoDAODaoImpl.deleteOpObservacoesAutomaticasIncluidasNaAberturaOP(aberturaOP.getOrdemProducao());
    }
}
