/*
 * Supplies the generic DocumentoHandlerCustoIntegrado with two things through protected overrides:
 * an Informe-typed CustoIntegradoService, injected by the bean name
 * custoIntegradoOperacionalService, and Informe.class as the cost-source type.
 */
package com.belrifen.antara.documento.handlers.operacional;

import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.documento.handlers.DocumentoHandlerCustoIntegrado;
import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DocumentoHandlerOperacionalCustoIntegrado extends DocumentoHandlerCustoIntegrado<Informe> {

    /**
     * Injected by name, so renaming the bean breaks the wiring; the cancellation handler differs
     * from this class only in this bean name.
     */
    @Resource(name = "custoIntegradoOperacionalService")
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
