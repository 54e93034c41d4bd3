package com.belrifen.antara.materiais.estoque.batch;

import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;

/**
 * Classe para encontrar o batch com menor data de entrada em estoque, dado uma ordem de produção.
 */
public class RetornaBatchMateriaPrimaOP {

  /*
   * Retorna o batch dos itens da abertura da OP com menor data de entrada em estoque.
   */
  public Batch getBatchComMenorEntradaEstoqueOP(OrdemProducao ordemProducao) {
    // Returns null when no opening item has a batch.
    Batch batchInicial = null;
    // The order must have an opening, and its item list must be non-null.
    for(ItemAberturaOP itemAberturaOP : ordemProducao.getAberturaOP().getItensAbertura()) {
      Batch batchAberturaOP = itemAberturaOP.getBatch();
      // A strict comparison, so when dates tie the first batch found is kept. The dates themselves
      // must be non-null.
      if (batchAberturaOP != null && (batchInicial == null || batchInicial.getDtEntradaEstoque().isAfter(batchAberturaOP.getDtEntradaEstoque()))) {
        batchInicial = batchAberturaOP;
      }
    }
    return batchInicial;
  }

}
