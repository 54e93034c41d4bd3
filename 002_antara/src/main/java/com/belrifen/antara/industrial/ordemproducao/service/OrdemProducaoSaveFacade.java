/*
 * Saves a production order in one transaction. It first validates the final product against the
 * related order item. Then it branches on the situation code: "3" goes through savePreOP, and any
 * other value goes through saveSimples. After that it flushes, clears the session and reloads the
 * order by id, and the raw-material indicators are generated from that reloaded instance.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.IndicadorMateriaPrimaDefinition;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public class OrdemProducaoSaveFacade {
    @Resource
    private OrdemProducaoBO ordemProducaoBO;
    @Resource
    private DaoManager dao;
    @Resource
    private IndicadorMateriaPrimaServiceImpl indicadorMateriaPrimaServiceImpl;
    @Resource
    private OrdemProducaoProdutoFinalVersusPedidoService ordemProducaoProdutoFinalVersusPedidoService;

    @AntaraTransactional
    @IntegrationPoint(value = "ProductionOrder", methodAlias = "saveOrdemProducao")
    public OrdemProducao save(OrdemProducao ordemProducao, IndicadorMateriaPrimaDefinition indicadorMpDefinition) {
        ordemProducaoProdutoFinalVersusPedidoService.validaProdutoFinaoOpContraItemPedidoRelacionado(ordemProducao);
        OrdemProducao ordemProducaoSave;
        // The string comparison is null-tolerant: a null situation takes the saveSimples path.
        if ("3".equals(ordemProducao.getDmSituacao())) {
            ordemProducaoSave = ordemProducaoBO.savePreOP(ordemProducao);
        } else {
            ordemProducaoSave = ordemProducaoBO.saveSimples(ordemProducao);
        }
        // The flush must come before clearing the session, or changes not yet written would be
        // discarded with the session.
        dao.flush();
        dao.clearSession();
        // Reading the order back by id after the clear returns state rebuilt from the database
        // rather than the cached instance.
        ordemProducaoSave = dao.get(OrdemProducao.class, ordemProducaoSave.getIdOrdemProducao());
        // Indicators use the reloaded order, and that same reloaded instance is what the caller
        // receives.
        indicadorMateriaPrimaServiceImpl.generate(ordemProducaoSave, indicadorMpDefinition);
        return ordemProducaoSave;
    }
}
