/*
 * Holds the inputs for the cash-flow report as a bound bean: a start date, a company and three
 * IndiceEconomico selections. Each setter keeps the old value, stores the new one, and then fires
 * a PropertyChangeEvent named after that field. Listeners registered on the filter can therefore
 * react to every change.
 */
package com.belrifen.antara.financeiro.fluxocaixa.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class FluxoCaixaGerencialFilter implements Serializable {

  private LocalDate dtInicial;
  private Empresa empresa;
  private IndiceEconomico indiceEconomico;
  private IndiceEconomico indiceEconomicoFiltro;
  private IndiceEconomico indiceEconomicoEmpresa;

  /**
   * The filter itself is the source of every event. firePropertyChange raises no event when the
   * old and new values are equal and non-null, so setting the same value again notifies nobody.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
  
  /**
   * A listener added here hears every property fired by the setters. If the same listener is added
   * twice, it is notified twice.
   */
  public void addPropertyChangeListener(PropertyChangeListener l) {
      changeSupport.addPropertyChangeListener(l);
  }
  
  public void removePropertyChangeListener(PropertyChangeListener l) {
      changeSupport.removePropertyChangeListener(l);
  }


  public FluxoCaixaGerencialFilter() {
    super();
  }

  public LocalDate getDtInicial() {
    return dtInicial;
  }

  public void setDtInicial(LocalDate dtInicial) {
    // The old value must be read before the assignment. Read afterwards, it would equal the new
    // value and the event would be suppressed.
    LocalDate oldValue = this.dtInicial;
    this.dtInicial = dtInicial;
    // Listeners that filter by property name depend on this string matching "dtInicial" exactly.
    changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
  }

  public Empresa getEmpresa() {
    return empresa;
  }

  public void setEmpresa(Empresa empresa) {
    Empresa oldValue = this.empresa;
    this.empresa = empresa;
    changeSupport.firePropertyChange("empresa", oldValue, empresa);
  }

  public IndiceEconomico getIndiceEconomico() {
    return indiceEconomico;
  }

  /**
   * indiceEconomico, indiceEconomicoFiltro and indiceEconomicoEmpresa are independent fields. Each
   * one fires under its own property name, so changing one raises no event for the others.
   */
  public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
    IndiceEconomico oldValue = this.indiceEconomico;
    this.indiceEconomico = indiceEconomico;
    changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
  }

  public IndiceEconomico getIndiceEconomicoFiltro() {
    return indiceEconomicoFiltro;
  }

  public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
    IndiceEconomico oldValue = this.indiceEconomicoFiltro;
    this.indiceEconomicoFiltro = indiceEconomicoFiltro;
    changeSupport.firePropertyChange("indiceEconomicoFiltro", oldValue, indiceEconomicoFiltro);
  }

  public IndiceEconomico getIndiceEconomicoEmpresa() {
    return indiceEconomicoEmpresa;
  }

  public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
    IndiceEconomico oldValue = this.indiceEconomicoEmpresa;
    this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
    changeSupport.firePropertyChange("indiceEconomicoEmpresa", oldValue, indiceEconomicoEmpresa);
  }

}
