/*
 * Prepares an AberturaOP for maintenance and hands it to ManutencaoOPService inside one
 * transaction. initializeBeans replaces the order, the order batch and each item's batch on the
 * given object with instances loaded by id, and only then does executeMaintenance receive it.
 * batchIsPartiallyOrTotallyConsumed answers from BatchDAO alone.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.batch.dao.BatchDAO;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public class ManutencaoOPFacade {

    @Resource
    private ManutencaoOPService manutencaoOPService;

    @Resource(name = "batchDAOImpl")
    private BatchDAO batchDAO;

    @Resource
    private DaoManager dao;

    /**
     * Executa a manutenção nos itens da abertura de OP.
     * @param aberturaOP
     * @param parameters
     */
    @AntaraTransactional
    @IntegrationPoint(value = "AberturaOP", methodAlias = "executarManutencaoOP")
    public void executarManutencaoOP(AberturaOP aberturaOP, LogProgramacaoProducao parameters) {
        // Must run first: the service clones this object, so the loaded references set here are
        // the ones the new opening is built from.
        initializeBeans(aberturaOP);
        manutencaoOPService.executeMaintenance(aberturaOP, parameters);
    }

    private void initializeBeans(AberturaOP aberturaOP) {
        // The order is found through the id on the batch's order, not through the opening's own
        // order reference; both are then overwritten with loaded instances.
        OrdemProducao ordemProducao = dao.load(OrdemProducao.class, aberturaOP.getOrdemProducaoBatch().getOrdemProducao().getIdOrdemProducao());
        aberturaOP.setOrdemProducao(ordemProducao);
        aberturaOP.setOrdemProducaoBatch(dao.load(OrdemProducaoBatch.class, aberturaOP.getOrdemProducaoBatch().getIdBatch()));
        for(ItemAberturaOP itemAberturaOP : aberturaOP.getItensAbertura()) {
            // Items without a batch keep what they had; only those with one get the loaded Batch.
            if(itemAberturaOP.possuiBatch()) {
                Batch batchItem = dao.load(Batch.class, itemAberturaOP.getBatch().getIdBatch());
                itemAberturaOP.setBatch(batchItem);
            }
        }
    }

    public boolean batchIsPartiallyOrTotallyConsumed(Batch batch) {
        return batchDAO.batchWasConsumed(batch);
    }

}
