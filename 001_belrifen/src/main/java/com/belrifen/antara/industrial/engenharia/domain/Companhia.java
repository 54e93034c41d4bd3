/*
 * Holds a Serializable company bean that can point to a parent Companhia through
 * companhiaSuperior, so companies can form a chain of parents. Every setter records the old value,
 * assigns, and fires a PropertyChangeEvent under the field name through one shared changeSupport.
 * equals and hashCode depend only on idCompanhia, and toString prints no linked companies.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.util.BeanUtils;

import java.io.Serializable;

public class Companhia
   implements Serializable
{

   /**
    * The id is marked as the lookup filter with a maxLenght of 3.
    */
   @com.belrifen.util.annotation.LookupFilter(maxLenght = 3)
   private java.lang.Integer idCompanhia;

   /**
    * The name is marked as the lookup property with a maxLenght of 30.
    */
   @com.belrifen.util.annotation.LookupProperty(maxLenght = 30)
   private java.lang.String nmCompanhia;

   private java.lang.String dmSituacao;

   /**
    * The parent is another Companhia of the same type, so it has its own parent link, and null
    * ends the chain.
    */
   private Companhia companhiaSuperior;

   private java.lang.String tpAnaliticaSintetica;

   private java.lang.String cdIntegracao;

   private java.util.Date dataStamp;

   private java.lang.String usuarioStamp;

   /**
    * Created with the bean as event source and shared by the add and remove listener methods and
    * every setter.
    */
   private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

   public void addPropertyChangeListener(final java.beans.PropertyChangeListener l)
   {
      this.changeSupport.addPropertyChangeListener(l);
   }

   public void removePropertyChangeListener(final java.beans.PropertyChangeListener l)
   {
      this.changeSupport.removePropertyChangeListener(l);
   }

   public java.lang.String getDmSituacao() {
      return this.dmSituacao;
   }

   public void setDmSituacao(final java.lang.String dmSituacao) {
      final java.lang.String oldValue = this.dmSituacao;
      this.dmSituacao = dmSituacao;
      this.changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
   }

   public java.lang.String getUsuarioStamp() {
      return this.usuarioStamp;
   }

   public void setUsuarioStamp(final java.lang.String usuarioStamp) {
      final java.lang.String oldValue = this.usuarioStamp;
      this.usuarioStamp = usuarioStamp;
      this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
   }

   public java.util.Date getDataStamp() {
      return this.dataStamp;
   }

   public void setDataStamp(final java.util.Date dataStamp) {
      final java.util.Date oldValue = this.dataStamp;
      this.dataStamp = dataStamp;
      this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
   }

   public java.lang.Integer getIdCompanhia() {
      return this.idCompanhia;
   }

   public void setIdCompanhia(final java.lang.Integer idCompanhia) {
      final java.lang.Integer oldValue = this.idCompanhia;
      this.idCompanhia = idCompanhia;
      this.changeSupport.firePropertyChange("idCompanhia", oldValue, idCompanhia);
   }

   public java.lang.String getNmCompanhia() {
      return this.nmCompanhia;
   }

   public void setNmCompanhia(final java.lang.String nmCompanhia) {
      final java.lang.String oldValue = this.nmCompanhia;
      this.nmCompanhia = nmCompanhia;
      this.changeSupport.firePropertyChange("nmCompanhia", oldValue, nmCompanhia);
   }

   public Companhia getCompanhiaSuperior() {
      return this.companhiaSuperior;
   }

   public void setCompanhiaSuperior(final Companhia companhiaSuperior) {
      final Companhia oldValue = this.companhiaSuperior;
      this.companhiaSuperior = companhiaSuperior;
      // The event carries the old and new parent objects, and a listener comparing them uses
      // Companhia.equals, which looks only at idCompanhia.
      this.changeSupport.firePropertyChange("companhiaSuperior", oldValue, companhiaSuperior);
   }

   public java.lang.String getTpAnaliticaSintetica() {
      return this.tpAnaliticaSintetica;
   }

   public void setTpAnaliticaSintetica(final java.lang.String tpAnaliticaSintetica) {
      final java.lang.String oldValue = this.tpAnaliticaSintetica;
      this.tpAnaliticaSintetica = tpAnaliticaSintetica;
      this.changeSupport.firePropertyChange("tpAnaliticaSintetica", oldValue, tpAnaliticaSintetica);
   }

   public java.lang.String getCdIntegracao() {
      return this.cdIntegracao;
   }

   public void setCdIntegracao(final java.lang.String cdIntegracao) {
      final java.lang.String oldValue = this.cdIntegracao;
      this.cdIntegracao = cdIntegracao;
      this.changeSupport.firePropertyChange("cdIntegracao", oldValue, cdIntegracao);
   }

   /**
    * Two companies are equal when both ids are non-null and equal, for example 12 and 12
    * regardless of name or status. A null id on either side gives false unless both references are
    * the same instance.
    */
   public boolean equals(final Object obj)
   {
      if (this == obj) {
         return true;
      }
      if (obj == null) {
         return false;
      }
      if (!(obj instanceof Companhia))  {
         return false;
      }
      final Companhia castedObj = (Companhia) obj;

      if (this.idCompanhia != null && castedObj.getIdCompanhia() != null) {
         return this.idCompanhia.equals(castedObj.getIdCompanhia());

      }
      return false;
   }

   /**
    * Hashes the runtime class name with idCompanhia through BeanUtils, matching the single field
    * that equals compares.
    */
   public int hashCode()
   {
      return  BeanUtils.calculateHashcode(this.getClass().getName(), this.idCompanhia);
   }

   /**
    * Prints id, name, status, integration code and stamps. It does not print companhiaSuperior, so
    * printing a company does not walk up its chain of parents.
    */
   public String toString()
   {
      final StringBuffer buffer = new StringBuffer();
      buffer.append("[Companhia:");
      buffer.append(" idCompanhia: ");
      buffer.append(this.idCompanhia);
      buffer.append(" nmCompanhia: ");
      buffer.append(this.nmCompanhia);
      buffer.append(" dmSituacao: ");
      buffer.append(this.dmSituacao);
      buffer.append(" cdIntegracao: ");
      buffer.append(this.cdIntegracao);
      buffer.append(" dataStamp: ");
      buffer.append(this.dataStamp);
      buffer.append(" usuarioStamp: ");
      buffer.append(this.usuarioStamp);
      buffer.append("]");
      return buffer.toString();
   }

}
