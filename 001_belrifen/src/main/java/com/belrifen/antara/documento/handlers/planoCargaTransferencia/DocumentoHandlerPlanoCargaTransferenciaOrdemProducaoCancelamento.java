/*
 * Plugs into the production order base for cancellation documents. Its executarOrdemProducao
 * override has an empty body, so handling a document only loads the item and, when the flag is
 * SIM, builds the parameter list.
 */
package com.belrifen.antara.documento.handlers.planoCargaTransferencia;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItem;
import com.belrifen.antara.transporte.portaria.dto.PlanoCargaTransferenciaParameters;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

@AntaraService
public class DocumentoHandlerPlanoCargaTransferenciaOrdemProducaoCancelamento extends AbstractDocumentoHandlerPlanoCargaTransferenciaOrdemProducao {

    @Override
    protected void executarOrdemProducao(List<PlanoCargaTransferenciaParameters> parametersList, Documento documento, PlanoCargaItem planoCargaItem) {

    }
}
