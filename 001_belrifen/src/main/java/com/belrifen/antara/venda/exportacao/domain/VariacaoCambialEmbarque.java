/*
 * A serializable bean that links a TituloReceber to a shipment date, an economic index value and a
 * note, plus user and date stamp fields. Every setter except the id setter reports the change
 * through one shared PropertyChangeSupport, so registered listeners receive the old and new
 * values. Identity rests on idVariacaoCambialEmbarque alone: equals compares only it, and hashCode
 * combines it with the class name.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class VariacaoCambialEmbarque implements Serializable {	


	
	private Integer idVariacaoCambialEmbarque;
	private TituloReceber tituloReceber;
	private LocalDate dtEmbarque;
	private Double vlIndEconomico;
	private String txObservacao;
	private String usuarioStamp;
	private Date dataStamp;
	/**
	 * Created with this bean as the event source. PropertyChangeSupport does not fire when the old
	 * and new values are equal and non-null, so setting a field to an equal value notifies no one.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this); 
	 
	/**
	 * Simple constructor of VariacaoCambialEmbarque instances.
	 */
	public VariacaoCambialEmbarque()
	{
		
	}
	
    /**
     * The listener is stored in changeSupport and hears every later call to the firing setters
     * below.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }


	public Integer getIdVariacaoCambialEmbarque() {
		return this.idVariacaoCambialEmbarque;
	}	

	/**
	 * Unlike the other setters, this one fires no event, so listeners are not told when the id is
	 * assigned.
	 */
	public void setIdVariacaoCambialEmbarque(Integer idVariacaoCambialEmbarque) {
		this.idVariacaoCambialEmbarque = idVariacaoCambialEmbarque;
	}

	public TituloReceber getTituloReceber() {
		return this.tituloReceber;
	}	

	public void setTituloReceber(TituloReceber tituloReceber) {
		// The old value is captured before the assignment so that the event can carry both states.
		Object oldValue = this.tituloReceber;
		this.tituloReceber = tituloReceber;
		changeSupport.firePropertyChange("tituloReceber", oldValue, tituloReceber);
		
	}

	public Double getVlIndEconomico() {
		return this.vlIndEconomico;
	}	

	public void setVlIndEconomico(Double vlIndEconomico) {
		Object oldValue = this.vlIndEconomico;
		this.vlIndEconomico = vlIndEconomico;
		changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
		
	}

	public String getTxObservacao() {
		return this.txObservacao;
	}	

	public void setTxObservacao(String txObservacao) {
		Object oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
		
	}

	public LocalDate getDtEmbarque() {
		return this.dtEmbarque;
	}	

	public void setDtEmbarque(LocalDate dtEmbarque) {
		Object oldValue = this.dtEmbarque;
		this.dtEmbarque = dtEmbarque;
		changeSupport.firePropertyChange("dtEmbarque", oldValue, dtEmbarque);
		
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}	

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
		
	}

	/**
	 * Get the value of dataStamp
	 * @return Get the value of dataStamp
	 */
	public Date getDataStamp() {
		return this.dataStamp;
	}	

	/**
	 * Set the value of dataStamp
	 * @param dataStamp set the value of dataStamp
	 */
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
		
	}
    /**
    * Does a equals comparison of the object based on the id's.
    */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;

        if (!(o instanceof VariacaoCambialEmbarque))
        	{
        	return false;
        	}

        	VariacaoCambialEmbarque castedObj = (VariacaoCambialEmbarque)o;

        	// Equality needs both ids to be set. Two distinct instances without an id are never
        	// equal, even when every other field matches. Because of the instanceof check above, a
        	// subclass instance with the same id also compares equal.
        	if ((this.getIdVariacaoCambialEmbarque() != null) && (castedObj.getIdVariacaoCambialEmbarque() != null))
        		{
        			return this.getIdVariacaoCambialEmbarque().equals(castedObj.getIdVariacaoCambialEmbarque());	
        		} else
        		{
        			return false;
        		}

    }
    /**
    * Calulate the hashcode from all the id's
    */
    public int hashCode() {
        // Takes the runtime class name and the id, which is the one field that equals compares.
        return BeanUtils.calculateHashcode(getClass().getName(), idVariacaoCambialEmbarque);
    }
    
    /**
    * Override toString method to display the id and the stamp fields.
    */
    public String toString() {
        // Shows only the id and the two stamp fields, leaving out the linked TituloReceber, the
        // date, the index value and the note.
        StringBuffer buffer = new StringBuffer();
    
        buffer.append("[VariacaoCambialEmbarque:");
        buffer.append(" idVariacaoCambialEmbarque: ").append(idVariacaoCambialEmbarque);
        buffer.append(" usuarioStamp: ").append(usuarioStamp);
        buffer.append(" dataStamp: ").append(dataStamp);
        buffer.append("]");
        return buffer.toString();
    }

}
