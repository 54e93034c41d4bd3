/*
 * Wraps the id of an already loaded origin in a single-element mutable list, so callers get the
 * same list shape as from the other extractors.
 */
package com.belrifen.antara.contabil.contabilidade.extractor;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrigemPreLancamentoExtractor implements OrigemPreLancamentoExtractorInterface<OrigemPreLancamento> {
    @Override
    public List<Integer> extractIdsOrigens(OrigemPreLancamento origem) {
        // The list always has exactly one element, which is null when the origin has no id yet.
        return new ArrayList<>(Arrays.asList(origem.getIdOrigemPreLancamento()));
    }
}
