/*
 * Links one EscalaAbateDia to one Expediente, with audit stamp fields. Setters store the value and
 * fire a named PropertyChangeEvent through the shared changeSupport, so bound listeners track each
 * change. Unlike the day and schedule classes, identity here is the pair of day and Expediente
 * rather than the row's own id. The hash is drawn from the class name and the day alone.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class EscalaAbateDiaExpediente implements Serializable {


     /**
      * Not used by equals or hashCode; only toString shows it.
      */
     private Integer idEscalaAbateDiaExpediente;
     /**
      * First part of the identity; equality defers to EscalaAbateDia.equals, which compares day
      * ids.
      */
     private EscalaAbateDia escalaAbateDia;
     /**
      * Second part of the identity, compared with Expediente.equals, where null matches only null.
      */
     private Expediente expediente;
     private Date dataStamp;
     private String usuarioStamp;


    
     /**
      * Shared by every setter; no event fires when old and new values are non-null and equal.
      */
     private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

     public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
      }

      public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
      }
      
         public Integer getIdEscalaAbateDiaExpediente() {
            return this.idEscalaAbateDiaExpediente;
        }
        
        public void setIdEscalaAbateDiaExpediente(Integer idEscalaAbateDiaExpediente) {
            Integer oldValue = this.idEscalaAbateDiaExpediente;
            this.idEscalaAbateDiaExpediente = idEscalaAbateDiaExpediente;
            changeSupport.firePropertyChange("idEscalaAbateDiaExpediente", oldValue, idEscalaAbateDiaExpediente);
        }
        
         public EscalaAbateDia getEscalaAbateDia() {
            return this.escalaAbateDia;
        }
        
        public void setEscalaAbateDia(EscalaAbateDia escalaAbateDia) {
            EscalaAbateDia oldValue = this.escalaAbateDia;
            this.escalaAbateDia = escalaAbateDia;
            changeSupport.firePropertyChange("escalaAbateDia", oldValue, escalaAbateDia);
        }
        
         public Expediente getExpediente() {
            return this.expediente;
        }
        
        public void setExpediente(Expediente expediente) {
            Expediente oldValue = this.expediente;
            this.expediente = expediente;
            changeSupport.firePropertyChange("expediente", oldValue, expediente);
        }

        
         public Date getDataStamp() {
            return this.dataStamp;
        }
        
        public void setDataStamp(Date dataStamp) {
            Date oldValue = this.dataStamp;
            this.dataStamp = dataStamp;
            changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
        }
        
         public String getUsuarioStamp() {
            return this.usuarioStamp;
        }
        
        public void setUsuarioStamp(String usuarioStamp) {
            String oldValue = this.usuarioStamp;
            this.usuarioStamp = usuarioStamp;
            changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
        }


       /**
        * Uses the class name and the day only, so links of one day with different Expediente
        * values can share a hash while equals still tells them apart.
        */
       public int hashCode() {
          return BeanUtils.calculateHashcode(this.getClass().getName(), escalaAbateDia);
       }

       /**
        * Equality ignores idEscalaAbateDiaExpediente. Two links count as equal only when they share
        * the same day and the same Expediente. A link with no day equals only
        * itself.
        */
       public boolean equals(Object o) {
          if (this == o) {
             return true;
          }
          if ( (o == null)) {
             return false;
          }
          if (!(o instanceof EscalaAbateDiaExpediente) ) {
             return false;
          }
          EscalaAbateDiaExpediente castedObj = (EscalaAbateDiaExpediente) o;
          // Day equality is id-based, so links to two distinct days that have no id never match,
          // while links to the same day instance do.
          if ( (this.escalaAbateDia != null) && (castedObj.escalaAbateDia != null) ) {
             // The Expediente comparison is null-safe: two links of one day with no Expediente are
             // equal, but one with and one without are not.
             return this.escalaAbateDia.equals(castedObj.escalaAbateDia)
                   && (this.expediente == null ? castedObj.expediente == null
                         : this.expediente.equals(castedObj.expediente));
          }
          return false;
       }

      /**
       * Leaves out the day and the Expediente, so two links that count as equal can still print
       * different ids.
       */
      public String toString() {
          StringBuffer buffer = new StringBuffer();
          buffer.append("[EscalaAbateDiaExpediente:");
          buffer.append(" idEscalaAbateDiaExpediente: ").append(idEscalaAbateDiaExpediente);
          buffer.append(" dataStamp: ").append(dataStamp);
          buffer.append(" usuarioStamp: ").append(usuarioStamp);
          buffer.append("]");
          return buffer.toString();
       }


}
