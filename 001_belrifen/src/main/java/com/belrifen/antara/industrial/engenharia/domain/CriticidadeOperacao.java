/*
 * Holds a Serializable bean with an id, a description, audit stamps and an attached file. Setters
 * fire PropertyChangeEvents through getChangeSupport, which rebuilds the transient support object
 * when it is null. The class does not override equals or hashCode, so two instances compare by
 * reference even when their ids match.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.antara.util.UploadObject;
import com.belrifen.antara.util.annotation.UploadFile;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class CriticidadeOperacao
   implements Serializable
{

   @LookupFilter(maxLenght = 3)
   private java.lang.Integer id;

   @LookupProperty(maxLenght = 255)
   private java.lang.String descricao;

   private java.lang.String usuarioStamp;

   private java.util.Date dataStamp;

   /**
    * The file is marked for the "criticidades" folder, named by
    * CriticidadeOperacaoUploadFileResolver, with lazyLoad false. It starts as an empty
    * UploadObject, so getArquivo returns a non-null object until setArquivo is given null.
    */
   @UploadFile(folder = "criticidades", value = CriticidadeOperacaoUploadFileResolver.class, lazyLoad = false)
   private UploadObject arquivo = new UploadObject();

   /**
    * Marked transient, so it is not serialized and comes back null after deserialization. Every
    * access goes through getChangeSupport for that reason.
    */
   private transient java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

   /**
    * Marked final so subclasses cannot bypass getChangeSupport when listeners are added or
    * removed.
    */
   public final void addPropertyChangeListener(final java.beans.PropertyChangeListener l)
   {
      this.getChangeSupport().addPropertyChangeListener(l);
   }

   public final void removePropertyChangeListener(final java.beans.PropertyChangeListener l)
   {
      this.getChangeSupport().removePropertyChangeListener(l);
   }

   // the field is transient, so it is recreated on first use after deserialization
   protected final PropertyChangeSupport getChangeSupport()
   {
      if (this.changeSupport == null) {
         this.changeSupport = new java.beans.PropertyChangeSupport(this);
      }
      return this.changeSupport;
   }

   public java.lang.Integer getId() {
      return this.id;
   }

   public void setId(final java.lang.Integer id) {
      final Object oldValue = this.id;
      this.id = id;
      this.getChangeSupport().firePropertyChange("id", oldValue, id);
   }
   public java.lang.String getDescricao() {
      return this.descricao;
   }

   public void setDescricao(final java.lang.String descricao) {
      final Object oldValue = this.descricao;
      this.descricao = descricao;
      this.getChangeSupport().firePropertyChange("descricao", oldValue, descricao);
   }
   
   public java.lang.String getUsuarioStamp() {
      return this.usuarioStamp;
   }

   public void setUsuarioStamp(final java.lang.String usuarioStamp) {
      final Object oldValue = this.usuarioStamp;
      this.usuarioStamp = usuarioStamp;
      this.getChangeSupport().firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
   }
   
   public java.util.Date getDataStamp() {
      return this.dataStamp;
   }

   public void setDataStamp(final java.util.Date dataStamp) {
      final Object oldValue = this.dataStamp;
      this.dataStamp = dataStamp;
      this.getChangeSupport().firePropertyChange("dataStamp", oldValue, dataStamp);
   }
   

   
   public UploadObject getArquivo() {
      return this.arquivo;
   }

   public void setArquivo(final UploadObject arquivo) {
      final Object oldValue = this.arquivo;
      this.arquivo = arquivo;
      this.getChangeSupport().firePropertyChange("arquivo", oldValue, arquivo);
   }

   /**
    * Prints id, description and stamps but leaves out arquivo.
    */
   public String toString()
   {
      final StringBuffer buffer = new StringBuffer();
      buffer.append("[CriticidadeOperacao:");
      buffer.append(" id: ");
      buffer.append(this.id);
      buffer.append(" descricao: ");
      buffer.append(this.descricao);
      buffer.append(" usuarioStamp: ");
      buffer.append(this.usuarioStamp);
      buffer.append(" dataStamp: ");
      buffer.append(this.dataStamp);
      buffer.append("]");
      return buffer.toString();
   }

}
