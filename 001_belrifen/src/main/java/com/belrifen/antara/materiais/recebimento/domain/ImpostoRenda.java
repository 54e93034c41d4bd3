/*
 * Describes one income tax entry keyed by cdImpostoRenda, as a bindable bean whose setters each
 * fire a property change through one PropertyChangeSupport. Identity follows the key alone: equals
 * compares only cdImpostoRenda, and hashCode is built by BeanUtils from the runtime class name and
 * that key. toString prints every data field, which helps when tracing lookups and logs.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ImpostoRenda implements Serializable {

  //pk
  @LookupFilter(maxLenght=4)
  private Integer cdImpostoRenda;

  @LookupProperty(maxLenght=30)
  private String nmImpostoRenda;
  
  private String dmTipoRecolhimentoIrrf;
  private String dmPeriodicidade;
  private String usuarioStamp;
  private Date dataStamp;

  /**
   * Suport to fire property change events
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  public void addPropertyChangeListener(PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
  }

  public Integer getCdImpostoRenda() {
    return cdImpostoRenda;
  }
  /**
   * Re-keying changes which instances equals matches, and it changes the value handed to BeanUtils
   * for hashCode. An instance held in a hash-based collection therefore should not be re-keyed in
   * place.
   */
  public void setCdImpostoRenda(Integer value) {
    Integer oldValue = cdImpostoRenda;
    this.cdImpostoRenda = value;
    changeSupport.firePropertyChange("cdImpostoRenda", oldValue, this.cdImpostoRenda);
  }

  public String getNmImpostoRenda() {
    return nmImpostoRenda;
  }
  public void setNmImpostoRenda(String value) {
    String oldValue = nmImpostoRenda;
    this.nmImpostoRenda = value;
    changeSupport.firePropertyChange("nmImpostoRenda", oldValue, this.nmImpostoRenda);
  }

  public String getDmTipoRecolhimentoIrrf() {
    return dmTipoRecolhimentoIrrf;
  }
  public void setDmTipoRecolhimentoIrrf(String value) {
    String oldValue = dmTipoRecolhimentoIrrf;
    this.dmTipoRecolhimentoIrrf = value;
    changeSupport.firePropertyChange("dmTipoRecolhimentoIrrf", oldValue, this.dmTipoRecolhimentoIrrf);
  }

  public String getDmPeriodicidade() {
    return dmPeriodicidade;
  }
  public void setDmPeriodicidade(String value) {
    String oldValue = dmPeriodicidade;
    this.dmPeriodicidade = value;
    changeSupport.firePropertyChange("dmPeriodicidade", oldValue, this.dmPeriodicidade);
  }

  public String getUsuarioStamp() {
    return usuarioStamp;
  }
  public void setUsuarioStamp(String value) {
    String oldValue = usuarioStamp;
    this.usuarioStamp = value;
    changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
  }


  public Date getDataStamp() {
    return dataStamp;
  }
  public void setDataStamp(Date value) {
    Date oldValue = dataStamp;
    this.dataStamp = value;
    changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
  }

  /**
   * Compara pela pk; objetos sem pk nunca são iguais a outro.
   */
  @Override
  public boolean equals(Object o) {
    if(this == o) { return true; }
    if(o == null) { return false; }
    if(!(o instanceof ImpostoRenda)) { return false; }
    ImpostoRenda castedObj = (ImpostoRenda)o;
    // Two unsaved instances with null codes are distinct even when every other field matches. When
    // both codes are 7, the comparison reaches Integer.equals below and returns true, even if the
    // boxes are different objects.
    if(this.cdImpostoRenda == null || castedObj.cdImpostoRenda == null) { return false; }

    return this.cdImpostoRenda.equals(castedObj.cdImpostoRenda);
  }

  @Override
  public String toString() {
    // StringBuffer.append writes null fields as the text "null". For example, a fresh instance
    // with only cdImpostoRenda set to 7 starts "[ImpostoRenda: cdImpostoRenda: 7 nmImpostoRenda:
    // null".
    StringBuffer buffer = new StringBuffer();
    buffer.append("[ImpostoRenda:");
    buffer.append(" cdImpostoRenda: ").append(this.cdImpostoRenda);
    buffer.append(" nmImpostoRenda: ").append(this.nmImpostoRenda);
    buffer.append(" dmTipoRecolhimentoIrrf: ").append(this.dmTipoRecolhimentoIrrf);
    buffer.append(" dmPeriodicidade: ").append(this.dmPeriodicidade);
    buffer.append(" dataStamp: ").append(this.dataStamp);
    buffer.append(" usuarioStamp: ").append(this.usuarioStamp);
    buffer.append("]");
    return buffer.toString();
  }

  /**
   * pk
   */
  @Override
  public int hashCode() {
    // Uses only the runtime class name and the key; the name, the other codes and the stamps do
    // not affect the hash, which matches equals ignoring them.
    return BeanUtils.calculateHashcode(this.getClass().getName(), 
      this.cdImpostoRenda);
  }

}
