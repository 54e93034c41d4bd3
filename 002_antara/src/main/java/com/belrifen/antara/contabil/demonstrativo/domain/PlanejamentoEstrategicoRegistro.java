/*
 * Represents one row of a strategic plan version: a statement line with an entered value, a
 * formula text, a computed result and audit stamp fields. It implements
 * PlanejamentoEstrategicoRowView, which exposes the statement, the formula and a null-safe fixed
 * value. Each setter stores the value and then fires a JavaBeans property change. The parent link
 * is set by PlanejamentoEstrategico.addRegistro when the row is added there.
 */
package com.belrifen.antara.contabil.demonstrativo.domain;

import com.belrifen.antara.contabil.demonstrativo.app.desktop.PlanejamentoEstrategicoRowView;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class PlanejamentoEstrategicoRegistro implements PlanejamentoEstrategicoRowView, Serializable {

  private Integer                 id;
  /**
   * Back-reference to the owning version. The parent's addRegistro assigns it, but the parent's
   * setRegistros does not.
   */
  private PlanejamentoEstrategico planejamentoEstrategico;

  private Demonstrativo           demonstrativo;
  private Double                  valor;
  private String                  txFormula;
  private Double                  resultado;

  private String                  usuarioStamp;
  private Date                    dataStamp;

  // ///////////////////////////////////////////////////
  // JavaBeans PropertyChangeListener code
  // ///////////////////////////////////////////////////
  /**
   * This field might be null.
   * 
   * @serial
   */
  private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  public final void addPropertyChangeListener(PropertyChangeListener l) {
    getChangeSupport().addPropertyChangeListener(l);
  }

  public final void removePropertyChangeListener(PropertyChangeListener l) {
    getChangeSupport().removePropertyChangeListener(l);
  }

  /**
   * Recreates the support object when it is null. This happens after deserialization, because the
   * field is transient and its initializer is not rerun. Listeners registered before serialization
   * are lost.
   */
  protected final PropertyChangeSupport getChangeSupport() {
    if (changeSupport == null) {
      changeSupport = new PropertyChangeSupport(this);
    }
    return changeSupport;
  }

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    final Object oldValue = this.id;
    this.id = id;
    getChangeSupport().firePropertyChange("id", oldValue, id);
  }

  public PlanejamentoEstrategico getPlanejamentoEstrategico() {
    return planejamentoEstrategico;
  }

  /**
   * Stores only the reference and fires a change event. The row is not added to the parent's list
   * from this side.
   */
  public void setPlanejamentoEstrategico(PlanejamentoEstrategico planejamentoEstrategico) {
    final Object oldValue = this.planejamentoEstrategico;
    this.planejamentoEstrategico = planejamentoEstrategico;
    getChangeSupport().firePropertyChange("planejamentoEstrategico", oldValue,
        planejamentoEstrategico);
  }

  @Override
  public Demonstrativo getDemonstrativo() {
    return demonstrativo;
  }

  public void setDemonstrativo(Demonstrativo demonstrativo) {
    final Object oldValue = this.demonstrativo;
    this.demonstrativo = demonstrativo;
    getChangeSupport().firePropertyChange("demonstrativo", oldValue, demonstrativo);
  }

  public Double getValor() {
    return valor;
  }

  public void setValor(Double valor) {
    final Object oldValue = this.valor;
    this.valor = valor;
    getChangeSupport().firePropertyChange("valor", oldValue, valor);
  }

  @Override
  public String getTxFormula() {
    return txFormula;
  }

  public void setTxFormula(String txFormula) {
    final Object oldValue = this.txFormula;
    this.txFormula = txFormula;
    getChangeSupport().firePropertyChange("txFormula", oldValue, txFormula);
  }

  public Double getResultado() {
    return resultado;
  }

  public void setResultado(Double resultado) {
    final Object oldValue = this.resultado;
    this.resultado = resultado;
    getChangeSupport().firePropertyChange("resultado", oldValue, resultado);
  }

  public String getUsuarioStamp() {
    return usuarioStamp;
  }

  public void setUsuarioStamp(String usuarioStamp) {
    final Object oldValue = this.usuarioStamp;
    this.usuarioStamp = usuarioStamp;
    getChangeSupport().firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
  }

  public Date getDataStamp() {
    return dataStamp;
  }

  public void setDataStamp(Date dataStamp) {
    final Object oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    getChangeSupport().firePropertyChange("dataStamp", oldValue, dataStamp);
  }

  /**
   * Unboxes valor for the view and treats a missing value as zero: valor null yields 0.0, and
   * valor 12.5 yields 12.5. getValor still returns null in the first case, so only getValor tells
   * an empty value apart from zero.
   */
  @Override
  public double getValorFixo() {
    return (this.getValor() != null ? this.getValor() : 0);
  }

}
