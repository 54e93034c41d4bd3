/*
 * Holds a Serializable bean with an id, a code, a name, a status value, audit stamps, and links to
 * an Empresa and a FaseProducao. Each setter saves the old value, assigns the new one, then fires
 * a PropertyChangeEvent named after the field through the shared changeSupport, so registered
 * listeners see every change. Identity rests on idCompanhia-style logic: equals and hashCode use
 * only idCodigoProducao.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;

import java.io.Serializable;

public class CodigoProducao
   implements Serializable
{

   private java.lang.Integer idCodigoProducao;

   private java.lang.String cdCodigoProducao;

   private java.lang.String nmCodigoProducao;
   
   private java.lang.String dmSituacao;
   
   private java.lang.String usuarioStamp;

   private java.util.Date dataStamp;
   
   private Empresa empresa;
   
   private FaseProducao faseProducao;
   
   /**
    * One PropertyChangeSupport per bean, created with the bean as event source, is shared by all
    * setters and the add and remove listener methods.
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

   public java.util.Date getDataStamp() {
      return this.dataStamp;
   }

   public void setDataStamp(final java.util.Date dataStamp) {
      final java.util.Date oldValue = this.dataStamp;
      this.dataStamp = dataStamp;
      // PropertyChangeSupport sends no event when old and new values are equal and non-null, so
      // setting the same date again notifies nobody.
      this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
   }

   public FaseProducao getFaseProducao() {
      return this.faseProducao;
   }

   public void setFaseProducao(final FaseProducao faseProducao) {
      final FaseProducao oldValue = this.faseProducao;
      this.faseProducao = faseProducao;
      this.changeSupport.firePropertyChange("faseProducao", oldValue, faseProducao);
   }
   
   public Empresa getEmpresa() {
      return this.empresa;
   }

   public void setEmpresa(final Empresa empresa) {
      final Empresa oldValue = this.empresa;
      this.empresa = empresa;
      this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
   }

   public java.lang.String getNmCodigoProducao() {
      return this.nmCodigoProducao;
   }

   public void setNmCodigoProducao(final java.lang.String nmCodigoProducao) {
      final java.lang.String oldValue = this.nmCodigoProducao;
      this.nmCodigoProducao = nmCodigoProducao;
      this.changeSupport.firePropertyChange("nmCodigoProducao", oldValue, nmCodigoProducao);
   }

   public java.lang.Integer getIdCodigoProducao() {
      return this.idCodigoProducao;
   }

   public void setIdCodigoProducao(final java.lang.Integer idCodigoProducao) {
      final java.lang.Integer oldValue = this.idCodigoProducao;
      this.idCodigoProducao = idCodigoProducao;
      this.changeSupport.firePropertyChange("idCodigoProducao", oldValue, idCodigoProducao);
   }

   public java.lang.String getUsuarioStamp() {
      return this.usuarioStamp;
   }

   public void setUsuarioStamp(final java.lang.String usuarioStamp) {
      final java.lang.String oldValue = this.usuarioStamp;
      this.usuarioStamp = usuarioStamp;
      this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
   }

   public java.lang.String getCdCodigoProducao() {
      return this.cdCodigoProducao;
   }

   public void setCdCodigoProducao(final java.lang.String cdCodigoProducao) {
      final java.lang.String oldValue = this.cdCodigoProducao;
      this.cdCodigoProducao = cdCodigoProducao;
      this.changeSupport.firePropertyChange("cdCodigoProducao", oldValue, cdCodigoProducao);
   }

   public java.lang.String getDmSituacao() {
      return this.dmSituacao;
   }

   public void setDmSituacao(final java.lang.String dmSituacao) {
      final java.lang.String oldValue = this.dmSituacao;
      this.dmSituacao = dmSituacao;
      this.changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
   }

   /**
    * Equality uses only idCodigoProducao and accepts subclasses through instanceof. Beans with ids
    * 5 and 5 are equal whatever their other fields hold. If either id is null the result is false,
    * so two unsaved beans are equal only when they are the same instance.
    */
   public boolean equals(final Object obj)
   {
      if (this == obj) {
         return true;
      }
      if (obj == null) {
         return false;
      }
      if (!(obj instanceof CodigoProducao))  {
         return false;
      }
      final CodigoProducao castedObj = (CodigoProducao) obj;

      if (this.idCodigoProducao != null && castedObj.getIdCodigoProducao() != null) {
         return this.idCodigoProducao.equals(castedObj.getIdCodigoProducao());
      }
      return false;
   }

   /**
    * The text lists the id, code, name, status and stamps but leaves out empresa and faseProducao.
    */
   public String toString()
   {
      final StringBuffer buffer = new StringBuffer();
      buffer.append("[CodigoProducao:");
      buffer.append(" idCodigoProducao: ");
      buffer.append(this.idCodigoProducao);
      buffer.append(" cdCodigoProducao: ");
      buffer.append(this.cdCodigoProducao);
      buffer.append(" nmCodigoProducao: ");
      buffer.append(this.nmCodigoProducao);
      buffer.append(" dmSituacao: ");
      buffer.append(this.dmSituacao);
      buffer.append(" usuarioStamp: ");
      buffer.append(this.usuarioStamp);
      buffer.append(" dataStamp: ");
      buffer.append(this.dataStamp);
      buffer.append("]");
      return buffer.toString();
   }

   
   /**
    * Combines the runtime class name with idCodigoProducao through BeanUtils, so it follows the
    * same id that equals compares.
    */
   public int hashCode()
   {
      return  BeanUtils.calculateHashcode(this.getClass().getName(), this.idCodigoProducao);
   }

}
