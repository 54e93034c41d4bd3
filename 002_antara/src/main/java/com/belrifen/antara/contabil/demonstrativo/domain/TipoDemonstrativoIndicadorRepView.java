/*
 * Extends the statement-type report view with indicator fields: a group code and name, an ordering
 * number, and text fields for the index, the formula and the interpretation. Like its parent, it
 * is a plain holder with getters and setters and no change events. It inherits the demonstrativos
 * list, filter and client data unchanged.
 */
package com.belrifen.antara.contabil.demonstrativo.domain;

public class TipoDemonstrativoIndicadorRepView extends TipoDemonstrativoContabilRepView {

  private String  cdGrupoIndicador;
  private String  nmGrupoIndicador;

  private Integer nrOrdem;
  private String  txIndice;
  private String  txIndica;
  private String  txFormula;
  private String  txInterpretacao;

  /**
   * The parent's field initializer runs as part of construction, so the inherited demonstrativos
   * list starts empty, not null.
   */
  public TipoDemonstrativoIndicadorRepView() {
    super();
  }

  public String getCdGrupoIndicador() {
    return cdGrupoIndicador;
  }

  public void setCdGrupoIndicador(String cdGrupoIndicador) {
    this.cdGrupoIndicador = cdGrupoIndicador;
  }

  public String getNmGrupoIndicador() {
    return nmGrupoIndicador;
  }

  public void setNmGrupoIndicador(String nmGrupoIndicador) {
    this.nmGrupoIndicador = nmGrupoIndicador;
  }

  public Integer getNrOrdem() {
    return nrOrdem;
  }

  public void setNrOrdem(Integer nrOrdem) {
    this.nrOrdem = nrOrdem;
  }

  public String getTxIndice() {
    return txIndice;
  }

  public void setTxIndice(String txIndice) {
    this.txIndice = txIndice;
  }

  public String getTxIndica() {
    return txIndica;
  }

  public void setTxIndica(String txIndica) {
    this.txIndica = txIndica;
  }

  /**
   * Shares the name getTxFormula with PlanejamentoEstrategicoRegistro, but this class does not
   * implement PlanejamentoEstrategicoRowView. The value is only stored text.
   */
  public String getTxFormula() {
    return txFormula;
  }

  public void setTxFormula(String txFormula) {
    this.txFormula = txFormula;
  }

  public String getTxInterpretacao() {
    return txInterpretacao;
  }

  public void setTxInterpretacao(String txInterpretacao) {
    this.txInterpretacao = txInterpretacao;
  }

}
