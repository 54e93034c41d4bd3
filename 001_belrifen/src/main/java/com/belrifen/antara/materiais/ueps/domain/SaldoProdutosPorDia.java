/*
 * Groups dated stock variations by product code, with each group sorted by date. It answers a
 * product's balance on a day as the running sum of its variations up to and including that day.
 * Lookups go through produto.getCdProduto(), so the map key must match the product code string.
 */
package com.belrifen.antara.materiais.ueps.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import org.joda.time.LocalDate;

public class SaldoProdutosPorDia {

  /**
   * Variations with the same product and the same date compare as equal, so the TreeSet keeps only
   * the first of them.
   */
  private Map<String, SortedSet<VariacaoSaldoDia>> variacoesPorProduto = new HashMap<String, SortedSet<VariacaoSaldoDia>>();

  public static class VariacaoSaldoDia implements Comparable<VariacaoSaldoDia> {

    protected String cdProduto;

    protected LocalDate data;

    protected Double variacao;

    public VariacaoSaldoDia(String cdProduto, LocalDate data, Double variacao) {
      super();
      this.cdProduto = cdProduto;
      this.data = data;
      this.variacao = variacao;
    }

    @Override
    public int compareTo(VariacaoSaldoDia o) {
      return data.compareTo(o.data);
    }

  }

  /**
   * Creates the sorted set for a product code on its first appearance, then adds each variation to
   * its code's set.
   */
  public SaldoProdutosPorDia(List<VariacaoSaldoDia> variacoes) {

    for (VariacaoSaldoDia variacaoSaldoDia : variacoes) {

      if (!variacoesPorProduto.containsKey(variacaoSaldoDia.cdProduto)) {
        variacoesPorProduto.put(variacaoSaldoDia.cdProduto, new TreeSet<SaldoProdutosPorDia.VariacaoSaldoDia>());
      }

      variacoesPorProduto.get(variacaoSaldoDia.cdProduto).add(variacaoSaldoDia);

    }

  }

  /**
   * Example: variations of +10 on day 1 and −4 on day 3. Day 2 gives 10, day 3 gives 6. An unknown
   * product gives 0.
   */
  public Double getSaldoQuantidade(Produto produto, LocalDate diaCorrente) {
    Double saldoQuantidade = 0d;
    
    if ( !variacoesPorProduto.containsKey(produto.getCdProduto())) {
      return saldoQuantidade;
    }

    for (VariacaoSaldoDia variacaoSaldoDia : variacoesPorProduto.get(produto.getCdProduto())) {
      // The first variation after the day ends the sum, because the set is in date order; a
      // variation dated on the day itself is included.
      if (variacaoSaldoDia.data.isAfter(diaCorrente)) {
        return saldoQuantidade;
      }
      saldoQuantidade = DecimalUtil.somar(3, saldoQuantidade, variacaoSaldoDia.variacao);
    }
    
    return saldoQuantidade;
  }

}
