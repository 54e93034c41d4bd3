/*
 * Carries one row of a product consumption report: codes and names for the management structure,
 * product group, stock location and product, plus the moved quantity and value. The two numeric
 * getters turn a null into 0.0, and getVlCustoMedio derives an average cost from them.
 */
package com.belrifen.antara.materiais.estoque.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class ConsumoProdutoRepView implements Serializable {

  private Integer cdEstruturaGerencial;
  private String dsEstruturaGerencial;
  private Integer cdGrupoProduto;
  private String nmGrupoProduto;
  private String cdLocalizacaoEstoque;
  private String nmLocalizacaoEstoque;
  private String cdProduto;
  private String nmProduto;
  private Double qtMovimento;
  private Double vlMovimento;

  public Integer getCdEstruturaGerencial() {
    return cdEstruturaGerencial;
  }

  public void setCdEstruturaGerencial(Integer cdEstruturaGerencial) {
    this.cdEstruturaGerencial = cdEstruturaGerencial;
  }

  public String getDsEstruturaGerencial() {
    return dsEstruturaGerencial;
  }

  public void setDsEstruturaGerencial(String dsEstruturaGerencial) {
    this.dsEstruturaGerencial = dsEstruturaGerencial;
  }

  public Integer getCdGrupoProduto() {
    return cdGrupoProduto;
  }

  public void setCdGrupoProduto(Integer cdGrupoProduto) {
    this.cdGrupoProduto = cdGrupoProduto;
  }

  public String getNmGrupoProduto() {
    return nmGrupoProduto;
  }

  public void setNmGrupoProduto(String nmGrupoProduto) {
    this.nmGrupoProduto = nmGrupoProduto;
  }

  public String getCdLocalizacaoEstoque() {
    return cdLocalizacaoEstoque;
  }

  public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
    this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
  }

  public String getNmLocalizacaoEstoque() {
    return nmLocalizacaoEstoque;
  }

  public void setNmLocalizacaoEstoque(String nmLocalizacaoEstoque) {
    this.nmLocalizacaoEstoque = nmLocalizacaoEstoque;
  }

  public String getCdProduto() {
    return cdProduto;
  }

  public void setCdProduto(String cdProduto) {
    this.cdProduto = cdProduto;
  }

  public String getNmProduto() {
    return nmProduto;
  }

  public void setNmProduto(String nmProduto) {
    this.nmProduto = nmProduto;
  }

  /**
   * Returns 0.0 instead of null, which getVlCustoMedio relies on for its tests.
   */
  public Double getQtMovimento() {
    return qtMovimento == null ? 0.0 : qtMovimento;
  }

  public void setQtMovimento(Double qtMovimento) {
    this.qtMovimento = qtMovimento;
  }

  public Double getVlMovimento() {
    return vlMovimento == null ? 0.0 : vlMovimento;
  }

  public void setVlMovimento(Double vlMovimento) {
    this.vlMovimento = vlMovimento;
  }

  /**
   * Divides value by quantity through DecimalUtil.dividir, passing 3 as its last argument; value
   * 150.0 over quantity 40.0 gives 3.75. The getters map null to 0.0, so a missing, zero or
   * negative quantity or value reaches the <= 0 test and returns 0.0, which also keeps a zero
   * quantity out of the division.
   */
  public Double getVlCustoMedio(){
    if (getQtMovimento() == null || getVlMovimento() == null
        || getQtMovimento() <= 0 || getVlMovimento() <= 0) {
      return 0.0;
    }
    return DecimalUtil.dividir(this.getVlMovimento(), this.getQtMovimento(),3);
  }
}
