/*
 * Wraps a list of Fatura lots and answers the per-day questions of GeracaoConsumoMesService. It
 * finds the products with a positive balance, the total balance of one product, and, through a
 * fluent filter, the lots of a product whose balance is not zero. The constructor keeps the given
 * list itself, not a copy. Lots changed by consumir are the same objects, so later queries see the
 * reduced balances.
 */
package com.belrifen.antara.materiais.ueps.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.joda.time.LocalDate;

public class Faturas {

  private List<Fatura> faturas;

  public Faturas(List<Fatura> faturas) {
    this.faturas = faturas;
  }

  /**
   * Adds the product once for each lot with a positive balance, so the result can hold the same
   * product more than once. The order follows the lot list.
   */
  public List<Produto> getProdutosComSaldo(LocalDate dataCorrente) {
    List<Produto> produtos = new ArrayList<Produto>();

    for (Fatura fatura : faturas) {
      if (fatura.saldoEm(dataCorrente) > 0) {
        produtos.add(fatura.getProduto());
      }
    }
    
    return produtos;
  }

  /**
   * Example: two lots of product P with balances 5 and 2 on the day give 7; a product with no lots
   * gives 0.
   */
  public Double getSaldoProdutoEm(Produto produto, LocalDate diaCorrente) {
    Double saldoCorrente = 0d;
    
    for (Fatura fatura : faturas) {
      if (fatura.getProduto().equals(produto)) {
        saldoCorrente = DecimalUtil.somar(3, saldoCorrente, fatura.saldoEm(diaCorrente));
      }
    }
    
    return saldoCorrente;
    
  }

  /**
   * Both com and em must be called before filtrar. With no date, saldoEm throws
   * NullPointerException. With no product, equals(null) is false, so every lot is rejected.
   */
  static class FaturasFiltro {

    private Produto produto;

    private LocalDate data;

    public FaturasFiltro com(Produto produto) {
      this.produto = produto;
      return this;
    }

    private boolean accept(Fatura fatura) {
      boolean accepted = true;

      if (!fatura.getProduto().equals(this.produto)) {
        accepted = false;
      }

      // Rejects only a balance of exactly zero.
      if (fatura.saldoEm(data) == 0) {
        accepted = false;
      }

      return accepted;
    }

    public FaturasFiltro em(LocalDate data) {
      this.data = data;
      return this;
    }
  }

  public static FaturasFiltro filtro() {
    return new FaturasFiltro();
  }

  /**
   * Collects the accepted lots into a new list first, so callers can consume lots while iterating
   * without changing the list being walked. The order follows the underlying lot list.
   */
  public Iterator<Fatura> filtrar(FaturasFiltro filtro) {

    List<Fatura> resultado = new ArrayList<Fatura>();

    for (Fatura fatura : faturas) {
      if (filtro.accept(fatura)) {
        resultado.add(fatura);
      }
    }

    return resultado.iterator();
  }
}
