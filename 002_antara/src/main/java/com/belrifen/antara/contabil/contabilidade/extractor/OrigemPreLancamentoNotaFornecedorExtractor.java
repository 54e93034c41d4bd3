/*
 * Gives the origin id held directly on a supplier note, as a list of zero or one elements.
 */
package com.belrifen.antara.contabil.contabilidade.extractor;

import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@AntaraService
public class OrigemPreLancamentoNotaFornecedorExtractor implements OrigemPreLancamentoExtractorInterface<NotaFornecedor> {
    @Override
    public List<Integer> extractIdsOrigens(NotaFornecedor notaFornecedor) {

        if (notaFornecedor.getOrigemPreLancamento() != null) {
            return new ArrayList<>(Arrays.asList(notaFornecedor.getOrigemPreLancamento().getIdOrigemPreLancamento()));
        }

        // An empty mutable list is returned instead of null, which lets callers such as the
        // transfer extractor pass it straight to addAll.
        return new ArrayList<>();
    }
}
