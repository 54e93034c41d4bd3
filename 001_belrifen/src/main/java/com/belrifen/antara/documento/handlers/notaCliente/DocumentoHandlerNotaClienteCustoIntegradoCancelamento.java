/*
 * Binds the shared integrated-cost handler to NotaCliente for reversal. It has the same shape as
 * the generation handler but injects the estorno service bean instead.
 */
package com.belrifen.antara.documento.handlers.notaCliente;

import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.documento.handlers.DocumentoHandlerCustoIntegrado;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DocumentoHandlerNotaClienteCustoIntegradoCancelamento extends DocumentoHandlerCustoIntegrado<NotaCliente> {

    /**
     * This bean name is the only thing that separates cancellation from generation for customer
     * invoices.
     */
    @Resource(name = "custoIntegradoNotaClienteEstornoService")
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
