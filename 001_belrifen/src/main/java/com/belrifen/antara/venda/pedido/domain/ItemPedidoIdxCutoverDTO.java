/*
 * Holds the same three price values and indexing parameter as ItemPedidoIdx, without an id, order
 * item link or stamps. The amounts are typed as Number so any numeric type can be stored. Each
 * setter fires a property change through changeSupport. No equals or hashCode is defined, so
 * instances compare by reference.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.geral.domain.ParametroIndexador;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ItemPedidoIdxCutoverDTO implements Serializable {
  
  /**
   * Readers get a Number, not a Double, and must convert it, for example with doubleValue(), after
   * checking for null.
   */
  private Number vlUnitario;
  private Number vlUnitarioOp;
  private Number vlIndEconomico;
  private ParametroIndexador parametroIndexador;
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
  
  public void addPropertyChangeListener(PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
  }
  
  public void removePropertyChangeListener(PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
  }
  
  public Number getVlUnitario() {
    return vlUnitario;
  }
  
  public void setVlUnitario(Number vlUnitario) {
    Object oldValue = this.vlUnitario;
    this.vlUnitario = vlUnitario;
    // The field read after the assignment is the same reference as the argument, so listeners
    // receive the value exactly as passed.
    changeSupport.firePropertyChange("vlUnitario", oldValue, this.vlUnitario);
  }
  
  public Number getVlUnitarioOp() {
    return vlUnitarioOp;
  }
  
  public void setVlUnitarioOp(Number vlUnitarioOp) {
    Object oldValue = this.vlUnitarioOp;
    this.vlUnitarioOp = vlUnitarioOp;
    changeSupport.firePropertyChange("vlUnitarioOp", oldValue, this.vlUnitarioOp);
  }
  
  public Number getVlIndEconomico() {
    return vlIndEconomico;
  }
  
  public void setVlIndEconomico(Number vlIndEconomico) {
    Object oldValue = this.vlIndEconomico;
    this.vlIndEconomico = vlIndEconomico;
    changeSupport.firePropertyChange("vlIndEconomico", oldValue, this.vlIndEconomico);
  }
  
  public ParametroIndexador getParametroIndexador() {
    return parametroIndexador;
  }
  
  public void setParametroIndexador(ParametroIndexador parametroIndexador) {
    Object oldValue = this.parametroIndexador;
    this.parametroIndexador = parametroIndexador;
    changeSupport.firePropertyChange("parametroIndexador", oldValue, this.parametroIndexador);
  }
  
}
