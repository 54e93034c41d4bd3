/*
 * Builds traceability for material taken straight from a LoteExpediente batch: exactly one entry
 * that points to the batch's lote, carries the full quantity taken and the batch's user stamp.
 */
package com.belrifen.antara.materiais.estoque.batch.bo;

import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;

import java.util.ArrayList;
import java.util.List;

public class RastreabilidadeFactoryFromLoteExpediente implements RastreabilidadeFactory<LoteExpedienteBatch> {

    @Override
    public List<BatchRastreabilidade> createRastreabilidade(Double qtMateriaPrimaOrigem, LoteExpedienteBatch batchOrigem) {

        List<BatchRastreabilidade> rastreabilidade = new ArrayList<BatchRastreabilidade>();

        BatchRastreabilidade batchRastreabilidade = new BatchRastreabilidade();
        batchRastreabilidade.setLoteExpediente(batchOrigem.getLoteExpediente());
        // The whole quantity taken is traced to this single lote, so it needs no rateio.
        batchRastreabilidade.setQtLoteExpediente(qtMateriaPrimaOrigem.doubleValue());
        // A single source makes up the full origin, so its share is fixed at 100 percent.
        batchRastreabilidade.setPeLoteExpediente(100.0);
        batchRastreabilidade.setUsuarioStamp(batchOrigem.getUsuarioStamp());

        rastreabilidade.add(batchRastreabilidade);

        return rastreabilidade;
    }

}
