/*
 * Lightweight row for formula listings: id, code, name, version, product code and name, and a
 * yes/no test-formula flag. Each setter stores the value and fires a bound property event through
 * a shared PropertyChangeSupport, so a bound view can refresh on edits. getProduto derives a
 * display label from the two product fields and has no setter or event of its own.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.enums.SimNao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class FormulaQueryView implements Serializable {
  private Integer idFormula;
  private String cdFormula;
  private String nmFormula;
  private Integer nrVersao;    
  private String cdProduto;
  private String nmProduto;   
  private SimNao dmFormulaTestes;  
  
  /**
   * Event source is this row; only listeners added through the method below receive setter events.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  public void addPropertyChangeListener(PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
  }
  
  public SimNao getDmFormulaTestes() {
    return dmFormulaTestes;
  }

  public void setDmFormulaTestes(SimNao dmFormulaTestes) {
    // The old value is held as Object, which is all firePropertyChange needs; it is read before
    // the field changes.
    Object oldValue = this.dmFormulaTestes;
    this.dmFormulaTestes = dmFormulaTestes;
    changeSupport.firePropertyChange("dmFormulaTestes", oldValue, dmFormulaTestes);
  }

  public Integer getIdFormula() {
    return idFormula;
  }

  public void setIdFormula(Integer idFormula) {
    Integer oldValue = this.idFormula;
    this.idFormula = idFormula;
    changeSupport.firePropertyChange("idFormula", oldValue, idFormula);
  }

  public String getCdFormula() {
    return cdFormula;
  }

  public void setCdFormula(String cdFormula) {
    String oldValue = this.cdFormula;
    this.cdFormula = cdFormula;
    changeSupport.firePropertyChange("cdFormula", oldValue, cdFormula);
  }

  public String getNmFormula() {
    return nmFormula;
  }

  public void setNmFormula(String nmFormula) {
    String oldValue = this.nmFormula;
    this.nmFormula = nmFormula;
    changeSupport.firePropertyChange("nmFormula", oldValue, nmFormula);
  }

  public Integer getNrVersao() {
    return nrVersao;
  }

  public void setNrVersao(Integer nrVersao) {
    Integer oldValue = this.nrVersao;
    this.nrVersao = nrVersao;
    changeSupport.firePropertyChange("nrVersao", oldValue, nrVersao);
  }

  public String getCdProduto() {
    return cdProduto;
  }

  public void setCdProduto(String cdProduto) {
    String oldValue = this.cdProduto;
    this.cdProduto = cdProduto;
    changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
  }

  public String getNmProduto() {
    return nmProduto;
  }

  public void setNmProduto(String nmProduto) {
    String oldValue = this.nmProduto;
    this.nmProduto = nmProduto;
    changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
  }
  
  /**
   * Derived label: changes to cdProduto or nmProduto fire only their own events, never one for
   * produto. A null part prints as null, so code "P1" with no name gives "P1 - null".
   */
  public String getProduto() {
    return getCdProduto() + " - " + getNmProduto();
  }
}
