/*
 * Acts as the transactional entry point for a stock requisition form and passes each call on to
 * RequisicaoEstoqueBO. Saving first walks the requisition's items. For each item it swaps any
 * origin or destination chemical batch that reports being saved for the instance
 * ChemicalBatchService loads by that batch's id, and only then hands the requisition to the BO.
 * Save and both deletes carry REQUIRED propagation. The lookup, numbering and index calls have no
 * transaction annotation here.
 */
package com.belrifen.antara.materiais.estoque.app.desktop;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.batch.bo.ChemicalBatchService;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.bo.RequisicaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.domain.ItemReqEstoqueIdx;
import com.belrifen.antara.materiais.estoque.domain.ItemRequisicaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoque;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class RequisicaoEstoqueFormFacade {

    @Resource(name = "RequisicaoEstoqueBO")
    private RequisicaoEstoqueBO requisicaoEstoqueBO;

    @Resource
    private ChemicalBatchService chemicalBatchService;

    /**
     * Batch references are replaced before the BO call, so the BO receives the batches loaded by
     * the service rather than the ones the form built; dmOrigemMovimento is passed through
     * unchanged.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public RequisicaoEstoque save(RequisicaoEstoque requisicaoEstoque, String dmOrigemMovimento) {
        loadChemicalBatches(requisicaoEstoque);
        return requisicaoEstoqueBO.save(requisicaoEstoque, dmOrigemMovimento);
    }

    public Boolean isRequisicaoEstoqueTransferenciaDeQuimicos(Integer idRequisicaoEstoque){
        return requisicaoEstoqueBO.isRequisicaoTransferenciaDeQuimico(idRequisicaoEstoque);
    }

    /**
     * Each item is handled on its own, with origin and destination checked separately; a null
     * batch, or one whose isSavedChemicalBatch is false, stays on the item as it is.
     */
    private void loadChemicalBatches(RequisicaoEstoque requisicaoEstoque) {
        requisicaoEstoque.getItensRequisicoes().forEach(itemRequisicaoEstoque -> {
            ChemicalBatch chemicalBatchOrigem = itemRequisicaoEstoque.getChemicalBatchOrigem();
            ChemicalBatch chemicalBatchDestino = itemRequisicaoEstoque.getChemicalBatchDestino();

            if (chemicalBatchOrigem != null && chemicalBatchOrigem.isSavedChemicalBatch()) {
                itemRequisicaoEstoque.setChemicalBatchOrigem(
                        chemicalBatchService.loadSemInitialize(chemicalBatchOrigem.getIdChemicalBatch())
                );
            }

            if (chemicalBatchDestino != null && chemicalBatchDestino.isSavedChemicalBatch()) {
                itemRequisicaoEstoque.setChemicalBatchDestino(
                        chemicalBatchService.loadSemInitialize(chemicalBatchDestino.getIdChemicalBatch())
                );
            }
        });
    }

    /**
     * The two overloads remove either a single item or a whole requisition; both run under
     * REQUIRED propagation and do no batch reloading before the BO call.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void delete(ItemRequisicaoEstoque itemRequisicaoEstoque) {
        requisicaoEstoqueBO.delete(itemRequisicaoEstoque);
    }

    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void delete(RequisicaoEstoque bean) {
        requisicaoEstoqueBO.delete(bean);
    }

    public Long getProximoDocumento(Empresa empresaLogada) {
        return requisicaoEstoqueBO.getProximoDocumento(empresaLogada);
    }

    public List<RequisicaoEstoque> queryByExample(RequisicaoEstoque requisicao, LocalDate dtInicial, LocalDate dtFinal) {
        return requisicaoEstoqueBO.queryByExample(requisicao, dtInicial, dtFinal);
    }

    public RequisicaoEstoque get(Integer idRequisicaoEstoque) {
        return requisicaoEstoqueBO.get(idRequisicaoEstoque);
    }

    public List<ItemReqEstoqueIdx> createIdx(Empresa empresaLogada, LocalDate dtRequisicao) {
        return requisicaoEstoqueBO.createIdx(empresaLogada, dtRequisicao);
    }
}
