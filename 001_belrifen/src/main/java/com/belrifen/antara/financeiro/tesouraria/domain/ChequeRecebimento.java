/*
 * Represents a received check (number, bank name, amount and audit stamp) as a bean whose setters
 * notify registered PropertyChangeListeners after each assignment. Identity rests only on
 * idChequeRecebimento: equals and hashCode ignore every other field. toString lists all six fields
 * for logging.
 */
package com.belrifen.antara.financeiro.tesouraria.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ChequeRecebimento implements Serializable {

	/**
	 * Primary key and the only field read by equals and hashCode; hashCode is recomputed from it
	 * on each call, so changing it while the object sits in a hashed collection can change its
	 * hash there.
	 */
	private Integer idChequeRecebimento;
	private Integer nrCheque;
	/**
	 * Bank kept as a free-text name, not as an association, so nothing checks it against
	 * registered banks.
	 */
	private String nmBanco;
	private Double vlCheque;
	/**
	 * Audit stamp as java.util.Date, holding a full instant; toString prints it through
	 * Date.toString.
	 */
	private Date dataStamp;
	private String usuarioStamp;

        /**
         * Shared event source for every setter; listeners registered once receive events for all
         * properties.
         */
        private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

        /**
         * Registra listener para monitorar alterações de atributos.
         * @param l PropertyChangeListener.
         */
        public void addPropertyChangeListener(PropertyChangeListener l) {
              // A null listener is ignored, and the same listener added twice receives each event
              // twice.
              changeSupport.addPropertyChangeListener(l);
        }

        /**
         * Remove lister registrado.
         * @param l PropertyChangeListener.
         */
        public void removePropertyChangeListener(PropertyChangeListener l) {
              // Removes one registration; a listener added twice must be removed twice.
              changeSupport.removePropertyChangeListener(l);
        }

        /**
         * Numero de cheque.
         * @return
         */
        public Integer getNrCheque() {
		return this.nrCheque;
	}

        /**
         * Número de cheque.
         * @param nrCheque Número de cheque.
         */
        public void setNrCheque(Integer nrCheque) {
		Integer oldValue = this.nrCheque;
                this.nrCheque = nrCheque;
                // Fired after assignment so listeners read the new number; PropertyChangeSupport
                // sends nothing when old and new are equal and non-null.
                changeSupport.firePropertyChange("nrCheque", oldValue, nrCheque);
	}

        /**
         * Nome do banco.
         * @return
         */
        public String getNmBanco() {
		return this.nmBanco;
	}

        /**
         * Nome do banco.
         * @param nmBanco Nome do banco.
         */
        public void setNmBanco(String nmBanco) {
		String oldValue = this.nmBanco;
                this.nmBanco = nmBanco;
                changeSupport.firePropertyChange("nmBanco", oldValue, nmBanco);
	}


          /**
         * Identificador de chave primária.
         * @return
         */
        public Integer getIdChequeRecebimento() {
		return this.idChequeRecebimento;
	}

        /**
         * Alterar identificador de chave primária.
         * @param idChequeRecebimento Identificador de chave primária.
         */
        public void setIdChequeRecebimento(Integer idChequeRecebimento) {
		Integer oldValue = this.idChequeRecebimento;
                this.idChequeRecebimento = idChequeRecebimento;
                changeSupport.firePropertyChange("idChequeRecebimento", oldValue, idChequeRecebimento);
	}

        /**
         * Valor do cheque registrado.
         * @return vlCheque Valor do cheque registrado.
         */
        public Double getVlCheque() {
		return this.vlCheque;
	}

        /**
         * Alterar valor do cheque registrado.
         * @param vlCheque Valor do cheque registrado.
         */
        public void setVlCheque(Double vlCheque) {
		Double oldValue = this.vlCheque;
                this.vlCheque = vlCheque;
                // Boxed Double: null is accepted and reported as an ordinary change.
                changeSupport.firePropertyChange("vlCheque", oldValue, vlCheque);
	}

        public Date getDataStamp() {
                return dataStamp;
        }

        public void setDataStamp(Date dataStamp) {
                Date oldValue = this.dataStamp;
                this.dataStamp = dataStamp;
                changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
        }

        public String getUsuarioStamp() {
                return usuarioStamp;
        }

        public void setUsuarioStamp(String usuarioStamp) {
                String oldValue = this.usuarioStamp;
                this.usuarioStamp = usuarioStamp;
                changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
        }

 @Override
 public int hashCode() {
     // Builds the hash from the runtime class name and idChequeRecebimento through
     // BeanUtils.calculateHashcode, so it tracks the single field equals compares.
     return BeanUtils.calculateHashcode(getClass().getName(),
             idChequeRecebimento);
 }

 @Override
 public boolean equals(Object obj) {
     if (this == obj)
         return true;
     if (obj == null)
         return false;
     // instanceof lets subclass instances compare equal by id too.
     if (!(obj instanceof ChequeRecebimento))
         return false;
     ChequeRecebimento castedObj = (ChequeRecebimento) obj;
     // Distinct instances are equal only when both ids are non-null and equal: 5 and 5 give true,
     // 5 and null give false, and two unsaved checks with null ids are never equal.
     if (idChequeRecebimento != null && castedObj.idChequeRecebimento != null)
         return idChequeRecebimento.equals(castedObj.idChequeRecebimento);
     return false;
 }

 @Override
 public String toString() {
     // With id 5, number 100, amount 250.0 and the rest null this yields "[ idChequeRecebimento: 5
     // nrCheque: 100 vlCheque: 250.0 nmBancoCheque: null dataStamp: null usuarioStamp: null]"; the
     // bank appears under the label nmBancoCheque, not the field name.
     StringBuffer buffer = new StringBuffer();
     buffer.append("[ idChequeRecebimento: ");
     buffer.append(idChequeRecebimento);
     buffer.append(" nrCheque: ");
     buffer.append(nrCheque);
     buffer.append(" vlCheque: ");
     buffer.append(vlCheque);
     buffer.append(" nmBancoCheque: ");
     buffer.append(nmBanco);
     buffer.append(" dataStamp: ");
     buffer.append(dataStamp);
     buffer.append(" usuarioStamp: ");
     buffer.append(usuarioStamp);
     buffer.append("]");
     return buffer.toString();
 }
}
