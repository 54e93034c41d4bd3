/*
 * Walks a batch back to the supplier person it came from. Volume batches are followed recursively
 * through their origin batch, expedition-lot batches read the supplier from their lot, and
 * production-order batches pick the traced lot with the largest pe share. A null batch, any other
 * type or a dead end yields null.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;

public class FornecedorBatchFinder {


    public Pessoa find(Batch batch) {

        if (batch == null){
            return null;
        }

        switch (batch.getType()) {

            // Recursion ends at the first non-volume origin; a volume with no origin breaks out of
            // the switch and returns null.
            case VOLUME:
                VolumeBatch volumeBatch = (VolumeBatch)batch;
                Batch batchOrigem = getBatchOrigem(volumeBatch);
                if (batchOrigem != null){
                    return find(batchOrigem);
                }
                break;

            case LOTE_EXPEDIENTE:
                LoteExpediente loteExpediente = ((LoteExpedienteBatch)batch).getLoteExpediente();
                return getForecedorFromLote(loteExpediente);

            case ORDEM_PRODUCAO:
                return buscaLoteComMaiorPe( (OrdemProducaoBatch)batch);

        }

        return null;

    }


    /**
     * The lot's own supplier wins over the supplier on its expedition; when the lot has none,
     * getExpediente() must be non-null.
     */
    private Pessoa getForecedorFromLote(LoteExpediente loteExpediente) {
        if (loteExpediente == null) {
            return null;
        }
        if (loteExpediente.getPessoaFornecedor() != null) {
            return loteExpediente.getPessoaFornecedor();
        }
        else if (loteExpediente.getExpediente().getPessoaFornecedor() != null) {
            return  loteExpediente.getExpediente().getPessoaFornecedor();
        }
        return null;
    }

    /**
     * Uses a strict greater-than starting at 0.0, so ties keep the earlier entry and entries of 0
     * or less are never chosen; for example pe values 2.0, 5.0, 5.0 pick the second, and an empty
     * traceability list gives null.
     */
    private Pessoa buscaLoteComMaiorPe(OrdemProducaoBatch batch) {

        Double maiorPeLote = 0.0;
        LoteExpediente loteExpedienteDeMaiorPe = null;

        for (BatchRastreabilidade batchRastreabilidade : batch.getRastreabilidade()) {
            LoteExpediente loteRastreabilidade = batchRastreabilidade.getLoteExpediente();

            if(batchRastreabilidade.getPeLoteExpediente() > maiorPeLote) {
                maiorPeLote = batchRastreabilidade.getPeLoteExpediente();
                loteExpedienteDeMaiorPe = loteRastreabilidade;
            }
        }
        return getForecedorFromLote(loteExpedienteDeMaiorPe);
    }

    private Batch getBatchOrigem(VolumeBatch batch) {
        return batch.getBatchOrigem();
    }

}
