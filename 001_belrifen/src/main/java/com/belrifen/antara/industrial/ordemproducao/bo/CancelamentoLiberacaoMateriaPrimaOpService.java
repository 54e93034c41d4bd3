/*
 * Cancels the raw-material release of an OP as a subclass of
 * AbstractCancelamentoAberturaOpService. atualizarOP puts the OP back to situation "3", clears its
 * stock date, restores its original quantities, empties the batch traceability and saves the OP.
 * salvarAberturaOP cancels the future-stock plan and processes the document while the AberturaOP
 * still exists, then deletes it.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.antara.materiais.estoquefuturo.service.PlanoEstoqueFuturoService;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class CancelamentoLiberacaoMateriaPrimaOpService extends AbstractCancelamentoAberturaOpService {
    
    /**
     * Injected by the bean name planoEstoqueFuturoAberturaOPService.
     */
    @Resource(name = "planoEstoqueFuturoAberturaOPService")
    private PlanoEstoqueFuturoService<AberturaOP> planoEstoqueFuturoService;
    
    @Override
    protected void atualizarOP(AberturaOP aberturaOP, LogProgramacaoProducao parameters) {
        OrdemProducao ordemProducao = aberturaOP.getOrdemProducaoBatch().getOrdemProducao();
        ordemProducao.setDmSituacao("3");
        ordemProducao.setDtEstoque(null);
        ordemProducao.retornaQuantidadesOriginais();

        // Clears the traceability collection of the batch in place before the OP is saved.
        aberturaOP.getOrdemProducaoBatch().getRastreabilidade().clear();

        ordemProducaoDAODaoImpl.save(ordemProducao);

    }
    
    @Override
    protected void salvarAberturaOP(AberturaOP aberturaOP) {
        planoEstoqueFuturoService.executeCancela(aberturaOP);
        processarDocumento(aberturaOP);
        this.dao.delete(aberturaOP);
    }
}
