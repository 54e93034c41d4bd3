/*
 * Plain bean with an integer key, a name and a user/date audit stamp; every setter stores the new
 * value and then reports the change through the shared PropertyChangeSupport, so listeners receive
 * the old and new value in that order. Equality and hashing rest on the key alone.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class FranquiaProduto implements Serializable {
	//primary key 
	private Integer idFranquiaProduto;
	
	private String nmFranquiaProduto;
	
	private Date dataStamp;
	private String usuarioStamp;
	
	/**
	 * Created in the constructor, so it is never null for listeners and setters.
	 */
	private PropertyChangeSupport changeSupport;
	
	public FranquiaProduto() {
		this.changeSupport = new PropertyChangeSupport(this);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}
	
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		// PropertyChangeSupport sends no event when old and new values are equal and non-null, so
		// setting "ana" over "ana" notifies nobody, while null to "ana" does.
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getNmFranquiaProduto() {
		return nmFranquiaProduto;
	}

	public void setNmFranquiaProduto(String nmFranquiaProduto) {
		Object oldValue = this.nmFranquiaProduto;
		this.nmFranquiaProduto = nmFranquiaProduto;
		this.changeSupport.firePropertyChange("nmFranquiaProduto", oldValue, nmFranquiaProduto);
	}

	public Integer getIdFranquiaProduto() {
		return idFranquiaProduto;
	}

	public void setIdFranquiaProduto(Integer idFranquiaProduto) {
		Object oldValue = this.idFranquiaProduto;
		this.idFranquiaProduto = idFranquiaProduto;
		this.changeSupport.firePropertyChange("idFranquiaProduto", oldValue, idFranquiaProduto);
	}


	/**
	 * Two distinct instances are equal only when both keys are non-null and equal; an unsaved
	 * object with a null key equals nothing but itself.
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if ( !(o instanceof FranquiaProduto) ) {
			return false;
		}

		FranquiaProduto castedObj = (FranquiaProduto)o;

		if (this.idFranquiaProduto == null || castedObj.getIdFranquiaProduto() == null ) {
			return false;
		} else {
			return this.idFranquiaProduto.equals(castedObj.getIdFranquiaProduto());
		}
	}

	public int hashCode() {
		// The hash comes from the runtime class name and the key, so a null key still yields a
		// value instead of throwing.
		return BeanUtils.calculateHashcode(this.getClass().getName(), idFranquiaProduto );
	}

	/**
	 * Lists all four fields; null fields print as "null".
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append( "[" + "FranquiaProduto" + ":" );
		buffer.append( " idFranquiaProduto: " ).append( idFranquiaProduto );
		buffer.append( " nmFranquiaProduto: " ).append( nmFranquiaProduto );
		buffer.append( " dataStamp: " ).append( dataStamp );
		buffer.append( " usuarioStamp: " ).append( usuarioStamp );
		buffer.append( "]" );
		return buffer.toString();
	}
}
