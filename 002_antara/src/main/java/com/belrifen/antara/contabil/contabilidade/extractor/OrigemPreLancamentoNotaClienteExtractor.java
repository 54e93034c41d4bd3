/*
 * Finds the origin of a customer note by scanning its items and keeping the first one that has an
 * origin attached.
 */
package com.belrifen.antara.contabil.contabilidade.extractor;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@AntaraService
public class OrigemPreLancamentoNotaClienteExtractor implements OrigemPreLancamentoExtractorInterface<NotaCliente> {

    @Override
    public List<Integer> extractIdsOrigens(NotaCliente notaCliente) {
        Integer idOrigemPreLancamento = null;
        for (ItemNotaCliente item : notaCliente.getItensNotasClientes()) {
            OrigemPreLancamento origemPreLancamento = item.getOrigemPreLancamento();

            // Later origins are ignored once one is found. Items with origins null, 7, 9 give [7],
            // so the result holds at most one id.
            if (idOrigemPreLancamento == null && origemPreLancamento != null) {
                idOrigemPreLancamento = origemPreLancamento.getIdOrigemPreLancamento();
            }
        }

        if (idOrigemPreLancamento != null) {
            return new ArrayList<>(Arrays.asList(idOrigemPreLancamento));
        }

        // This covers both an empty item list and items that all lack an origin. Callers must
        // check for null, because no empty list is returned here.
        return null;
    }
}
