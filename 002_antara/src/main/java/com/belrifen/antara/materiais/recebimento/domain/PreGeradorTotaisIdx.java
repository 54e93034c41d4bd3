/*
 * Holds the running totals of one IndiceEconomico for the note being prepared. The view recomputes
 * these totals, and the builder copies them into the note's index records. It implements
 * CurrencyIdx by mapping getIndice, getVlIndice and setVlIndice onto indiceEconomico and
 * vlIndEconomico, so code written against that interface reads and writes the same fields. Every
 * setter, including through the interface, fires a PropertyChange event.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.component.CurrencyIdx;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class PreGeradorTotaisIdx implements CurrencyIdx, Serializable {

  private IndiceEconomico indiceEconomico;
  /**
   * Unlike the totals below, this has no default and stays null until set.
   */
  private Double vlIndEconomico;
  /**
   * The totals start at 0.0 rather than null, so an entry that has not been recomputed still gives
   * zero to the builder's setters.
   */
  private Double totalFrete = 0D;
  private Double totalSeguro = 0D;
  private Double totalDespesaAcessoria = 0D;
  private Double totalProduto = 0D;
  private Double totalNota = 0D;

  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  public void addPropertyChangeListener(PropertyChangeListener l) {
    this.changeSupport.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    this.changeSupport.removePropertyChangeListener(l);
  }

  public IndiceEconomico getIndiceEconomico() {
    return indiceEconomico;
  }

  public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
    Object oldValue = this.indiceEconomico;
    this.indiceEconomico = indiceEconomico;
    changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
  }

  public Double getTotalFrete() {
    return totalFrete;
  }

  public void setTotalFrete(Double totalFrete) {
    Object oldValue = this.totalFrete;
    this.totalFrete = totalFrete;
    changeSupport.firePropertyChange("totalFrete", oldValue, totalFrete);
  }

  public Double getTotalSeguro() {
    return totalSeguro;
  }

  public void setTotalSeguro(Double totalSeguro) {
    Object oldValue = this.totalSeguro;
    this.totalSeguro = totalSeguro;
    changeSupport.firePropertyChange("totalSeguro", oldValue, totalSeguro);
  }

  public Double getTotalDespesaAcessoria() {
    return totalDespesaAcessoria;
  }

  public void setTotalDespesaAcessoria(Double totalDespesaAcessoria) {
    Object oldValue = this.totalDespesaAcessoria;
    this.totalDespesaAcessoria = totalDespesaAcessoria;
    changeSupport.firePropertyChange("totalDespesaAcessoria", oldValue, totalDespesaAcessoria);
  }

  public Double getTotalProduto() {
    return totalProduto;
  }

  public void setTotalProduto(Double totalProduto) {
    Object oldValue = this.totalProduto;
    this.totalProduto = totalProduto;
    changeSupport.firePropertyChange("totalProduto", oldValue, totalProduto);
  }

  public Double getTotalNota() {
    return totalNota;
  }

  public void setTotalNota(Double totalNota) {
    Object oldValue = this.totalNota;
    this.totalNota = totalNota;
    changeSupport.firePropertyChange("totalNota", oldValue, totalNota);
  }

  public Double getVlIndEconomico() {
    return vlIndEconomico;
  }

  public void setVlIndEconomico(Double vlIndEconomico) {
    Object oldValue = this.vlIndEconomico;
    this.vlIndEconomico = vlIndEconomico;
    changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
  }

  @Override
  public void setVlIndice(Double vlIndice) {
    // Delegates so the vlIndEconomico property change event also fires when the value is set
    // through CurrencyIdx.
    setVlIndEconomico(vlIndice);
  }

  @Override
  public IndiceEconomico getIndice() {
    return getIndiceEconomico();
  }

  @Override
  public Double getVlIndice() {
    return getVlIndEconomico();
  }
}
