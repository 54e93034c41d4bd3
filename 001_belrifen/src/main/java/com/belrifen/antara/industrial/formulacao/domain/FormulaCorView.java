/*
 * Carries one color-formula row as plain data: identifiers, formula code and name, version number,
 * creation date, product, color and article codes and names, and the formula type. Setters only
 * assign, with no validation and no change events, so each value is whatever the caller filling
 * the row put in. Three derived getters, getProduto, getCor and getArtigo, build display labels by
 * joining a code and its name with " - ".
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.enums.TipoFormulaEnum;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class FormulaCorView implements Serializable {
  private Integer idFormulaCor;
  private String cdFormulaCor;
  private String nmFormulaCor;
  /**
   * Version number of the formula; boxed, so it stays null until a setter runs.
   */
  private Integer nrVersao;    
  /**
   * Creation date as a Joda-Time LocalDate, which carries no time of day or zone.
   */
  private LocalDate dtCriacao;  
  private String cdProduto;
  private String nmProduto;
  private String cdCor;
  private String nmCor;
  private String cdArtigo;
  private String nmArtigo;
  private TipoFormulaEnum dmTipoFormula;  
  
    
  public FormulaCorView() {
    super();
    
  }

  public String getCdFormulaCor() {
    return cdFormulaCor;
  }

  public void setCdFormulaCor(String cdFormulaCor) {
    this.cdFormulaCor = cdFormulaCor;
  }

  public String getNmFormulaCor() {
    return nmFormulaCor;
  }

  public void setNmFormulaCor(String nmFormulaCor) {
    this.nmFormulaCor = nmFormulaCor;
  }

  public Integer getNrVersao() {
    return nrVersao;
  }

  public void setNrVersao(Integer nrVersao) {
    this.nrVersao = nrVersao;
  }

  public LocalDate getDtCriacao() {
    return dtCriacao;
  }

  public void setDtCriacao(LocalDate dtCriacao) {
    this.dtCriacao = dtCriacao;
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

  public String getCdCor() {
    return cdCor;
  }

  public void setCdCor(String cdCor) {
    this.cdCor = cdCor;
  }

  public String getNmCor() {
    return nmCor;
  }

  public void setNmCor(String nmCor) {
    this.nmCor = nmCor;
  }

  public String getCdArtigo() {
    return cdArtigo;
  }

  public void setCdArtigo(String cdArtigo) {
    this.cdArtigo = cdArtigo;
  }

  public String getNmArtigo() {
    return nmArtigo;
  }

  public void setNmArtigo(String nmArtigo) {
    this.nmArtigo = nmArtigo;
  }

  public TipoFormulaEnum getDmTipoFormula() {
    return dmTipoFormula;
  }

  public void setDmTipoFormula(TipoFormulaEnum dmTipoFormula) {
    this.dmTipoFormula = dmTipoFormula;
  }

  public void setIdFormulaCor(Integer idFormulaCor) {
    this.idFormulaCor = idFormulaCor;
  }

  public Integer getIdFormulaCor() {
    return idFormulaCor;
  } 
  
  /**
   * Joins code and name with " - "; string concatenation turns a null part into the text null, so
   * cdProduto "P1" with nmProduto unset gives "P1 - null".
   */
  public String getProduto() {
    return getCdProduto() + " - " + getNmProduto();
  }
  /**
   * Same joining rule as getProduto, applied to the color code and name.
   */
  public String getCor() {
    return getCdCor() + " - " + getNmCor();
  }
  /**
   * Same joining rule for the article; neither part is checked for null or blank.
   */
  public String getArtigo() {
    return getCdArtigo() + " - " + getNmArtigo();
  }
}
