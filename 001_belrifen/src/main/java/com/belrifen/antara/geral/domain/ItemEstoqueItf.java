/*
 * Contract for an item that takes part in a stock movement. It exposes the product, batch data,
 * source and destination locations, moved and committed quantities in two variants each, and its
 * stock operation, and it holds a list of stock movements.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.util.List;

public interface ItemEstoqueItf {

    EstruturaGerencial getEstruturaGerencial();
    Produto getProduto();
    Batch getBatch();
    ChemicalBatch getChemicalBatchDestino();
    ChemicalBatch getChemicalBatchOrigem();
    Double getQtMovimento();
    Double getQtMovimentoGer();
    Double getQtComprometida();
    Double getQtComprometidaGer();
    LocalizacaoEstoque getLocalizacaoEstoqueDestino();
    LocalizacaoEstoque getLocalizacaoEstoqueOrigem();
    void defineMovimentosEstoques(List<MovimentoEstoque> movimentosEstoques);
    List<MovimentoEstoque> buscaMovimentosEstoques();
    /**
     * Returns a raw List, so the element type is unchecked and callers must cast what they read.
     */
    List getListIdx();

    OperacaoEstoque getOperacaoEstoque();

    boolean atualizarVlReposicaoConformeVlMovimento();
}
