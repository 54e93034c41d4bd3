/*
 * Plain serializable row for choosing chemical batches. It carries the batch number and year,
 * supplier lot, creation and expiry dates, the company as both an object and a code, product code
 * and name, two quantities with unit codes, a selection marker and a bin location text. It has
 * only getters and setters, with no listeners or checks, unlike ChemicalBatchFilter.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ChemicalBatchSelectionView implements Serializable {

  private Long idChemicalBatch;
  private Long nrChemicalBatch;
  private Integer nrAno;
  private String nrLoteFornecedor;
  private LocalDate dtCriacao;
  private LocalDate dtVencimento;
  /**
   * empresa and cdEmpresa are set independently, and changing one leaves the other as it was, so
   * callers must keep them consistent.
   */
  private Empresa empresa;
  private Integer cdEmpresa;
  private String cdProduto;
  private String nmProduto;
  /**
   * Quantities are boxed Double, so an unset quantity reads as null, and unboxing it into a
   * primitive throws NullPointerException.
   */
  private Double qtPrincipal;
  private String cdUnidadeMedida;
  private Double qtGerencial;
  private String cdUnidadeMedidaGer;
  /**
   * Kept as a String rather than a boolean, and the setter accepts any text without checking it.
   */
  private String dmSelecionado;
  /**
   * Holds the location as plain text, not as the PosicaoDeposito objects the filter uses.
   */
  private String binLocation;

  public String getNmProduto() {
    return nmProduto;
  }

  public void setNmProduto(String nmProduto) {
    this.nmProduto = nmProduto;
  }

  public String getDmSelecionado() {
    return dmSelecionado;
  }

  public void setDmSelecionado(String dmSelecionado) {
    this.dmSelecionado = dmSelecionado;
  }

  public Long getIdChemicalBatch() {
    return idChemicalBatch;
  }

  public void setIdChemicalBatch(Long idChemicalBatch) {
    this.idChemicalBatch = idChemicalBatch;
  }

  public Long getNrChemicalBatch() {
    return nrChemicalBatch;
  }

  public void setNrChemicalBatch(Long nrChemicalBatch) {
    this.nrChemicalBatch = nrChemicalBatch;
  }

  public Integer getNrAno() {
    return nrAno;
  }

  public void setNrAno(Integer nrAno) {
    this.nrAno = nrAno;
  }

  public String getNrLoteFornecedor() {
    return nrLoteFornecedor;
  }

  public void setNrLoteFornecedor(String nrLoteFornecedor) {
    this.nrLoteFornecedor = nrLoteFornecedor;
  }

  public LocalDate getDtCriacao() {
    return dtCriacao;
  }

  public void setDtCriacao(LocalDate dtCriacao) {
    this.dtCriacao = dtCriacao;
  }

  public LocalDate getDtVencimento() {
    return dtVencimento;
  }

  public void setDtVencimento(LocalDate dtVencimento) {
    this.dtVencimento = dtVencimento;
  }

  public Empresa getEmpresa() {
    return empresa;
  }

  public void setEmpresa(Empresa empresa) {
    this.empresa = empresa;
  }

  public Integer getCdEmpresa() {
    return cdEmpresa;
  }

  public void setCdEmpresa(Integer cdEmpresa) {
    this.cdEmpresa = cdEmpresa;
  }

  public String getCdProduto() {
    return cdProduto;
  }

  public void setCdProduto(String cdProduto) {
    this.cdProduto = cdProduto;
  }

  public Double getQtPrincipal() {
    return qtPrincipal;
  }

  public void setQtPrincipal(Double qtPrincipal) {
    this.qtPrincipal = qtPrincipal;
  }

  public String getCdUnidadeMedida() {
    return cdUnidadeMedida;
  }

  public void setCdUnidadeMedida(String cdUnidadeMedida) {
    this.cdUnidadeMedida = cdUnidadeMedida;
  }

  public Double getQtGerencial() {
    return qtGerencial;
  }

  public void setQtGerencial(Double qtGerencial) {
    this.qtGerencial = qtGerencial;
  }

  public String getCdUnidadeMedidaGer() {
    return cdUnidadeMedidaGer;
  }

  public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
    this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
  }

  public String getBinLocation() {
    return binLocation;
  }

  public void setBinLocation(String binLocation) {
    this.binLocation = binLocation;
  }
}
