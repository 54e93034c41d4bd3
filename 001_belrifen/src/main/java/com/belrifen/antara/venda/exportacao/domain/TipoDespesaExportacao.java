/*
 * Holds one export expense type record: an id, a name and the user and date of the last change.
 * Each setter assigns the new value and then fires a property change event carrying the old and
 * new values to listeners added through addPropertyChangeListener. Equality and hashing use only
 * the id, so a record without an id equals only itself.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

@SuppressWarnings( "serial" )
public class TipoDespesaExportacao implements Serializable {

 /**
  * This id is both the field marked as lookup filter and the identity read by equals and hashCode.
  */
 @LookupFilter(maxLenght = 10)
  private Integer idTipoDespesaExportacao;
  @LookupProperty(maxLenght = 255)
  private String nmTipoDespesaExportacao;
  private String usuarioStamp;
  private Date dataStamp;
  /**
   * Per-instance support with this bean as source, shared by every setter below.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
  public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
  public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }


  public TipoDespesaExportacao() {
  }

  public Integer getIdTipoDespesaExportacao() {
    return this.idTipoDespesaExportacao;
  }

  /**
   * The event is fired after the assignment and reads the field, so listeners that call the getter
   * during the event already see the new value.
   */
  public void setIdTipoDespesaExportacao(Integer idTipoDespesaExportacao) {
    Integer old = this.idTipoDespesaExportacao;
    this.idTipoDespesaExportacao = idTipoDespesaExportacao;
    this.changeSupport.firePropertyChange("idTipoDespesaExportacao", old, this.idTipoDespesaExportacao);
  }

  public String getNmTipoDespesaExportacao() {
    return this.nmTipoDespesaExportacao;
  }

  public void setNmTipoDespesaExportacao(String nmTipoDespesaExportacao) {
    String old = this.nmTipoDespesaExportacao;
    this.nmTipoDespesaExportacao = nmTipoDespesaExportacao;
    this.changeSupport.firePropertyChange("nmTipoDespesaExportacao", old, this.nmTipoDespesaExportacao);
  }

  public String getUsuarioStamp() {
    return this.usuarioStamp;
  }

  public void setUsuarioStamp(String usuarioStamp) {
    String old = this.usuarioStamp;
    this.usuarioStamp = usuarioStamp;
    this.changeSupport.firePropertyChange("usuarioStamp", old, this.usuarioStamp);
  }

  public Date getDataStamp() {
    return this.dataStamp;
  }

  public void setDataStamp(Date dataStamp) {
    Date old = this.dataStamp;
    this.dataStamp = dataStamp;
    this.changeSupport.firePropertyChange("dataStamp", old, this.dataStamp);
  }

  /**
   * Derived from the class name and the id, matching the single field equals looks at.
   */
  public int hashCode() {
    return BeanUtils.calculateHashcode(this.getClass().getName(),
            this.idTipoDespesaExportacao);
  }

  /**
   * Uses the getters to compare ids and returns true only for the same reference or when both ids
   * are set and equal; two instances with null ids are never equal.
   */
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null) {
      return false;
    }
    if (!(o instanceof TipoDespesaExportacao)) {
      return false;
    }
    TipoDespesaExportacao castedObj = (TipoDespesaExportacao) o;
    if (this.getIdTipoDespesaExportacao() != null && castedObj.getIdTipoDespesaExportacao() != null) {
      return this.getIdTipoDespesaExportacao().equals(castedObj.getIdTipoDespesaExportacao());
    }
    return false;
  }

  /**
   * Produces one bracketed line with the id, name and audit fields.
   */
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append("[TipoDespesaExportacao: ").append("idTipoDespesaExportacao: ").append(idTipoDespesaExportacao).append(" nmTipoDespesaExportacao: ").append(nmTipoDespesaExportacao).append(" usuarioStamp: ").append(usuarioStamp).append(" dataStamp: ").append(dataStamp).append("]");
    return buffer.toString();
  }

}
