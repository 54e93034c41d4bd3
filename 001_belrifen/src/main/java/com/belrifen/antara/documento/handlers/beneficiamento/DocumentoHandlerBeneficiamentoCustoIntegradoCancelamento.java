/*
 * Cancellation twin of the beneficiamento cost handler, with identical structure and class. The
 * one difference is the injected service, custoIntegradoBeneficiamentoEstornoService, which the
 * inherited handling runs in place of the normal cost service.
 */
package com.belrifen.antara.documento.handlers.beneficiamento;

import com.belrifen.antara.custo.dto.BeneficiamentoCustoIntegrado;
import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.documento.handlers.DocumentoHandlerCustoIntegrado;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DocumentoHandlerBeneficiamentoCustoIntegradoCancelamento extends DocumentoHandlerCustoIntegrado<BeneficiamentoCustoIntegrado>{

    @Resource(name = "custoIntegradoBeneficiamentoEstornoService")
    protected CustoIntegradoService<BeneficiamentoCustoIntegrado> custoIntegradoService;

    @Override
    protected CustoIntegradoService<BeneficiamentoCustoIntegrado> getCustoIntegradoService() {
        return custoIntegradoService;
    }

    /**
     * Same class as the non-cancelling handler, so both work on the same source type.
     */
    @Override
    protected Class<BeneficiamentoCustoIntegrado> getGeradorDeCustoClass() {
        return BeneficiamentoCustoIntegrado.class;
    }
}
