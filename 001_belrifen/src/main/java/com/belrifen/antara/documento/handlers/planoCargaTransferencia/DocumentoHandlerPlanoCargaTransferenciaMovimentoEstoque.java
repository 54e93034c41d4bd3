/*
 * Executes the stock movements of a transfer. For each parameter entry, it stamps the document on
 * the outgoing and incoming movements and runs both through MovimentoEstoqueService as normal
 * movements. It then records both on the shared PlanoCargaTransferencia and saves the entry's
 * movement reference. The transfer is saved once after the loop, and then the session is flushed.
 */
package com.belrifen.antara.documento.handlers.planoCargaTransferencia;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaTransferencia;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.transporte.portaria.dto.PlanoCargaTransferenciaParameters;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

@AntaraService
public class DocumentoHandlerPlanoCargaTransferenciaMovimentoEstoque extends AbstractDocumentoHandlerPlanoCargaTransferenciaMovimentoEstoque {

    @Override
    protected void executarMovimentosEstoques(List<PlanoCargaTransferenciaParameters> parametersList, Documento documento) {
        // The transfer is taken from the first entry and is assumed to be shared by all entries,
        // so the list must not be empty.
        final PlanoCargaTransferencia planoCargaTransferencia = parametersList.get(0).getPlanoCargaItem().getPlanoCargaTransferencia();
        for (PlanoCargaTransferenciaParameters parameters : parametersList) {

            MovimentoEstoque movimentoEstoqueSaida = parameters.getMovimentoEstoqueSaida();
            movimentoEstoqueSaida.setDocumento(documento);

            MovimentoEstoque movimentoEstoqueEntrada  = parameters.getMovimentoEstoqueEntrada();
            movimentoEstoqueEntrada.setDocumento(documento);

            // For each entry, the outgoing movement runs before the incoming one, and both carry
            // the document set just above.
            movimentoEstoqueService.executarMovimentoNormal(movimentoEstoqueSaida);
            movimentoEstoqueService.executarMovimentoNormal(movimentoEstoqueEntrada);

            planoCargaTransferencia.addMovimentoEstoque(parameters.getMovimentoEstoqueSaida());
            planoCargaTransferencia.addMovimentoEstoque(movimentoEstoqueEntrada);

            dao.save(parameters.getReferenciaMovimentos());
            System.out.println("1");
        }
        dao.save(planoCargaTransferencia);
        dao.flush();


    }
}
