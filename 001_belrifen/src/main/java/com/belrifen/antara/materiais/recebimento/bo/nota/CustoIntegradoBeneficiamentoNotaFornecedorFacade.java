/*
 * A contract that takes a supplier invoice and runs integrated-cost processing on it.
 */
package com.belrifen.antara.materiais.recebimento.bo.nota;

import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;

public interface CustoIntegradoBeneficiamentoNotaFornecedorFacade {
    void executarCustoIntegrado(NotaFornecedor notaFornecedor);
}
