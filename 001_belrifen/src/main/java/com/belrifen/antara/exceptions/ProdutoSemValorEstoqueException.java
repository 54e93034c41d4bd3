/*
 * Insufficient-value variant of the stock-balance error. Its localized message replaces the
 * parent's and lists the product name, location, the stored balance and movement values, and the
 * expedition lot and batch when present.
 */
package com.belrifen.antara.exceptions;

import com.belrifen.antara.materiais.estoque.domain.ProdutoSemSaldo;
import com.belrifen.resources.DefaultMessages;

public class ProdutoSemValorEstoqueException extends ProdutoSemSaldoEstoqueException {

  public ProdutoSemValorEstoqueException(ProdutoSemSaldo produtoSemSaldo) {
    super(produtoSemSaldo);
    getMessage();
  }

  @Override
  public String getLocalizedMessage() {
    StringBuilder builder = new StringBuilder(DefaultMessages.get("SALDO_DE_VALOR_EM_ESTOQUE_INSUFICIENTE_PARA_ESSE_MOVIMENTO"));
    builder.append("\n");
    builder.append(DefaultMessages.get("PRODUTO")).append(": ").append(getProdutoSemSaldo().getProduto().getNmProduto());
    builder.append("\n");
    builder.append(DefaultMessages.get("LOCALIZACAO")).append(": ").append(getProdutoSemSaldo().getLocalizacaoEstoque().toFormatedString());
    builder.append("\n");
    builder.append(DefaultMessages.get("SALDO")).append(": ").append(getProdutoSemSaldo().getVlSaldo());
    builder.append("\n");
    builder.append(DefaultMessages.get("VALOR") + " " + DefaultMessages.get("MOVIMENTO")).append(": ").append(getProdutoSemSaldo().getVlMovimento());
    if (getProdutoSemSaldo().getLoteExpediente() != null) {
      builder.append("\n");
      // The lot is shown as expedition number, a dash and the lot sequence, for example 42-3.
      builder.append(DefaultMessages.get("LOTE_EXPEDIENTE")).append(": ").append(getProdutoSemSaldo().getLoteExpediente().getExpediente().getNrExpediente() + "-" + getProdutoSemSaldo().getLoteExpediente().getSqLoteExpediente());
    }

    // The batch text is appended without a preceding newline and shows the batch number, not the
    // parent's formatted batch.
    if (getProdutoSemSaldo().getBatch() != null) {
      builder.append(DefaultMessages.get("BATCH")).append(": ").append(getProdutoSemSaldo().getBatch().getNrBatch());
    }

    return builder.toString();
  }



}
