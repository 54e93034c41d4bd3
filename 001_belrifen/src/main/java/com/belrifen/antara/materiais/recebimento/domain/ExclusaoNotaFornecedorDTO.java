/*
 * Holds the fields of one supplier note row as a bindable bean: each setter stores its value and
 * then reports old and new through one shared PropertyChangeSupport, so registered
 * PropertyChangeListeners follow the row. Selection works on a second channel: setDmSelecionada
 * fires its property event first and then calls each ExclusaoNotaFornecedorSelecionadoListener in
 * registration order, passing this row. The constructor creates the selection listener list, so
 * listeners can be added as soon as the object exists. rowEditable starts true, and every other
 * field starts null.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.geral.domain.CheckTableInterface;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class ExclusaoNotaFornecedorDTO implements Serializable, CheckTableInterface {

  private Integer idNotaFornecedor;
  private String nrNotaFiscalFornecedor;
  private String nrSerieFornecedor;
  private String nmRazaoSocial;
  private LocalDate dtEmissao;  
  private LocalDate dtRecebimento;
  private Double vlNota;
  private String nmIndiceEconomico;
  private String dmNotaLiberada;
  private String dmSituacao;
  private ModeloDocumento modeloDocumento;

  /**
   * Duplicates are kept, so a listener added twice is called twice on each setDmSelecionada.
   */
  private List<ExclusaoNotaFornecedorSelecionadoListener> selecionadoListeners;
  private String dmSelecionada;
  private String dmImprime;
    
  /**
   * Suport to fire property change events
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
  
  /**
   * Permite editar as colunas da linha.
   */
  private boolean rowEditable = true;
  
  /**
   * The list is created here rather than on first use, so addSelecionadoListener and
   * executaSelecionadoListeners need no null check.
   */
  public ExclusaoNotaFornecedorDTO() {
    this.selecionadoListeners = new ArrayList<ExclusaoNotaFornecedorSelecionadoListener>();
  }

  /**
   * The listener is stored without any check; a null entry makes the next setDmSelecionada throw
   * NullPointerException when the loop reaches it.
   */
  public void addSelecionadoListener(ExclusaoNotaFornecedorSelecionadoListener listener) {
    this.selecionadoListeners.add(listener);
  }
  
  /**
   * Returns the internal list itself, so a caller that adds to or clears it changes who is
   * notified on the next selection.
   */
  public List<ExclusaoNotaFornecedorSelecionadoListener> getSelecionadoListeners() {
    return this.selecionadoListeners;
  }
  
  public void addPropertyChangeListener(PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
  }

  public String getNrNotaFiscalFornecedor() {
    return nrNotaFiscalFornecedor;
  }
  public void setNrNotaFiscalFornecedor(String value) {
    String oldValue = nrNotaFiscalFornecedor;  
    this.nrNotaFiscalFornecedor = value;
    changeSupport.firePropertyChange("nrNotaFiscalFornecedor", oldValue, this.nrNotaFiscalFornecedor);
  }

  public String getNrSerieFornecedor() {
    return nrSerieFornecedor;
  }
  public void setNrSerieFornecedor(String value) {
    String oldValue = nrSerieFornecedor;  
    this.nrSerieFornecedor = value;
    changeSupport.firePropertyChange("nrSerieFornecedor", oldValue, this.nrSerieFornecedor);
  }

  public String getNmRazaoSocial() {
    return nmRazaoSocial;
  }
  public void setNmRazaoSocial(String value) {
    String oldValue = nmRazaoSocial;  
    this.nmRazaoSocial = value;
    changeSupport.firePropertyChange("nmRazaoSocial", oldValue, this.nmRazaoSocial);
  }

  public LocalDate getDtEmissao() {
    return dtEmissao;
  }
  public void setDtEmissao(LocalDate value) {
    LocalDate oldValue = dtEmissao;  
    this.dtEmissao = value;
    changeSupport.firePropertyChange("dtEmissao", oldValue, this.dtEmissao);
  }

  public LocalDate getDtRecebimento() {
    return dtRecebimento;
  }
  public void setDtRecebimento(LocalDate value) {
    LocalDate oldValue = dtRecebimento;  
    this.dtRecebimento = value;
    changeSupport.firePropertyChange("dtRecebimento", oldValue, this.dtRecebimento);
  }

  public Double getVlNota() {
    return vlNota;
  }
  public void setVlNota(Double value) {
    Double oldValue = vlNota;  
    this.vlNota = value;
    changeSupport.firePropertyChange("vlNota", oldValue, this.vlNota);
  }

  public String getNmIndiceEconomico() {
    return nmIndiceEconomico;
  }
  public void setNmIndiceEconomico(String value) {
    String oldValue = nmIndiceEconomico;  
    this.nmIndiceEconomico = value;
    changeSupport.firePropertyChange("nmIndiceEconomico", oldValue, this.nmIndiceEconomico);
  }

  public String getDmNotaLiberada() {
    return dmNotaLiberada;
  }
  public void setDmNotaLiberada(String value) {
    String oldValue = dmNotaLiberada;  
    this.dmNotaLiberada = value;
    changeSupport.firePropertyChange("dmNotaLiberada", oldValue, this.dmNotaLiberada);
  }

  public String getDmSituacao() {
    return dmSituacao;
  }
  public void setDmSituacao(String value) {
    String oldValue = dmSituacao;  
    this.dmSituacao = value;
    changeSupport.firePropertyChange("dmSituacao", oldValue, this.dmSituacao);
  }

  public Integer getIdNotaFornecedor() {
    return idNotaFornecedor;
  }
  public void setIdNotaFornecedor(Integer value) {
    Integer oldValue = this.idNotaFornecedor;
    this.idNotaFornecedor = value;
    changeSupport.firePropertyChange("idNotaFornecedor", oldValue, this.idNotaFornecedor);
  }

  public ModeloDocumento getModeloDocumento() {
    return modeloDocumento;

  }
  public void setModeloDocumento(ModeloDocumento modeloDocumento) {
    ModeloDocumento oldValue = this.modeloDocumento;
    this.modeloDocumento = modeloDocumento;
    changeSupport.firePropertyChange("modeloDocumento", oldValue, this.modeloDocumento);
  }

  /**
   * Unlike the other setters, this one notifies selection listeners on every call, even when the
   * value is unchanged and no property event fired. Property listeners always run before selection
   * listeners.
   */
  @Override 
  public void setDmSelecionada(String value) {
    String oldValue = dmSelecionada;
    dmSelecionada = value;
    this.changeSupport.firePropertyChange("dmSelecionada", oldValue, this.dmSelecionada);
    executaSelecionadoListeners();
  }

  /**
   * The enhanced for walks the ArrayList with a fail-fast iterator, so a listener that adds or
   * removes selection listeners during its callback can make this loop throw
   * ConcurrentModificationException.
   */
  private void executaSelecionadoListeners() {
    for(ExclusaoNotaFornecedorSelecionadoListener listener : this.selecionadoListeners) {
      listener.selecionadoChanged(this);
    }
  }

  @Override 
  public String getDmSelecionada() {
    return dmSelecionada;
  }
  
  public void setRowEditable(boolean rowEditable) {
    boolean oldValue = this.rowEditable;
    this.rowEditable = rowEditable;
    this.changeSupport.firePropertyChange("rowEditable", oldValue, this.rowEditable);
  }
  
  public String getDmImprime() {
    return dmImprime;
  }
  
  public void setDmImprime(String dmImprime) {
    String oldValue = this.dmImprime;
    this.dmImprime = dmImprime;
    this.changeSupport.firePropertyChange("dmImprime", oldValue, this.dmImprime);
  }
  
  public boolean isRowEditable() {
    return this.rowEditable;
  }
}
