/*
 * Collects origin ids from a transfer bean that may hold a customer note, a supplier note, or
 * both. It delegates to the customer-note and supplier-note extractors, and the results are
 * appended in that order.
 */
package com.belrifen.antara.contabil.contabilidade.extractor;

import com.belrifen.antara.materiais.recebimento.domain.NotaEntradaSaidaListSepTransferencia;

import java.util.ArrayList;
import java.util.List;

public class OrigemPreLancamentoListSepTransferenciaExtractor implements OrigemPreLancamentoExtractorInterface<NotaEntradaSaidaListSepTransferencia> {
    @Override
    public List<Integer> extractIdsOrigens(NotaEntradaSaidaListSepTransferencia bean) {
        // Stays empty when both notes are null, so callers get an empty list rather than null.
        List<Integer> idsOrigens = new ArrayList<>();

        if (bean.getNotaCliente() != null) {
            List<Integer> idsNotaCliente = new OrigemPreLancamentoNotaClienteExtractor().extractIdsOrigens(bean.getNotaCliente());
            // o extractor da nota cliente retorna null quando nenhum item tem origem
            if (idsNotaCliente != null) {
                idsOrigens.addAll(idsNotaCliente);
            }
        }

        if (bean.getNotaFornecedor() != null) {
            // The supplier extractor returns an empty list instead of null, so its result goes
            // straight into addAll.
            idsOrigens.addAll(
                    new
                            OrigemPreLancamentoNotaFornecedorExtractor()
                            .extractIdsOrigens(bean.getNotaFornecedor()));
        }

        return idsOrigens;
    }
}
