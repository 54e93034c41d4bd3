/*
 * Reversal variant of the supplier-invoice cost handler. It supplies the estorno beneficiamento
 * facade and the cancellation entry and return service, which run in the base class's
 * facade-then-service order.
 */
package com.belrifen.antara.documento.handlers.notaFornecedor;

import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.materiais.recebimento.bo.nota.CustoIntegradoBeneficiamentoNotaFornecedorFacade;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DocumentoHandlerNotaFornecedorCustoIntegradoCancelamento extends AbstractDocumentoHandlerNotaFornecedorCustoIntegrado {

    /**
     * The estorno facade, selected by bean name from the same interface the generation variant
     * injects.
     */
    @Resource(name = "custoIntegradoBeneficiamentoNotaFornecedorEstornoFacadeImpl")
    private CustoIntegradoBeneficiamentoNotaFornecedorFacade custoIntegradoBeneficiamentoNotaFornecedorFacade;

    /**
     * Cancellation entry and return service. Reversal keeps generation's order, so the facade is
     * undone before this service runs.
     */
    @Resource(name = "custoIntegradoEntradaDevolucaoNotaFornecedorCancelamento")
    private CustoIntegradoService<NotaFornecedor> custoIntegradoEntradaDevolucaoNotaFornecedorService;

    @Override
    protected CustoIntegradoBeneficiamentoNotaFornecedorFacade getCustoIntegradoBeneficiamentoNotaFornecedorFacade() {
        return custoIntegradoBeneficiamentoNotaFornecedorFacade;
    }

    @Override
    protected CustoIntegradoService<NotaFornecedor> getCustoIntegradoEntradaDevolucaoNotaFornecedorService() {
        return custoIntegradoEntradaDevolucaoNotaFornecedorService;
    }
}
