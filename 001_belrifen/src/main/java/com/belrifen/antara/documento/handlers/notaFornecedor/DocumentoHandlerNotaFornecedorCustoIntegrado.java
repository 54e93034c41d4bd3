/*
 * Generation variant of the supplier-invoice cost handler. It supplies the generation
 * beneficiamento facade and the entry and return cost service to the base class's two-step run.
 */
package com.belrifen.antara.documento.handlers.notaFornecedor;

import com.belrifen.antara.custo.service.CustoIntegradoService;
import com.belrifen.antara.materiais.recebimento.bo.nota.CustoIntegradoBeneficiamentoNotaFornecedorFacade;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DocumentoHandlerNotaFornecedorCustoIntegrado extends AbstractDocumentoHandlerNotaFornecedorCustoIntegrado {

    /**
     * The generation facade is chosen by bean name, since the estorno variant injects another bean
     * of the same interface.
     */
    @Resource(name = "custoIntegradoBeneficiamentoNotaFornecedorGeracaoFacadeImpl")
    private CustoIntegradoBeneficiamentoNotaFornecedorFacade custoIntegradoBeneficiamentoNotaFornecedorFacade;

    /**
     * Entry and return cost service for generation, also picked by bean name.
     */
    @Resource(name = "custoIntegradoEntradaDevolucaoNotaFornecedor")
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
