/*
 * Redoes an OP opening by cancelling the stored one and executing a fresh copy. executeMaintenance
 * clones the caller's opening first, then reloads the stored one by order id. It then cancels its
 * cost documents, cancels its stock movements, clears the SaldoService cache, clears the batch's
 * traceability and deletes it, in that order. The clone is finally run through AberturaOpService
 * with the given parameters, all within one transaction, and the protected steps can be overridden
 * by subclasses.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.documento.service.ProcessadorDocumento;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.bo.saldo.SaldoService;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.BeanUtils;

import javax.annotation.Resource;

@AntaraService
public class ManutencaoOPService {

    @Resource(name = "aberturaOpServiceImpl")
    protected AberturaOpService aberturaOPService;

    @Resource(name = "movimentoEstoqueService")
    protected MovimentoEstoqueService movimentoEstoqueService;

    @Resource
    protected DaoManager dao;

    @Resource
    protected ProcessadorDocumento processadorDocumento;

    @Resource
    protected SaldoService saldoService;

    @AntaraTransactional
    public void executeMaintenance(AberturaOP aberturaOP, LogProgramacaoProducao parameters) {
        // The clone is taken before the variable is reassigned, so it holds the caller's data, not
        // the stored state.
        AberturaOP newAberturaOP = cloneAberturaOP(aberturaOP);
        // The opening is identified by its order id.
        aberturaOP = dao.load(AberturaOP.class, aberturaOP.getIdOrdemProducao());
        limparCustoOP(aberturaOP);
        estornarMovimentosEstoques(aberturaOP);
        // Placed after the movements are cancelled and before the new opening is executed.
        saldoService.clearCache();
        clearRastreabilidade(aberturaOP);
        excluirAbertura(aberturaOP);
        salvarAberturaOP(newAberturaOP, parameters);
    }

    private void clearRastreabilidade(AberturaOP aberturaOP) {
        aberturaOP.getOrdemProducaoBatch().getRastreabilidade().clear();
    }

    private void limparCustoOP(AberturaOP aberturaOP) {
        processadorDocumento.processarCancelamento(aberturaOP);
    }

    protected void excluirAbertura(AberturaOP aberturaOP) {
        dao.delete(aberturaOP);
    }

    /**
     * Clears id, stamp and items on the copy so it is saved as a new record, then clones each
     * original item with its id and stamp cleared and adds it through addItemAberturaOP; the
     * original's item list must not be null.
     */
    protected AberturaOP cloneAberturaOP(AberturaOP aberturaOP) {
        AberturaOP clonedAberturaOP = BeanUtils.cloneBean(aberturaOP);
        clonedAberturaOP.setDataStamp(null);
        clonedAberturaOP.setIdOrdemProducao(null);
        clonedAberturaOP.setItensAbertura(null);
        for(ItemAberturaOP itemAberturaOP : aberturaOP.getItensAbertura()) {
            ItemAberturaOP clonedItemAberturaOP = BeanUtils.cloneBean(itemAberturaOP);
            clonedItemAberturaOP.setIdItemAberturaOP(null);
            clonedItemAberturaOP.setDataStamp(null);
            clonedAberturaOP.addItemAberturaOP(clonedItemAberturaOP);
        }
        return clonedAberturaOP;
    }

    protected void salvarAberturaOP(AberturaOP aberturaOP, LogProgramacaoProducao parameters) {
        aberturaOPService.execute(aberturaOP, parameters);
    }

    /**
     * Cancels each item's exit movement and then the opening's entry movement.
     */
    protected void estornarMovimentosEstoques(AberturaOP aberturaOPCancelar) {
        for (ItemAberturaOP itemAberturaOp : aberturaOPCancelar.getItensAbertura()) {
            movimentoEstoqueService.cancelarMovimentoEstoque(itemAberturaOp.getMovimentoSaida());
        }
        movimentoEstoqueService.cancelarMovimentoEstoque(aberturaOPCancelar.getMovimentoEntradaOP());
    }
}
