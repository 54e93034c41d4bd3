/*
 * Drops traceability entries whose lote quantity is zero from a list, changing the list in place;
 * a null list is ignored.
 */
package com.belrifen.antara.materiais.estoque.batch.bo;

import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;

import java.util.ArrayList;
import java.util.List;

public class QtZeradaBatchRastreabilidadeRemover {
    
    public void remove(List<BatchRastreabilidade> rastreabilidadeAgrupada) {
        if (rastreabilidadeAgrupada == null) { return; }

        // Matches are collected first and removed afterwards, because removing inside the for-each
        // loop would make its iterator throw ConcurrentModificationException; each entry must have
        // a non-null quantity.
        List<BatchRastreabilidade> toRemove = new ArrayList<BatchRastreabilidade>();

        for (BatchRastreabilidade batchRastreabilidade : rastreabilidadeAgrupada) {
            if (batchRastreabilidade.getQtLoteExpediente().doubleValue() == 0) {
                toRemove.add(batchRastreabilidade);
            }
        }

        rastreabilidadeAgrupada.removeAll(toRemove);

    }
}
