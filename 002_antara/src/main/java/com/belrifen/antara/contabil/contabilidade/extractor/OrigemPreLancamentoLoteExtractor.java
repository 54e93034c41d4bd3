/*
 * Lists the origin id of each item in an accounting batch.
 */
package com.belrifen.antara.contabil.contabilidade.extractor;

import com.belrifen.antara.contabil.contabilidade.domain.LoteLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.LoteLancamentoContabilItem;

import java.util.ArrayList;
import java.util.List;

public class OrigemPreLancamentoLoteExtractor implements OrigemPreLancamentoExtractorInterface<LoteLancamentoContabil> {
    @Override
    public List<Integer> extractIdsOrigens(LoteLancamentoContabil loteLancamentoContabil) {
        List<Integer> idsOrigensPreLancamentos = new ArrayList<>();

        // Ids follow item order and duplicates are kept. Each item must carry an origin; a null
        // origin raises NullPointerException when its id is read.
        for (LoteLancamentoContabilItem item : loteLancamentoContabil.getLoteLancamentoContabilItens()) {
            idsOrigensPreLancamentos.add(item.getOrigemPreLancamento().getIdOrigemPreLancamento());
        }

        return idsOrigensPreLancamentos;
    }
}
