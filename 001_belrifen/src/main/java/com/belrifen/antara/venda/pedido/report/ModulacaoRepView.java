/*
 * Carries one modulation record for a report as plain text and numeric fields, which the caller
 * fills through setters. Only getTxDmTipoModulacao computes anything: it turns the stored type
 * code into its display meaning by looking it up in the modulation-type domain from DomainFactory.
 */
package com.belrifen.antara.venda.pedido.report;

import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.io.Serializable;

public class ModulacaoRepView implements Serializable {
    
  private String cdModulacao;
  private String nmModulacao;
  private String dmSituacao;
  private String dmTipoModulacao;
  private String nmClasse;
  private String nmTipoArtigo;
  private Double peModulacao;
  private Double vlModulacao;
  
  /**
   * The no-argument constructor leaves every field null until the setters run.
   */
  public ModulacaoRepView() {
  }
  
  public void setCdModulacao(String cdModulacao) {
    this.cdModulacao = cdModulacao;
  }
  
  public String getCdModulacao() {
    return cdModulacao;
  }
 
  public void setNmModulacao(String nmModulacao) {
    this.nmModulacao = nmModulacao;
  }
  
  public String getNmModulacao() {
    return nmModulacao;
  }
  
  public void setDmSituacao(String dmSituacao) {
    this.dmSituacao = dmSituacao;
  }
  
  public String getDmSituacao() {
    return dmSituacao;
  }

  public void setDmTipoModulacao(String dmTipoModulacao) {
    this.dmTipoModulacao = dmTipoModulacao;
  }
  
  public String getDmTipoModulacao() {
    return dmTipoModulacao;
  }
  
  public void setNmClasse(String nmClasse) {
    this.nmClasse = nmClasse;
  }
  
  public String getNmClasse() {
    return nmClasse;
  }
  
  public void setNmTipoArtigo(String nmTipoArtigo) {
    this.nmTipoArtigo = nmTipoArtigo;
  }
  
  public String getNmTipoArtigo() {
    return nmTipoArtigo;
  }
  
  public void setPeModulacao(Double peModulacao) {
    this.peModulacao = peModulacao;
  }
  
  public Double getPeModulacao() {
    return peModulacao;
  }
  
  public void setVlModulacao(Double vlModulacao) {
    this.vlModulacao = vlModulacao;
  }
  
  public Double getVlModulacao() {
    return vlModulacao;
  }
  
  /**
   * Returns an empty string instead of null when no type code is set, so the report cell prints
   * blank. Otherwise it returns getMeaning().toString() of the matching domain option.
   */
  public String getTxDmTipoModulacao() {
    return (this.getDmTipoModulacao() == null) ? "" : DomainFactory.tipoModulacao().getDomainOption(this.getDmTipoModulacao()).getMeaning().toString();
  }
}
