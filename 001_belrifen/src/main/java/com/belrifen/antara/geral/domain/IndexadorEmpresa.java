package com.belrifen.antara.geral.domain;

import com.belrifen.antara.enums.TipoAtualizacaoValorIndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Esta classe agrupa um IndiceEconomico com os seus valores atual e anterior.
 * <br/><b>Tipo de dados</b>
 * <li>
 *          <b>atualizado</b>: Tipo de atualizacao do valor do indexador.
 * </li>
 * <li>
 *          <b>valorAtual</b>: Valor atual do indexador.
 * </li>
 * <li>
 *          <b>indiceEconomico</b>: O indexador sendo trabalhado.
 * </li>
 * <li>
 *          <b>valorAnterior</b>: O valor anterior do valor do indexador (valorAtual).
 * </li>
 * <li>
 *          <b>dataAtual</b>: Data do valor atual.
 * </li>
 * <li>
 *          <b>dataAnterior</b>: Data do valor anterior.
 * </li>
 * <li>
 *          <b>editable</b>: Indica se o indexador pode ser editado ou não.
 * </li>
 */
public class IndexadorEmpresa implements Serializable {

  private TipoAtualizacaoValorIndiceEconomico atualizado;

  private ValorIndiceEconomico valorAtual;

  private IndiceEconomico indiceEconomico;

  private ValorIndiceEconomico valorAnterior;

  private LocalDate dataAtual;

  private LocalDate dataAnterior;

  /**
   * New instances start editable. The constructors never change this flag.
   */
  private boolean editable = true;

  /**
   * Support for property change listeners
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
      this);

  public IndexadorEmpresa() {

  }

  /**
   * Values are assigned through the setters, so any listener attached by then would be notified.
   * During construction there are none, so no events actually reach anyone.
   */
  public IndexadorEmpresa(IndiceEconomico indice, ValorIndiceEconomico valorAtual,
      ValorIndiceEconomico valorAnterior, TipoAtualizacaoValorIndiceEconomico atualizado,
      LocalDate dataAtual, LocalDate dataAnterior) {
    setIndiceEconomico(indice);
    setValorAtual(valorAtual);
    setValorAnterior(valorAnterior);
    setAtualizado(atualizado);
    setDataAnterior(dataAnterior);
    setDataAtual(dataAtual);

  }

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

  public TipoAtualizacaoValorIndiceEconomico getAtualizado() {
    return this.atualizado;
  }

  public void setAtualizado(TipoAtualizacaoValorIndiceEconomico atualizado) {
    TipoAtualizacaoValorIndiceEconomico oldValue = this.atualizado;
    this.atualizado = atualizado;
    changeSupport.firePropertyChange("atualizado", oldValue, atualizado);
  }

  public ValorIndiceEconomico getValorAtual() {
    return this.valorAtual;
  }

  public void setValorAtual(ValorIndiceEconomico valorAtual) {
    ValorIndiceEconomico oldValue = this.valorAtual;
    this.valorAtual = valorAtual;
    changeSupport.firePropertyChange("valorAtual", oldValue, valorAtual);
  }

  public IndiceEconomico getIndiceEconomico() {
    return this.indiceEconomico;
  }

  public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
    IndiceEconomico oldValue = this.indiceEconomico;
    this.indiceEconomico = indiceEconomico;
    changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
  }

  public ValorIndiceEconomico getValorAnterior() {
    return this.valorAnterior;
  }

  public void setValorAnterior(ValorIndiceEconomico valorAnterior) {
    ValorIndiceEconomico oldValue = this.valorAnterior;
    this.valorAnterior = valorAnterior;
    changeSupport.firePropertyChange("valorAnterior", oldValue, valorAnterior);
  }

  public LocalDate getDataAnterior() {
    return dataAnterior;
  }

  public LocalDate getDataAtual() {
    return dataAtual;

  }

  public void setDataAnterior(LocalDate date) {
    LocalDate oldValue = dataAnterior;
    dataAnterior = date;
    changeSupport.firePropertyChange("dataAnterior", oldValue, dataAnterior);
  }

  public void setDataAtual(LocalDate date) {
    LocalDate oldValue = dataAtual;
    dataAtual = date;
    changeSupport.firePropertyChange("dataAtual", oldValue, dataAtual);
  }

  public boolean isEditable() {
    return this.editable;
  }

  public void setEditable(boolean b) {
    boolean oldValue = this.editable;
    this.editable = b;
    // Boolean autoboxing lets firePropertyChange compare the values. Setting the flag to its
    // current value fires nothing.
    changeSupport.firePropertyChange("editable", oldValue, editable);
  }
}
