package com.belrifen.antara.documento.handlers.planoCargaTransferencia;

import com.belrifen.antara.documento.dao.DocumentoDAO;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.handlers.DocumentoHandler;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItem;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.transporte.portaria.dto.PlanoCargaTransferenciaParameters;
import com.belrifen.antara.transporte.portaria.service.PlanoCargaTransferenciaParametersBuilder;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

/**
 * Base for production order handlers of a transfer. They run only when the vehicle flag is SIM,
 * which is the opposite of the stock and cost handlers.
 */
public abstract class AbstractDocumentoHandlerPlanoCargaTransferenciaOrdemProducao implements DocumentoHandler{

    @Resource
    protected DocumentoDAO documentoDAO;

    @Resource
    protected DaoManager dao;

    @Resource
    protected MovimentoEstoqueService movimentoEstoqueService;

    @Resource
    protected PlanoCargaTransferenciaParametersBuilder planoCargaTransferenciaParametersBuilder;

    @Override
    public void handle(Documento documento) {
        final PlanoCargaItem planoCargaItem = documentoDAO.getSource(PlanoCargaItem.class, documento.getIdSource());

        // Null is read as NAO here, as in the stock and cost bases.
        if (SimNao.SIM.equals(planoCargaItem.getPlanoCargaItemVeiculo().getDmTransferenciaGeraOPGanchera())) {
            List<PlanoCargaTransferenciaParameters> parametersList = planoCargaTransferenciaParametersBuilder.buildParameters(planoCargaItem);
            executarOrdemProducao(parametersList, documento, planoCargaItem);
        }
    }

    /**
     * The item is passed as well, since OP generation reads and updates it directly.
     */
    protected abstract void executarOrdemProducao(List<PlanoCargaTransferenciaParameters> parametersList, Documento documento, PlanoCargaItem planoCargaItem);
}
