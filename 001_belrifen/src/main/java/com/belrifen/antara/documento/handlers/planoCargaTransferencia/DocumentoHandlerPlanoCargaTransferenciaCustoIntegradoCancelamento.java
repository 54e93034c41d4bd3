/*
 * Cancellation counterpart of the transfer cost handler. It is identical except that the base
 * class runs the service injected as custoIntegradoPlanoCargaTransferenciaEstornoService, under
 * the same null-or-NAO flag gate.
 */
package com.belrifen.antara.documento.handlers.planoCargaTransferencia;

import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.transporte.portaria.dto.PlanoCargaTransferenciaParameters;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class DocumentoHandlerPlanoCargaTransferenciaCustoIntegradoCancelamento extends AbstractDocumentoHandlerPlanoCargaTransferenciaCustoIntegrado {

    /**
     * This protected field has the same name as in the sibling class; only the bean name differs.
     */
    @Resource(name = "custoIntegradoPlanoCargaTransferenciaEstornoService")
    protected CustoIntegradoService<List<PlanoCargaTransferenciaParameters>> custoIntegradoService;


    @Override
    protected CustoIntegradoService<List<PlanoCargaTransferenciaParameters>> getCustoIntegradoService() {
        return this.custoIntegradoService;
    }
}
