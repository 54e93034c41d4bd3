/*
 * Stock-movement error that can carry a failure-kind code and a list of products without enough
 * balance, so a handler can look up the entry for one product and stock location. Constructors
 * forward the message, error code, cause and internationalized flag to ApplicationException. Those
 * without a tipoErro argument leave it at 0.
 */
package com.belrifen.antara.exceptions;

import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoSemSaldo;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.List;

public class EstoqueException extends ApplicationException {

  /**
   * Only the constructors taking tipoErro set this field. Otherwise it stays 0, which matches
   * neither MVTO_ESTORNADO (1) nor MVTO_SEM_SALDO (2).
   */
  private int tipoErro = 0;
  /**
   * Stays null unless one of the two list-taking constructors is used. The list reference is
   * stored as passed.
   */
  private List<ProdutoSemSaldo> produtosSemSaldo;

  public static int MVTO_ESTORNADO = 1;
  public static int MVTO_SEM_SALDO = 2;


  public EstoqueException() {
  }

  public EstoqueException(ErrorCode errorCode) {
    super(errorCode);
  }

  public EstoqueException(String message) {
    super(message, false);
  }

  public EstoqueException(ErrorCode errorCode, String message) {
    super(errorCode, message, false);
  }
  public EstoqueException(String message, List<ProdutoSemSaldo> produtosSemSaldo, int tipoErro) {
    super(message, false);
    this.produtosSemSaldo = produtosSemSaldo;
    this.tipoErro = tipoErro;
  }

  public EstoqueException(String message, List<ProdutoSemSaldo> produtosSemSaldo, int tipoErro, boolean internationalized) {
    super(message, internationalized);
    this.produtosSemSaldo = produtosSemSaldo;
    this.tipoErro = tipoErro;
  }

  public EstoqueException(String message, boolean internationalized) {
    super(message, internationalized);
  }

  public EstoqueException(String message, int tipoErro) {
    super(message, false);
    this.tipoErro = tipoErro;
  }

  public EstoqueException(String message, boolean internationalized, int tipoErro) {
    super(message, internationalized);
    this.tipoErro = tipoErro;
  }

  public EstoqueException(Throwable cause) {
    super(cause);
  }

  public EstoqueException(String message, Throwable cause) {
    super(message, cause);
  }

  public EstoqueException(String message, Throwable cause, boolean internationalized) {
    super(message, cause, internationalized);
  }

  public int getTipoErro() {
    return tipoErro;
  }

  public List<ProdutoSemSaldo> getProdutosSemSaldo() { return produtosSemSaldo; }

  /**
   * Returns the first entry whose product and stock location are equal, by equals, to the
   * arguments. Returns null when the list is empty or nothing matches. For example, entries
   * (P1,L1) and (P2,L1) with arguments (P2,L1) return the second entry.
   */
  public ProdutoSemSaldo getProdutoSemSaldo(Produto produto, LocalizacaoEstoque localizacaoEstoque) {
    if (CollectionsUtil.isEmpty(produtosSemSaldo)) return null;
    return getProdutosSemSaldo()
        .stream().filter(p -> p.getProduto().equals(produto)  && p.getLocalizacaoEstoque().equals(localizacaoEstoque)).findFirst().orElse(null);
  }
}
