/*
 * Holds one record made of an integer id, the strings nmGrupoPrima, cdGrupoPrima, dmPagaPrima and
 * dmSituacao, and a user and date stamp. Every setter keeps the old value, assigns the new one,
 * then reports the change through one shared PropertyChangeSupport, so registered listeners see
 * each edit with both values. Equality and hashing depend on idGrupoPrima alone.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class GrupoPrima implements Serializable {
   /**
    * The listener registry for this bean, with this bean as the event source; the add and remove
    * methods below are the only way to reach it, and each setter fires into it.
    */
   private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
   public void addPropertyChangeListener(PropertyChangeListener l) {
      changeSupport.addPropertyChangeListener(l);
   }
   public void removePropertyChangeListener(PropertyChangeListener l) {
      changeSupport.removePropertyChangeListener(l);
   }

   private Integer idGrupoPrima;
   private String nmGrupoPrima;
   private String cdGrupoPrima;
   private String dmPagaPrima;
   private String dmSituacao;
   private String usuarioStamp;
   private Date dataStamp;

   public Integer getIdGrupoPrima() {
      return idGrupoPrima;
   }

   /**
    * The old value is read before the assignment so the event can carry both values.
    * PropertyChangeSupport sends nothing when old and new are equal and non-null, so setting 7 on
    * an id that is already 7 notifies no one.
    */
   public void setIdGrupoPrima(Integer idGrupoPrima) {
      Integer oldValue = this.idGrupoPrima;
      this.idGrupoPrima = idGrupoPrima;      
      changeSupport.firePropertyChange("idGrupoPrima", oldValue, idGrupoPrima);  	
   }

   public String getNmGrupoPrima() {
      return nmGrupoPrima;
   }

   public void setNmGrupoPrima(String nmGrupoPrima) {
      String oldValue = this.nmGrupoPrima;
      this.nmGrupoPrima = nmGrupoPrima;      
      changeSupport.firePropertyChange("nmGrupoPrima", oldValue, nmGrupoPrima);  	
   }

   public String getCdGrupoPrima() {
      return cdGrupoPrima;
   }

   public void setCdGrupoPrima(String cdGrupoPrima) {
      String oldValue = this.cdGrupoPrima;
      this.cdGrupoPrima = cdGrupoPrima;      
      changeSupport.firePropertyChange("cdGrupoPrima", oldValue, cdGrupoPrima);  	
   }

   public String getDmSituacao() {
      return dmSituacao;
   }

   public void setDmSituacao(String dmSituacao) {
      String oldValue = this.dmSituacao;
      this.dmSituacao = dmSituacao;      
      changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);  	
   }
   
   public String getDmPagaPrima() {
      return dmPagaPrima;
   }

   public void setDmPagaPrima(String dmPagaPrima) {
      String oldValue = this.dmPagaPrima;
      this.dmPagaPrima = dmPagaPrima;      
      changeSupport.firePropertyChange("dmPagaPrima", oldValue, dmPagaPrima);  	
   }

   public String getUsuarioStamp() {
      return usuarioStamp;
   }

   public void setUsuarioStamp(String usuarioStamp) {
      String oldValue = this.usuarioStamp;
      this.usuarioStamp = usuarioStamp;      
      changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);  	
   }

   public Date getDataStamp() {
      return dataStamp;
   }

   public void setDataStamp(Date dataStamp) {
      Date oldValue = this.dataStamp;
      this.dataStamp = dataStamp;      
      changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);  	
   }

   /**
    * A different instance is equal only when both ids are non-null and equal: id 5 against id 5
    * gives true, while two instances with null ids give false. Subclasses also pass the instanceof
    * test.
    */
   public boolean equals(Object o) {
      if (this == o)
	      return true;
      if (o == null)
	      return false;
      
      if (!(o instanceof GrupoPrima))
	      return false;
      
      GrupoPrima castedObj = (GrupoPrima) o;
      if (idGrupoPrima != null && castedObj.getIdGrupoPrima() != null) {
	      return idGrupoPrima.equals(castedObj.getIdGrupoPrima());
      } else {
      	return false;
      }
   }

   /**
    * Built only from the class name and the id, so changing the id while the object sits in a
    * hash-based collection changes its bucket.
    */
   public int hashCode() {
      return BeanUtils.calculateHashcode(getClass().getName(),
            idGrupoPrima);
   }

   /**
    * Lists the id, name, code and stamp fields; dmPagaPrima and dmSituacao are not printed.
    */
   public String toString() {
      StringBuffer buffer = new StringBuffer();
      buffer.append("Grupo Prima:");
      buffer.append(" idGrupoPrima: ");
      buffer.append(idGrupoPrima);
      buffer.append(" nmGrupoPrima: ");
      buffer.append(nmGrupoPrima);     
      buffer.append(" cdGrupoPrima: ");
      buffer.append(cdGrupoPrima);
      buffer.append(" usuarioStamp: ");
      buffer.append(usuarioStamp);
      buffer.append(" dataStamp: ");
      buffer.append(dataStamp);
      buffer.append("");
      return buffer.toString();
   }
}
