/*
 * Holds the data of one invoice line: company, date, number, product, quantity, unit and unit
 * price. FaturamentoService returns lists of these, and the Fatura constructor copies every field
 * into a new lot. The fields are set once in the constructor and only read afterwards.
 */
package com.belrifen.antara.materiais.ueps.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import org.joda.time.LocalDate;

public class DadosFaturamento {

  private Empresa empresa;

  private LocalDate dataFatura;

  private String numeroFatura;

  private Produto produto;

  private Double quantidade;

  private UnidadeMedida unidadeMedida;

  private Double valorUnitario;

  /**
   * Stores the arguments as given, without checks. A null quantidade or valorUnitario passes into
   * Fatura, whose double getters and saldoEm unbox these values and then throw
   * NullPointerException.
   */
  public DadosFaturamento(Empresa empresa,
                          LocalDate dataFatura,
                          String numeroFatura,
                          Produto produto,
                          Double quantidade,
                          UnidadeMedida unidadeMedida,
                          Double valorUnitario) {
    this.empresa = empresa;
    this.dataFatura = dataFatura;
    this.numeroFatura = numeroFatura;
    this.produto = produto;
    this.quantidade = quantidade;
    this.unidadeMedida = unidadeMedida;
    this.valorUnitario = valorUnitario;
  }

  public Empresa getEmpresa() {
    return empresa;
  }

  public LocalDate getDataFatura() {
    return dataFatura;
  }

  public String getNumeroFatura() {
    return numeroFatura;
  }

  public Produto getProduto() {
    return produto;
  }

  public Double getQuantidade() {
    return quantidade;
  }

  public UnidadeMedida getUnidadeMedida() {
    return unidadeMedida;
  }

  public Double getValorUnitario() {
    return valorUnitario;
  }

}
