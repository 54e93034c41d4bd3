/*
 * Holds one named accounting value: an id, a name, a formula text, an OrigemContabilEnum origin, a
 * flag limiting it to positive values, and the user and date stamps. Every setter stores the new
 * value and then notifies registered PropertyChangeListeners with the old and new value under the
 * field's name, so bound views can follow edits. Identity for equals and hashCode rests only on
 * idValorContabil.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.enums.OrigemContabilEnum;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ValorContabil implements Serializable
{
 @LookupFilter(maxLenght = 6)
 private Integer idValorContabil;

 @LookupProperty(maxLenght = 100)
 private String nmValorContabil;

 private OrigemContabilEnum origemContabil;

 private java.lang.String txFormula;

 private String usuarioStamp;

 private java.util.Date dataStamp;

 private Boolean apenasValoresPositivos;

 /**
  * Shared by all setters; PropertyChangeSupport fires nothing when old and new values are equal
  * and non-null, so setting the same value twice yields a single event.
  */
 private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

 public ValorContabil()
 {
 }

 public void addPropertyChangeListener(PropertyChangeListener l)
 {
  changeSupport.addPropertyChangeListener(l);
 }

 public void removePropertyChangeListener(PropertyChangeListener l)
 {
  changeSupport.removePropertyChangeListener(l);
 }

 public Integer getIdValorContabil()
 {
  return idValorContabil;
 }

 public void setIdValorContabil(Integer idValorContabil)
 {
  // The old value is read before the assignment so the event can carry both; every setter below
  // follows the same order.
  Integer oldValue = this.idValorContabil;
  this.idValorContabil = idValorContabil;
  changeSupport.firePropertyChange("idValorContabil", oldValue, idValorContabil);
 }

 public String getNmValorContabil()
 {
  return nmValorContabil;
 }

 public void setNmValorContabil(String nmValorContabil)
 {
  String oldValue = this.nmValorContabil;
  this.nmValorContabil = nmValorContabil;
  changeSupport.firePropertyChange("nmValorContabil", oldValue, nmValorContabil);
 }

 public String getTxFormula()
 {
  return txFormula;
 }

 public void setTxFormula(String txFormula)
 {
  String oldValue = this.txFormula;
  this.txFormula = txFormula;
  changeSupport.firePropertyChange("txFormula", oldValue, txFormula);
 }

 public OrigemContabilEnum getOrigemContabil()
 {
  return origemContabil;
 }

 public void setOrigemContabil(OrigemContabilEnum origemContabil)
 {
  OrigemContabilEnum oldValue = this.origemContabil;
  this.origemContabil = origemContabil;
  changeSupport.firePropertyChange("origemContabil", oldValue, origemContabil);
 }

 public String getUsuarioStamp()
 {
  return usuarioStamp;
 }

 public void setUsuarioStamp(String usuarioStamp)
 {
  String oldValue = this.usuarioStamp;
  this.usuarioStamp = usuarioStamp;
  changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
 }

 public Date getDataStamp()
 {
  return dataStamp;
 }

 public void setDataStamp(Date dataStamp)
 {
  Date oldValue = this.dataStamp;
  this.dataStamp = dataStamp;
  changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
 }

 public Boolean getApenasValoresPositivos()
 {
  return this.apenasValoresPositivos;
 }

 public void setApenasValoresPositivos(Boolean apenasValoresPositivos)
 {
  Boolean oldValue = this.apenasValoresPositivos;
  this.apenasValoresPositivos = apenasValoresPositivos;
  changeSupport.firePropertyChange("apenasValoresPositivos", oldValue, apenasValoresPositivos);
 }

 /**
  * Two distinct instances are equal only when both have a non-null id and the ids match, so an
  * object whose id is still null equals only itself.
  */
 public boolean equals(Object o)
 {
  if(this == o)
   return true;

  if(o == null)
   return false;

  if(!(o instanceof ValorContabil))
   return false;
  else
  {
   ValorContabil castedObj = (ValorContabil) o;

   if(this.getIdValorContabil() != null && castedObj.getIdValorContabil() != null)
   {
    return (this.idValorContabil.equals(castedObj.getIdValorContabil()));
   }
   else
   {
    return false;
   }
  }
 }

 public int hashCode()
 {
  // Built from the class name and the id, the only field equals compares.
  return BeanUtils.calculateHashcode(getClass().getName(), idValorContabil);
 }

 public String toString()
 {
  // Lists the id, name, formula and stamps; the origin and the positive-only flag are not
  // included.
  StringBuffer buffer = new StringBuffer();

  buffer.append("ValorContabil:");
  buffer.append(" idValorContabil: ");
  buffer.append(idValorContabil);
  buffer.append(" nmValorContabil: ");
  buffer.append(nmValorContabil);
  buffer.append(" txFormula: ");
  buffer.append(txFormula);
  buffer.append(" usuarioStamp: ");
  buffer.append(usuarioStamp);
  buffer.append(" dataStamp: ");
  buffer.append(dataStamp);
  buffer.append("");
  return buffer.toString();
 }

 /**
  * A null flag counts as false: the null check runs first, so the comparison never unboxes null.
  * For example, null gives false, Boolean.FALSE gives false and Boolean.TRUE gives true.
  */
 public boolean aceitaApenasValoresPositivos()
 {
  return apenasValoresPositivos != null && apenasValoresPositivos == true;
 }

}
