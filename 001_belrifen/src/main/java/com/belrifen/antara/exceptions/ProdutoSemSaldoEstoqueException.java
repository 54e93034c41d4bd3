/*
 * Stock error for one product without enough quantity balance. When built from a ProdutoSemSaldo,
 * the localized message shows product code and name, stock location and, if present, the batch.
 * The other constructors leave the product data null and fall back to the inherited message.
 */
package com.belrifen.antara.exceptions;

import com.belrifen.antara.materiais.estoque.domain.ProdutoSemSaldo;
import com.belrifen.resources.DefaultMessages;

public class ProdutoSemSaldoEstoqueException extends EstoqueException {

  /**
   * Set only by the ProdutoSemSaldo constructor. Subclasses read it through getProdutoSemSaldo.
   */
  private ProdutoSemSaldo produtoSemSaldo;

  /**
   * Package-private; leaves produtoSemSaldo null, so getLocalizedMessage returns the inherited
   * message unless a subclass overrides it.
   */
  ProdutoSemSaldoEstoqueException() {}

  public ProdutoSemSaldoEstoqueException(ErrorCode errorCode) {
    super(errorCode);
  }

  public ProdutoSemSaldoEstoqueException(ProdutoSemSaldo produtoSemSaldo) {
    this.produtoSemSaldo = produtoSemSaldo;
  }

  @Override
  public String getLocalizedMessage() {
    if (produtoSemSaldo == null) {
      return super.getLocalizedMessage();
    }
    StringBuilder builder = new StringBuilder(DefaultMessages.get("SALDO_DE_QUANTIDADE_EM_ESTOQUE_INSUFICIENTE_PARA_ESSE_MOVIMENTO"));
    builder.append("\n");
    // Requires non-null product data. For example, code 10 and name Parafuso give "10-Parafuso".
    builder.append(DefaultMessages.get("PRODUTO")).append(": ").append(produtoSemSaldo.getProduto().getCdProduto()).append("-").append(produtoSemSaldo.getProduto().getNmProduto());
    builder.append("\n");
    builder.append(DefaultMessages.get("LOCALIZACAO")).append(": ").append(produtoSemSaldo.getLocalizacaoEstoque().toFormatedString());
    builder.append("\n");
    // The batch line comes last and has no trailing newline, while the location line does end with
    // one.
    if (produtoSemSaldo.getBatch() != null) {
      builder.append(DefaultMessages.get("BATCH")).append(": ").append(produtoSemSaldo.getBatch().toFormattedString());
    }

    return builder.toString();
  }

  public ProdutoSemSaldo getProdutoSemSaldo() {
    return produtoSemSaldo;
  }
}
