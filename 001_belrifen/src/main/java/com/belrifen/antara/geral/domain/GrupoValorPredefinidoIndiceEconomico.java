package com.belrifen.antara.geral.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Esta classe representa e manipula os Valores pré definidos de indice econômico.
 */
public class GrupoValorPredefinidoIndiceEconomico implements Serializable {

  private Empresa empresa;
  private List<ValorPredefinidoIndiceEconomico> valoresPredefinidos;

  /**
   * Support for property change listeners
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
      this);

  /**
   * Registra um listener para mudancas de dados para este componente
   */
  public void addPropertyChangeListener(PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
  }

  /**
   * Retira um listener para mudancas de dados para este componente
   */
  public void removePropertyChangeListener(PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
  }

  public Empresa getEmpresa() {
    return this.empresa;
  }

  public void setEmpresa(Empresa empresa) {
    Object oldValue = this.empresa;
    this.empresa = empresa;
    changeSupport.firePropertyChange("empresa", oldValue, empresa);
  }

  public List<ValorPredefinidoIndiceEconomico> getValoresPredefinidos() {
    return valoresPredefinidos;
  }

  /**
   * The list is stored as given and is not copied. Later changes made through the caller's
   * reference show up here without any event.
   */
  public void setValoresPredefinidos(List<ValorPredefinidoIndiceEconomico> valoresPredefinidos) {
    Object oldValue = this.valoresPredefinidos;
    this.valoresPredefinidos = valoresPredefinidos;
    changeSupport.firePropertyChange("valoresPredefinidos", oldValue, valoresPredefinidos);
  }

  /**
   * Creates the list on first use, so a bean built without a list can still collect values. The
   * creation goes through the setter, so listeners see a "valoresPredefinidos" change from null to
   * the new empty list. Adding an item afterwards fires nothing, because the list reference stays
   * the same.
   */
  public void add(ValorPredefinidoIndiceEconomico valorPredefinido) {
    if (this.getValoresPredefinidos() == null) {
      this.setValoresPredefinidos(new ArrayList<ValorPredefinidoIndiceEconomico>());
    }
    this.getValoresPredefinidos().add(valorPredefinido);
  }
}
