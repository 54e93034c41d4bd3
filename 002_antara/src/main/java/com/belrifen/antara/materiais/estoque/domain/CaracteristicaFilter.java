/*
 * Filter bean holding a company, an ordering and a layout choice plus a report flag. Changes to
 * the three enum fields are reported to registered PropertyChangeListeners through a shared
 * PropertyChangeSupport.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.enums.EmpresaEnum;
import com.belrifen.antara.enums.LayoutEnum;
import com.belrifen.antara.enums.OrdenacaoEnum;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class CaracteristicaFilter
    implements Serializable {

  private EmpresaEnum dmEmpresa;
  private OrdenacaoEnum dmOrdenacao;
  private LayoutEnum dmLayout;
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
  private boolean deveGerarRelatorio;

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.removePropertyChangeListener(listener);
  }

  public EmpresaEnum getDmEmpresa() {
    return dmEmpresa;
  }

  public void setDmEmpresa(EmpresaEnum dmEmpresa) {
    // Java evaluates arguments left to right, so the old value is read before the assignment
    // inside the call replaces it. Setting an equal non-null value fires no event.
    changeSupport.firePropertyChange("dmEmpresa", this.dmEmpresa, this.dmEmpresa = dmEmpresa);
  }

  public OrdenacaoEnum getDmOrdenacao() {
    return dmOrdenacao;
  }

  public void setDmOrdenacao(OrdenacaoEnum dmOrdenacao) {
    changeSupport.firePropertyChange("dmOrdenacao", this.dmOrdenacao, this.dmOrdenacao = dmOrdenacao);
  }

  public LayoutEnum getDmLayout() {
    return dmLayout;
  }

  public void setDmLayout(LayoutEnum dmLayout) {
    changeSupport.firePropertyChange("dmLayout", this.dmLayout, this.dmLayout = dmLayout);
  }

  public boolean deveGerarRelatorio() {
    return deveGerarRelatorio;
  }

  /**
   * Unlike the enum setters, this one fires no change event, so listeners never see the flag
   * change.
   */
  public void setDeveGerarRelatorio(boolean deveGerarRelatorio) {
    this.deveGerarRelatorio = deveGerarRelatorio;
  }
}
