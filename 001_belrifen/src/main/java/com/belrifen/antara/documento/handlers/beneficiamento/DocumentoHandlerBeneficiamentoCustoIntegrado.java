/*
 * Binds the generic DocumentoHandlerCustoIntegrado to BeneficiamentoCustoIntegrado: the two
 * overrides supply the cost service to run and the class that stands for the generic type
 * parameter.
 */
package com.belrifen.antara.documento.handlers.beneficiamento;

import com.belrifen.antara.custo.dto.BeneficiamentoCustoIntegrado;
import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.documento.handlers.DocumentoHandlerCustoIntegrado;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DocumentoHandlerBeneficiamentoCustoIntegrado extends DocumentoHandlerCustoIntegrado<BeneficiamentoCustoIntegrado> {

    /**
     * Resolved by bean name; the cancellation handler has the same type but injects the estorno
     * bean instead.
     */
    @Resource(name = "custoIntegradoBeneficiamentoService")
    protected CustoIntegradoService<BeneficiamentoCustoIntegrado> custoIntegradoService;

    @Override
    protected CustoIntegradoService<BeneficiamentoCustoIntegrado> getCustoIntegradoService() {
        return custoIntegradoService;
    }

    @Override
    protected Class<BeneficiamentoCustoIntegrado> getGeradorDeCustoClass() {
        return BeneficiamentoCustoIntegrado.class;
    }
}
