/*
 * Holds one row of purchase-cost data in nullable Integer, Double and LocalDate fields, read and
 * written through plain getters and setters. Unlike the filter classes beside it, its setters fire
 * no property-change events, so nothing is told when a field changes. Values are stored as given,
 * with no checks. Related records are held as Integer ids rather than domain objects, for example
 * inecIdIndiceEconomico where ExpedienteCompraReportFilter keeps an IndiceEconomico.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ExpedienteCustoCompraView implements Serializable {

  /**<p>Id do expediente de compra.</p>*/
  private Integer expeIdExpediente;

  /**<p>Id do item do lote de expediente.</p>*/
  private Integer loeiIdLoteExpedienteIdx;

  /**<p>Id do lote de expediente.</p>*/
  private Integer loexIdLoteExpediente;

  /**<p>Unidade de medida</p>*/
  private Integer unmeIdUnidadeMedida;

  /**<p>Valor total do item do lote.</p>*/
  private Double loeiVlTotal;

  /**
   * Lot-level Double that shares the loex prefix with loexIdLoteExpediente and is paired with
   * loexQtGerencial. As a wrapper it may be null, and unboxing a null in arithmetic throws
   * NullPointerException.
   */
  private Double loexQtPrincipal;

  private Double loexQtGerencial;

  /**
   * Kept separate from unmeIdUnidadeMedida, and nothing here requires either one to be set.
   */
  private Integer ungeIdUnidadeMedida;

  /**<p>Indice economico</p>*/
  private Integer inecIdIndiceEconomico;

  /**<p>Valor unitario das peles.</p>*/
  private Double loeiVlUnitarioPeles;

  /**
   * Joda-Time LocalDate with no time or zone, so comparisons are by calendar day only. It stays
   * null until setExpeDtExpediente is called.
   */
  private LocalDate expeDtExpediente;

  public LocalDate getExpeDtExpediente() {
    return expeDtExpediente;
  }

  public void setExpeDtExpediente(LocalDate expeDtExpediente) {
    this.expeDtExpediente = expeDtExpediente;
  }

  public Double getLoeiVlUnitarioPeles() {
    return loeiVlUnitarioPeles;
  }

  public void setLoeiVlUnitarioPeles(Double loeiVlUnitarioPeles) {
    this.loeiVlUnitarioPeles = loeiVlUnitarioPeles;
  }

  public Integer getInecIdIndiceEconomico() {
    return inecIdIndiceEconomico;
  }

  public void setInecIdIndiceEconomico(Integer inecIdIndiceEconomico) {
    this.inecIdIndiceEconomico = inecIdIndiceEconomico;
  }

  public Integer getLoeiIdLoteExpedienteIdx() {
    return loeiIdLoteExpedienteIdx;
  }

  public void setLoeiIdLoteExpedienteIdx(Integer loeiIdLoteExpedienteIdx) {
    this.loeiIdLoteExpedienteIdx = loeiIdLoteExpedienteIdx;
  }

  public Integer getLoexIdLoteExpediente() {
    return loexIdLoteExpediente;
  }

  public void setLoexIdLoteExpediente(Integer loexIdLoteExpediente) {
    this.loexIdLoteExpediente = loexIdLoteExpediente;
  }

  public Integer getExpeIdExpediente() {
    return expeIdExpediente;
  }

  public void setExpeIdExpediente(Integer expeIdExpediente) {
    this.expeIdExpediente = expeIdExpediente;
  }

  public Integer getUnmeIdUnidadeMedida() {
    return unmeIdUnidadeMedida;
  }

  public void setUnmeIdUnidadeMedida(Integer unmeIdUnidadeMedida) {
    this.unmeIdUnidadeMedida = unmeIdUnidadeMedida;
  }

  public Double getLoeiVlTotal() {
    return loeiVlTotal;
  }

  public void setLoeiVlTotal(Double loeiVlTotal) {
    this.loeiVlTotal = loeiVlTotal;
  }

  public Double getLoexQtPrincipal() {
    return loexQtPrincipal;
  }

  public void setLoexQtPrincipal(Double loexQtPrincipal) {
    this.loexQtPrincipal = loexQtPrincipal;
  }

  public Double getLoexQtGerencial() {
    return loexQtGerencial;
  }

  public void setLoexQtGerencial(Double loexQtGerencial) {
    this.loexQtGerencial = loexQtGerencial;
  }


  public Integer getUngeIdUnidadeMedida() {
    return ungeIdUnidadeMedida;
  }

  public void setUngeIdUnidadeMedida(Integer ungeIdUnidadeMedida) {
    this.ungeIdUnidadeMedida = ungeIdUnidadeMedida;
  }
}
