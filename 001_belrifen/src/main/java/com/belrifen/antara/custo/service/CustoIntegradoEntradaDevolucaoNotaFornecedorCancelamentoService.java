package com.belrifen.antara.custo.service;

import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.business.annotation.AntaraService;

/**
 * Reverses the cost of the entries and returns of a supplier invoice.
 */
@AntaraService("custoIntegradoEntradaDevolucaoNotaFornecedorCancelamento")
public class CustoIntegradoEntradaDevolucaoNotaFornecedorCancelamentoService extends AbstractCustoIntegradoEstornoService<NotaFornecedor> {
}
