/*
 * Base for transfer stock-movement handlers, with the same gate as the cost base. handle loads the
 * document's PlanoCargaItem and acts only when the vehicle flag DmTransferenciaGeraOPGanchera is
 * null or NAO. In that case it builds the parameter list and hands it, with the document, to
 * executarMovimentosEstoques. The injected DAO manager and MovimentoEstoqueService are there for
 * subclasses, which decide whether movements are executed or cancelled.
 */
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

public abstract class AbstractDocumentoHandlerPlanoCargaTransferenciaMovimentoEstoque implements DocumentoHandler{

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
        // A SIM flag skips stock movement here; the production order handlers take that case
        // instead.
        if (planoCargaItem.getPlanoCargaItemVeiculo().getDmTransferenciaGeraOPGanchera() == null || SimNao.NAO.equals(planoCargaItem.getPlanoCargaItemVeiculo().getDmTransferenciaGeraOPGanchera())) {
            List<PlanoCargaTransferenciaParameters> parametersList = planoCargaTransferenciaParametersBuilder.buildParameters(planoCargaItem);
            executarMovimentosEstoques(parametersList, documento);
        }
    }

    /**
     * Receives the document so subclasses can attach it to the movements they process.
     */
    protected abstract void executarMovimentosEstoques(List<PlanoCargaTransferenciaParameters> parametersList, Documento documento);
}
