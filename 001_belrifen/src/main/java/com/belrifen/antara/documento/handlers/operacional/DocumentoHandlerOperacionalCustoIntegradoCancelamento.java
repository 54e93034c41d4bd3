/*
 * Same shape as the operational cost handler. It hands the superclass the Informe-typed service
 * bound to custoIntegradoOperacionalEstornoService, so a document routed here runs that service
 * instead, again with Informe.class as the source type.
 */
package com.belrifen.antara.documento.handlers.operacional;

import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.documento.handlers.DocumentoHandlerCustoIntegrado;
import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DocumentoHandlerOperacionalCustoIntegradoCancelamento extends DocumentoHandlerCustoIntegrado<Informe> {

    /**
     * This bean name is the only thing that separates the cancellation from the normal operational
     * handler.
     */
    @Resource(name = "custoIntegradoOperacionalEstornoService")
    private CustoIntegradoService<Informe> custoIntegradoService;

    @Override
    protected CustoIntegradoService<Informe> getCustoIntegradoService() {
        return this.custoIntegradoService;
    }

    @Override
    protected Class<Informe> getGeradorDeCustoClass() {
        return Informe.class;
    }
}
