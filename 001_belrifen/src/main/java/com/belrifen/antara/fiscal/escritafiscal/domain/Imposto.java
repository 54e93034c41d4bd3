/*
 * Describes a tax by code, name, control type and tax type, plus audit stamp fields. Each setter
 * announces its change through a PropertyChangeSupport that is reached only via getChangeSupport.
 * Identity is the code alone: equals compares cdImposto, and hashCode passes the class name and
 * the code to BeanUtils.calculateHashcode. The code and name fields carry lookup annotations with
 * maxLenght limits of 4 and 30.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.enums.TipoControleImpostoEnum;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class Imposto implements Serializable {

	@LookupFilter(maxLenght=4)
	private Integer cdImposto;

	@LookupProperty(maxLenght=30)
	private String nmImposto;

	private Date dataStamp;

	private TipoControleImpostoEnum tipoControleImposto;

	private TipoImpostoEnum tipoImposto;

	private String usuarioStamp;

	/**
	 * The field is transient, so a deserialized tax comes back with it null, and getChangeSupport
	 * rebuilds it on first use. Every access goes through that method for this reason. Listeners
	 * added before serialization are not carried over.
	 */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


	public void addPropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().removePropertyChangeListener(l);
	}

	private PropertyChangeSupport getChangeSupport() {
		if (changeSupport==null){
			changeSupport = new PropertyChangeSupport(this);
		}
		return changeSupport;
	}
	public Integer getCdImposto() {
		return cdImposto;
	}


	public void setCdImposto(Integer cdImposto) {
		Integer oldValue = this.cdImposto;
		this.cdImposto = cdImposto;
		getChangeSupport().firePropertyChange("cdImposto", oldValue, cdImposto);
	}

	public String getNmImposto() {
		return nmImposto;
	}


	public void setNmImposto(String nmImposto) {
		String oldValue = this.nmImposto;
		this.nmImposto = nmImposto;
		getChangeSupport().firePropertyChange("nmImposto", oldValue, nmImposto);
	}

	public Date getDataStamp() {
		return dataStamp;
	}


	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		getChangeSupport().firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}


	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		getChangeSupport().firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}


	 @Override
	 public int hashCode() {
		 // The hash uses only cdImposto besides the class name, matching equals, so two taxes with
		 // the same code hash alike.
		 return BeanUtils.calculateHashcode(getClass().getName(), getCdImposto());
	 }

	 @Override
	 public boolean equals(Object o) {

		 if (this == o) {
			 return true;
		 }
		 if (o == null) {
			 return false;
		 }
		 if (! (o instanceof Imposto)) {
			 return false;
		 }

		 Imposto castedObj = (Imposto) o;

		 // A null code on either side means unequal, so a tax with no code yet equals only itself.
		 if ( this.cdImposto == null 
				 || castedObj.getCdImposto() == null ){
			 return false;
		 }

		 return this.cdImposto.equals(castedObj.getCdImposto()) ;
	 }

	 @Override
	 public String toString() {
		 StringBuffer buffer = new StringBuffer();

		 buffer.append("[Imposto: ");

		 buffer.append(" cdImposto: ");
		 buffer.append(this.cdImposto);

		 buffer.append(" nmImposto: ");
		 buffer.append(this.nmImposto);

		 buffer.append(" dataStamp: ");
		 buffer.append(this.dataStamp);

		 buffer.append(" usuarioStamp: ");
		 buffer.append(this.usuarioStamp);

		 buffer.append(" tipoControleImposto: ");
		 buffer.append(this.tipoControleImposto);

		 buffer.append(" tipoImposto: ");
		 buffer.append(this.tipoImposto);
		 buffer.append("]");

		 return buffer.toString();
	 }

    public void setTipoControleImposto( TipoControleImpostoEnum tipoControleImposto){
    	// Java evaluates arguments left to right. The second argument reads the field as the old
    	// value before the assignment in the third runs and yields the new value, so the event
    	// carries old then new, just as the two-step setters do.
    	this.getChangeSupport().firePropertyChange("tipoControleImposto", this.tipoControleImposto, this.tipoControleImposto = tipoControleImposto);
    }

    public TipoControleImpostoEnum getTipoControleImposto(){
    	return this.tipoControleImposto ;
    }

    public void setTipoImposto( TipoImpostoEnum tipoImposto){
    	// Uses the same left-to-right evaluation as setTipoControleImposto to pass the old and new
    	// values in one call.
    	this.getChangeSupport().firePropertyChange("tipoImposto", this.tipoImposto, this.tipoImposto = tipoImposto);
    }

    public TipoImpostoEnum getTipoImposto(){
    	return this.tipoImposto ;
    }

}
