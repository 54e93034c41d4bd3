/*
 * Associates a Formula with an Empresa, together with a situation code and an audit stamp of date
 * and user. Every setter captures the previous value, assigns the new one and then publishes the
 * change through one shared PropertyChangeSupport, so bound listeners can react to each edit.
 * Following java.beans rules, no event goes out when the old and new values are equal and
 * non-null.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class FormulaEmpresa implements Serializable {
  
  private Integer idFormulaEmpresa;  
  private Date dataStamp;
  private Empresa empresa;
  private Formula formula;
  private String dmSituacao;
  private String usuarioStamp;  
  
  /**
   * Event source is this instance; listeners added or removed below are kept here and notified by
   * each setter.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
  
  public void addPropertyChangeListener(PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
  }

  public Empresa getEmpresa() {
    return empresa;
  }

  /**
   * The old value must be read before the assignment, otherwise the event would report the new
   * value as both old and new.
   */
  public void setEmpresa(Empresa empresa) {
    Empresa oldValue = this.empresa;
    this.empresa = empresa;
    changeSupport.firePropertyChange("empresa", oldValue, empresa);
  }

  public Formula getFormula() {
    return formula;
  }

  public void setFormula(Formula formula) {
    Formula oldValue = this.formula;
    this.formula = formula;
    changeSupport.firePropertyChange("formula", oldValue, formula);
  }
  
  public Integer getIdFormulaEmpresa() {
    return idFormulaEmpresa;
  }

  public void setIdFormulaEmpresa(Integer idFormulaEmpresa) {
    Integer oldValue = this.idFormulaEmpresa;
    this.idFormulaEmpresa = idFormulaEmpresa;
    changeSupport.firePropertyChange("idFormulaEmpresa", oldValue, idFormulaEmpresa);
  }

  public String getDmSituacao() {
    return dmSituacao;
  }

  public void setDmSituacao(String dmSituacao) {
    String oldValue = this.dmSituacao;
    this.dmSituacao = dmSituacao;
    changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
  }

  public Date getDataStamp() {
    return dataStamp;
  }

  /**
   * Audit stamp setters fire events like the others; nothing in this class fills the stamp
   * automatically.
   */
  public void setDataStamp(Date dataStamp) {
    Date oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
  }

  public String getUsuarioStamp() {
    return usuarioStamp;
  }

  public void setUsuarioStamp(String usuarioStamp) {
    String oldValue = this.usuarioStamp;
    this.usuarioStamp = usuarioStamp;
    changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
  }  
}
