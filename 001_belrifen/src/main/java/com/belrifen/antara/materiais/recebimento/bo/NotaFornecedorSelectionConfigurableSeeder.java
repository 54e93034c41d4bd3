/*
 * Contract for searching supplier notes: one method returns query-view rows for the given search
 * criteria, and the other resolves a chosen row into a NotaFornecedor.
 */
package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorQueryView;
import com.belrifen.antara.venda.faturamento.domain.PesquisaNotaFiscalItem;

import java.util.List;

public interface NotaFornecedorSelectionConfigurableSeeder {
    List<NotaFornecedorQueryView> pesquisaNotaFornecedor(PesquisaNotaFiscalItem pesquisaNotaFiscalItem);

    NotaFornecedor getNotaFornecedor(NotaFornecedorQueryView notaFornecedorView);

}
