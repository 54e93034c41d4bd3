/*
 * Maps a batch's type to a new initializer on every call: ORDEM_PRODUCAO, LOTE_EXPEDIENTE and
 * VOLUME each get their own subclass.
 */
package com.belrifen.antara.materiais.estoque.batch;

import com.belrifen.antara.exceptions.EstoqueException;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;

/**
 * Fábrica de inicializadores de batches.
 */
public class BatchInitializerFactory {

  public static BatchInitializer getInitializer(Batch batch) {
    // Checked before the switch because switching on a null enum throws NullPointerException; null
    // and unmatched types end in the same EstoqueException.
    if (batch.getType() == null) {
      throw new EstoqueException("Batch não possui especificação");
    }
    switch (batch.getType()) {
      case ORDEM_PRODUCAO:
        return new OrdemProducaoBatchInitializer();
      case LOTE_EXPEDIENTE:
        return new LoteExpedienteBatchInitializer();
      case VOLUME:
        return new VolumeBatchInitializer();
      default:
        throw new EstoqueException("Batch não possui especificação");
    }
  }

}
