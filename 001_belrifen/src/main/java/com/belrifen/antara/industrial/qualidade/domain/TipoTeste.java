/*
 * Holds one test type record: a numeric id, a short code, a description, and the user and time
 * that stamped it. Each setter keeps the old value, assigns the new one, then fires a bound
 * property event to the registered listeners. The code field carries LookupFilter with maxLenght 5
 * and the description carries LookupProperty with maxLenght 30. Equality and hashing use only
 * idTipoTeste, and toFormattedString joins code and description into one display string.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class TipoTeste implements Serializable {

	// Fields

	private Integer idTipoTeste;
	@LookupFilter(maxLenght=5)
	private String cdTipoTeste;
	@LookupProperty(maxLenght=30)
	private String descricao;
	private Date dataStamp;
	private String usuarioStamp;
	
	
	/**
	 * This is the single event source for the bean. The setters keep oldValue typed as Object,
	 * which is enough because firePropertyChange accepts Object arguments.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l ) {
    	changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l ) {
    	changeSupport.removePropertyChangeListener(l);
	}
	
	
	// Constructors

	/** default constructor */
	public TipoTeste() {
	}


	// Property accessors

	public Integer getIdTipoTeste() {
		return this.idTipoTeste;
	}

	public void setIdTipoTeste(Integer idTipoTeste) {
		// Capturing the old value first lets listeners receive both values. No event goes out when
		// both values are equal and non-null.
		Object oldValue = this.idTipoTeste;
		this.idTipoTeste = idTipoTeste;
		changeSupport.firePropertyChange("idTipoTeste", oldValue, this.idTipoTeste);
	}

	public String getCdTipoTeste() {
		return this.cdTipoTeste;
	}

	public void setCdTipoTeste(String cdTipoTeste) {
		Object oldValue = this.cdTipoTeste;
		this.cdTipoTeste = cdTipoTeste;
		changeSupport.firePropertyChange("cdTipoTeste", oldValue, this.cdTipoTeste);
	}

	public String getDescricao() {
		return this.descricao;
	}

	public void setDescricao(String descricao) {
		Object oldValue = this.descricao;
		this.descricao = descricao;
		changeSupport.firePropertyChange("descricao", oldValue, this.descricao);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
	}
	
    
	
	
    /**
     * Only ids are compared. Beans with id 3 match whatever their code or description, while a
     * null id on either side makes distinct instances unequal.
     */
    public boolean equals(Object o) {
    	// if same object
        if (this == o) 
            return true;
        
        // if different type (including null) return false
        if ((o == null) 
            ||(!(o instanceof TipoTeste))) 
            return false;
            
        TipoTeste castedObj = (TipoTeste)o;
        if (this.getIdTipoTeste()!= null && castedObj.getIdTipoTeste() != null) {
            return this.getIdTipoTeste().equals(castedObj.getIdTipoTeste());
        }
        else {
            // two transient objects are not equal!
            return false;
        }
    }
    
    
    
	public int hashCode() {
		// The hash depends only on the class name and the id, the same data equals reads.
		return BeanUtils.calculateHashcode(getClass().getName(), this.idTipoTeste);
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
 		buffer.append("[TipoTeste:");
		buffer.append(" idTipoTeste: ");
		buffer.append(this.idTipoTeste);
		buffer.append(" cdTipoTeste: ");
		buffer.append(this.cdTipoTeste);
		buffer.append(" descricao: ");
		buffer.append(this.descricao);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

	/** Método para retornar uma descrição pré-formatada. **/
	public String toFormattedString() {
		// With code T01 and description Tracao the result is "T01 - Tracao". A null code fails on
		// the concat call itself, and a null description fails inside concat; both throw
		// NullPointerException.
		return getCdTipoTeste().concat(" - ").concat(getDescricao());
	}

}
