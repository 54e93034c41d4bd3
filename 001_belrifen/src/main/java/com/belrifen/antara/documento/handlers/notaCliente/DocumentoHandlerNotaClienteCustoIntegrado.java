/*
 * Binds the shared integrated-cost handler to NotaCliente. It gives the base class the generation
 * service bean custoIntegradoNotaClienteService and NotaCliente as the source class.
 */
package com.belrifen.antara.documento.handlers.notaCliente;

import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.documento.handlers.DocumentoHandlerCustoIntegrado;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DocumentoHandlerNotaClienteCustoIntegrado extends DocumentoHandlerCustoIntegrado<NotaCliente> {

    /**
     * Injected by bean name. The manutencao handler also refers to this handler by its own bean
     * name.
     */
    @Resource(name = "custoIntegradoNotaClienteService")
    private CustoIntegradoService<NotaCliente> custoIntegradoService;

    @Override
    protected CustoIntegradoService<NotaCliente> getCustoIntegradoService() {
        return custoIntegradoService;
    }

    @Override
    protected Class<NotaCliente> getGeradorDeCustoClass() {
        return NotaCliente.class;
    }
}
