/*
 * Serializable entity pairing an integer id with a group name and the user and date stamps. Every
 * setter, stamps included, announces its change to registered PropertyChangeListeners through
 * changeSupport.
 */
package com.belrifen.antara.custo.domain;

import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class NomeGrupoConta implements Serializable {
	
	/*PROPERTY CHANGE SUPPORT*/
	private PropertyChangeSupport changeSupport;
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}



	@LookupFilter(maxLenght=10)
	private Integer idNomeGrupoConta;
	@LookupProperty(maxLenght=100)
	private String nmGrupoConta;
	private String usuarioStamp;
	private Date dataStamp;



	/**
	 * The change support is created here rather than at its declaration, so any new constructor
	 * must also create it. Otherwise adding a listener or calling a setter throws
	 * NullPointerException.
	 */
	public NomeGrupoConta () {
		changeSupport = new PropertyChangeSupport(this);
	}

	public Integer getIdNomeGrupoConta() {
		return this.idNomeGrupoConta;
	}
	public void setIdNomeGrupoConta(Integer idNomeGrupoConta) {
		// The old value is read before assignment so the event carries both. No event goes out
		// when old and new are equal and non-null.
		Object oldValue = this.idNomeGrupoConta;
		this.idNomeGrupoConta = idNomeGrupoConta;
		changeSupport.firePropertyChange("idNomeGrupoConta" , oldValue , idNomeGrupoConta);
	}
	public String getNmGrupoConta() {
		return this.nmGrupoConta;
	}
	public void setNmGrupoConta(String nmGrupoConta) {
		Object oldValue = this.nmGrupoConta;
		this.nmGrupoConta = nmGrupoConta;
		changeSupport.firePropertyChange("nmGrupoConta" , oldValue , nmGrupoConta);
	}
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp" , oldValue , usuarioStamp);
	}
	public Date getDataStamp() {
		return this.dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp" , oldValue , dataStamp);
	}
	


}
