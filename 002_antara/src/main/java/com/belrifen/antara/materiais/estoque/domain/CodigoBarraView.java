/*
 * Serializable bean for a barcode entry, pairing a lookup key with a barcode type name, the id,
 * name and code of the barcode record, and an operation code, through plain getters and setters.
 */
package com.belrifen.antara.materiais.estoque.domain;

import java.io.Serializable;

public class CodigoBarraView implements Serializable{

  /**
   * Starts as an empty string instead of null, so getKey returns a non-null value until setKey is
   * given null.
   */
  private String key = "";
  private String nmTipoCodigoBarra;
  private Integer idCodigoBarraInforme;
  private String nmCodigoBarraInforme;
  private String cdCodigoBarraInforme;
  /**
   * A boxed Integer that stays null until it is set.
   */
  private Integer cdOperacao;

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public String getNmTipoCodigoBarra() {
    return nmTipoCodigoBarra;
  }

  public void setNmTipoCodigoBarra(String nmTipoCodigoBarra) {
    this.nmTipoCodigoBarra = nmTipoCodigoBarra;
  }

  public Integer getIdCodigoBarraInforme() {
    return idCodigoBarraInforme;
  }

  public void setIdCodigoBarraInforme(Integer idCodigoBarraInforme) {
    this.idCodigoBarraInforme = idCodigoBarraInforme;
  }

  public String getNmCodigoBarraInforme() {
    return nmCodigoBarraInforme;
  }

  public void setNmCodigoBarraInforme(String nmCodigoBarraInforme) {
    this.nmCodigoBarraInforme = nmCodigoBarraInforme;
  }

  public String getCdCodigoBarraInforme() {
    return cdCodigoBarraInforme;
  }

  public void setCdCodigoBarraInforme(String cdCodigoBarraInforme) {
    this.cdCodigoBarraInforme = cdCodigoBarraInforme;
  }

  public Integer getCdOperacao() {
    return cdOperacao;
  }

  public void setCdOperacao(Integer cdOperacao) {
    this.cdOperacao = cdOperacao;
  }
}
