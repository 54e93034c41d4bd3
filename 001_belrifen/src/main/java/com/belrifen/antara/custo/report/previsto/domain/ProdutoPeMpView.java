/*
 * Pairs a product with its raw-material percentage from a technical sheet. The HQL query in
 * ConsultaCustoPrevistoOpDAO fills it by the aliases "produto" and "peMateriaPrima", so those
 * property names must stay in step with that query.
 */
package com.belrifen.antara.custo.report.previsto.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;

public class ProdutoPeMpView implements Serializable 
{

  private Produto produto;
  
  /**
   * Multiplied by the product's replacement value and the sum divided by 100 in
   * CalculadorCustoPrevistoMateriaPrimaOpService, so it is read as a percentage.
   */
  private Double peMateriaPrima;

  public Double getPeMateriaPrima ()
  {
    return peMateriaPrima;
  }

  public Produto getProduto ()
  {
    return produto;
  }

  public void setPeMateriaPrima (Double peMateriaPrima)
  {
    this.peMateriaPrima = peMateriaPrima;
  }

  public void setProduto (Produto produto)
  {
    this.produto = produto;
  }
}
