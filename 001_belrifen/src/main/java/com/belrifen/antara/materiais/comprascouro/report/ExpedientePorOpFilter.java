package com.belrifen.antara.materiais.comprascouro.report;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ExpedientePorOpFilter implements Serializable {

  private Empresa empresa;

  private String dmOrigemMovimento;

  private SimNao todosLotesExpedientes;

  /**
   * Several codes kept in one String. This class neither splits nor checks it, so the format is
   * fixed only by whoever reads it.
   */
  private String cdsTiposOrdensProducoes;

  private LoteExpediente loteExpediente;

  /**
   * Created with this filter as the event source. It is not transient, so it is serialized with
   * the filter, and PropertyChangeSupport writes out only the listeners that are themselves
   * Serializable.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  public Empresa getEmpresa() {
    return empresa;
  }

  public void setEmpresa(Empresa empresa) {
    Object oldValue = this.empresa;
    this.empresa = empresa;
    changeSupport.firePropertyChange("empresa", oldValue, empresa);
  }

  public SimNao getTodosLotesExpedientes() {
    return todosLotesExpedientes;
  }

  public void setTodosLotesExpedientes(SimNao todosLotesExpedientes) {
    Object oldValue = this.todosLotesExpedientes;
    this.todosLotesExpedientes = todosLotesExpedientes;
    changeSupport.firePropertyChange("todosLotesExpedientes", oldValue, todosLotesExpedientes);
  }

  public String getDmOrigemMovimento() {
    return dmOrigemMovimento;
  }

  public void setDmOrigemMovimento(String dmOrigemMovimento) {
    Object oldValue = this.dmOrigemMovimento;
    this.dmOrigemMovimento = dmOrigemMovimento;
    changeSupport.firePropertyChange("dmOrigemMovimento", oldValue, dmOrigemMovimento);
  }

  public String getCdsTiposOrdensProducoes() {
    return cdsTiposOrdensProducoes;
  }

  public void setCdsTiposOrdensProducoes(String cdsTiposOrdensProducoes) {
    Object oldValue = this.cdsTiposOrdensProducoes;
    this.cdsTiposOrdensProducoes = cdsTiposOrdensProducoes;
    changeSupport.firePropertyChange("cdsTiposOrdensProducoes", oldValue, cdsTiposOrdensProducoes);
  }

  public LoteExpediente getLoteExpediente() {
    return loteExpediente;
  }

  public void setLoteExpediente(LoteExpediente loteExpediente) {
    Object oldValue = this.loteExpediente;
    this.loteExpediente = loteExpediente;
    changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);
  }

  /**
   * A listener registered twice is notified twice for each change.
   */
  public void addPropertyChangeListener(PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
  }

}
