/*
 * Cancels a transfer's stock movements by passing each entry's outgoing movement, in list order,
 * to MovimentoEstoqueService.cancelarMovimentoEstoque, with one call per entry and no save or
 * flush here.
 */
package com.belrifen.antara.documento.handlers.planoCargaTransferencia;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.transporte.portaria.dto.PlanoCargaTransferenciaParameters;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

@AntaraService
public class DocumentoHandlerPlanoCargaTransferenciaMovimentoEstoqueCancelamento extends AbstractDocumentoHandlerPlanoCargaTransferenciaMovimentoEstoque {

    @Override
    protected void executarMovimentosEstoques(List<PlanoCargaTransferenciaParameters> parametersList, Documento documento) {
        for (PlanoCargaTransferenciaParameters parameters : parametersList) {
            movimentoEstoqueService.cancelarMovimentoEstoque(parameters.getMovimentoEstoqueSaida());
        }
    }
}
