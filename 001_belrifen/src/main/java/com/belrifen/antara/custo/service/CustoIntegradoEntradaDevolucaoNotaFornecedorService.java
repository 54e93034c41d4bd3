package com.belrifen.antara.custo.service;

import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.business.annotation.AntaraService;

/**
 * A supplier invoice: purchases come in at their stock value, returns leave at cost.
 */
@AntaraService("custoIntegradoEntradaDevolucaoNotaFornecedor")
public class CustoIntegradoEntradaDevolucaoNotaFornecedorService extends AbstractCustoIntegradoGeracaoService<NotaFornecedor> {
}
