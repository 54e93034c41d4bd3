/*
 * Represents one dated day within an EscalaAbate, holding the supplier entries and Expediente
 * entries for that day along with audit stamp fields. Setters store the value and fire a named
 * PropertyChangeEvent through the shared changeSupport. Supplier entries are found or removed by
 * comparing their Pessoa supplier with the given one. EscalaAbate looks days up by dtEscalaAbate,
 * while EscalaAbateDiaExpediente's equality relies on this class's id-based equals.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class EscalaAbateDia implements Serializable {


     private Integer idEscalaAbateDia;
     /**
      * Back reference to the owning schedule; setting it does not add this day to that schedule's
      * list.
      */
     private EscalaAbate escalaAbate;
     /**
      * Lookup key for EscalaAbate.getEscalaAbateDiaFromDate, which compares it with
      * LocalDate.equals.
      */
     private LocalDate dtEscalaAbate;
     private Date dataStamp;
     private String usuarioStamp;
     private List<EscalaAbateDiaFornecedor> escalasAbatesDiasFornecedores;
     private List<EscalaAbateDiaExpediente> escalasAbatesDiasExpedientes;


    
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
      
         public Integer getIdEscalaAbateDia() {
            return this.idEscalaAbateDia;
        }
        
        public void setIdEscalaAbateDia(Integer idEscalaAbateDia) {
            Integer oldValue = this.idEscalaAbateDia;
            this.idEscalaAbateDia = idEscalaAbateDia;
            changeSupport.firePropertyChange("idEscalaAbateDia", oldValue, idEscalaAbateDia);
        }
        
         public EscalaAbate getEscalaAbate() {
            return this.escalaAbate;
        }
        
        public void setEscalaAbate(EscalaAbate escalaAbate) {
            EscalaAbate oldValue = this.escalaAbate;
            this.escalaAbate = escalaAbate;
            changeSupport.firePropertyChange("escalaAbate", oldValue, escalaAbate);
        }
        
         public LocalDate getDtEscalaAbate() {
            return this.dtEscalaAbate;
        }
        
        /**
         * Formats with Joda's short date style for the default locale; returns null rather than an
         * empty string when no date is set.
         */
        public String getDtEscalaAbateFormatado() {
            return this.dtEscalaAbate !=null ? DateTimeFormat.shortDate().print(dtEscalaAbate) : null;
        }
        
        public void setDtEscalaAbate(LocalDate dtEscalaAbate) {
            LocalDate oldValue = this.dtEscalaAbate;
            this.dtEscalaAbate = dtEscalaAbate;
            changeSupport.firePropertyChange("dtEscalaAbate", oldValue, dtEscalaAbate);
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

        public List<EscalaAbateDiaFornecedor> getEscalasAbatesDiasFornecedores() {
            return escalasAbatesDiasFornecedores;
        }
        
        public void setEscalasAbatesDiasFornecedores(List<EscalaAbateDiaFornecedor> escalasAbatesDiasFornecedores) {
            List<EscalaAbateDiaFornecedor> oldValue = this.escalasAbatesDiasFornecedores;
            this.escalasAbatesDiasFornecedores = escalasAbatesDiasFornecedores;
            changeSupport.firePropertyChange("escalasAbatesDiasFornecedores", oldValue, escalasAbatesDiasFornecedores);
        }

         public List<EscalaAbateDiaExpediente> getEscalasAbatesDiasExpedientes() {
            return escalasAbatesDiasExpedientes;
        }
        
        public void setEscalasAbatesDiasExpedientes(List<EscalaAbateDiaExpediente> escalasAbatesDiasExpedientes) {
            List<EscalaAbateDiaExpediente> oldValue = this.escalasAbatesDiasExpedientes;
            this.escalasAbatesDiasExpedientes = escalasAbatesDiasExpedientes;
            changeSupport.firePropertyChange("escalasAbatesDiasExpedientes", oldValue, escalasAbatesDiasExpedientes);
        }
      
        /**
         * Mixes the class name with the id, so the hash changes once the id is assigned.
         */
        public int hashCode() {
          return BeanUtils.calculateHashcode(this.getClass().getName(), idEscalaAbateDia);
       }

       public boolean equals(Object o) {
          if (this == o) {
             return true;
          }
          if ( (o == null)) {
             return false;
          }
          if (!(o instanceof EscalaAbateDia) ) {
             return false;
          }
          EscalaAbateDia castedObj = (EscalaAbateDia) o;
          // Days with a null id equal only themselves; EscalaAbateDiaExpediente.equals inherits
          // this through its day comparison.
          if ( (this.idEscalaAbateDia != null) && (castedObj.getIdEscalaAbateDia() != null) ) {
             return this.idEscalaAbateDia.equals(castedObj.getIdEscalaAbateDia() );
          }
          return false;
       }

      /**
       * Omits the parent schedule and both entry lists.
       */
      public String toString() {
          StringBuffer buffer = new StringBuffer();
          buffer.append("[EscalaAbateDia:");
             buffer.append(" idEscalaAbateDia: ").append(idEscalaAbateDia);
             buffer.append(" dtEscalaAbate: ").append(dtEscalaAbate);
             buffer.append(" dataStamp: ").append(dataStamp);
             buffer.append(" usuarioStamp: ").append(usuarioStamp);
       

          buffer.append("]");
          return buffer.toString();
       }

    /**
     * Returns the first entry whose supplier equals the argument, or null when the list is null or
     * nothing matches. The comparison calls fornecedor.equals, so a null argument throws as soon
     * as the list has an entry.
     */
    public EscalaAbateDiaFornecedor retornaEscalaAbateDiaFornecedor(Pessoa fornecedor){
        if(getEscalasAbatesDiasFornecedores() !=null)
           for(EscalaAbateDiaFornecedor escalaAbateDiaFornecedor : getEscalasAbatesDiasFornecedores()){
               if(fornecedor.equals(escalaAbateDiaFornecedor.getPessoaFornecedor())){
                   return escalaAbateDiaFornecedor;
               }
           }
        return null;
    }
    
    /**
     * Removes in place through the iterator, so the list must be non-null and modifiable. Entries
     * match on the supplier using Pessoa.equals, as in the lookup method. Every matching entry is removed,
     * not just the first.
     */
    public void removeEscalaAbateDiaFornecedor(Pessoa fornecedor) {
        // Removing through the iterator's own remove avoids the ConcurrentModificationException
        // that removing from the list inside a for-each loop would raise.
        for (Iterator<EscalaAbateDiaFornecedor> it = this.getEscalasAbatesDiasFornecedores().iterator(); it.hasNext();) {
            EscalaAbateDiaFornecedor escalaAbateDiaFornecedor = it.next();
            // Objects.equals lets a null argument remove entries whose supplier is null, where the
            // lookup method would throw instead.
            if (Objects.equals(fornecedor, escalaAbateDiaFornecedor.getPessoaFornecedor())) {
                it.remove();
            }
        }
    }

}
