/*
 * Base for transfer cost handlers. handle loads the PlanoCargaItem behind the document and checks
 * its vehicle's DmTransferenciaGeraOPGanchera flag. When the flag is null or NAO, it builds the
 * transfer parameters and passes the whole list to the subclass's CustoIntegradoService in a
 * single execute call. When the flag is SIM, nothing happens here, and that case is left to the
 * production order handlers. Subclasses only choose which service bean runs.
 */
package com.belrifen.antara.documento.handlers.planoCargaTransferencia;

import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.documento.dao.DocumentoDAO;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.handlers.DocumentoHandler;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItem;
import com.belrifen.antara.transporte.portaria.dto.PlanoCargaTransferenciaParameters;
import com.belrifen.antara.transporte.portaria.service.PlanoCargaTransferenciaParametersBuilder;

import java.util.List;

import javax.annotation.Resource;

public abstract class AbstractDocumentoHandlerPlanoCargaTransferenciaCustoIntegrado implements DocumentoHandler{


    @Resource
    protected DocumentoDAO documentoDAO;

    @Resource
    protected PlanoCargaTransferenciaParametersBuilder planoCargaTransferenciaParametersBuilder;

    @Override
    public void handle(Documento documento) {
        final PlanoCargaItem planoCargaItem = documentoDAO.getSource(PlanoCargaItem.class, documento.getIdSource());
        // Null counts as NAO, so items whose vehicle never set the flag are still costed.
        if (planoCargaItem.getPlanoCargaItemVeiculo().getDmTransferenciaGeraOPGanchera() == null || SimNao.NAO.equals(planoCargaItem.getPlanoCargaItemVeiculo().getDmTransferenciaGeraOPGanchera())) {
            List<PlanoCargaTransferenciaParameters> parametersList = planoCargaTransferenciaParametersBuilder.buildParameters(planoCargaItem);
            getCustoIntegradoService().execute(parametersList);
        }
    }

    protected abstract CustoIntegradoService<List<PlanoCargaTransferenciaParameters>> getCustoIntegradoService();
}
