/*
 * Holds a RamoAtividade record with an integer id, a name and a user and date stamp, as a bean
 * that notifies registered listeners through PropertyChangeSupport whenever a setter runs.
 * Identity rests only on idRamoAtividade: equals compares ids, and hashCode is computed from the
 * class name and that id. The Lookup annotations carry maxLenght values of 5 for the id and 30 for
 * the name.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class RamoAtividade implements Serializable {

    @LookupFilter(maxLenght=5)
    private Integer idRamoAtividade;

    @LookupProperty(maxLenght=30)
    private String nmRamoAtividade;

    private Date dataStamp;

    private String usuarioStamp;

	/**
	 * Each setter fires an event only when old and new values differ, because
	 * PropertyChangeSupport skips the event when both are equal and non-null. So setting "A" over
	 * "A" notifies nobody.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public RamoAtividade() {
		super();
	}

    public Integer getIdRamoAtividade() {
        return idRamoAtividade;
    }

    public void setIdRamoAtividade(Integer idRamoAtividade) {
		Object oldValue =  this.idRamoAtividade;
		this.idRamoAtividade = idRamoAtividade;
		changeSupport.firePropertyChange("idRamoAtividade", oldValue, idRamoAtividade);
	}

    public String getNmRamoAtividade() {
        return nmRamoAtividade;
    }

    public void setNmRamoAtividade(String nmRamoAtividade) {
		Object oldValue =  this.nmRamoAtividade;
		this.nmRamoAtividade = nmRamoAtividade;
		changeSupport.firePropertyChange("nmRamoAtividade", oldValue, nmRamoAtividade);
	}
	
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue =  this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue =  this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }   

    @Override
    public boolean equals( Object o ) {
        if (this == o) return true;
        if(o == null ) return false;
        if(!(o instanceof RamoAtividade) ) return false;
        RamoAtividade castedObj = (RamoAtividade) o;
        if (this.idRamoAtividade != null && castedObj.getIdRamoAtividade() != null)
        	return this.idRamoAtividade.equals(castedObj.getIdRamoAtividade());
        return false;
    }

    @Override
    public int hashCode() {
		 // Uses only the class name and the id, the same field equals compares. Changing the id of
		 // an instance already kept in a hash set or map leaves it filed under its old hash.
		 return BeanUtils.calculateHashcode(this.getClass().getName(), idRamoAtividade);
    }

    @Override
    public String toString(){
    	StringBuffer buffer = new StringBuffer();
    	buffer.append( "RamoAtividade:" )
    		.append(" idRamoAtividade: ").append( idRamoAtividade)
    		.append(" nmRamoAtividade: ").append( nmRamoAtividade)
    		.append(" usuarioStamp: ").append( usuarioStamp)
    		.append(" dataStamp: ").append( dataStamp)
    		.append("");
    	return buffer.toString();    }
   
}
