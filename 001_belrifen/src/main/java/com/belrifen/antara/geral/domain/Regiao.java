/*
 * Holds a Regiao record with an integer id, a name and a user and date stamp, as a bean whose
 * setters report changes to listeners registered through PropertyChangeSupport. equals and
 * hashCode both depend on idRegiao alone. The Lookup annotations give the id maxLenght 4 and the
 * name maxLenght 20.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class Regiao implements Serializable {

    @LookupFilter(maxLenght=4)
    private Integer idRegiao;

    @LookupProperty(maxLenght=20)
    private String nmRegiao;

    private String usuarioStamp;

    private Date dataStamp;

	/**
	 * Each setter reads the old value before assigning, so the event carries both. When the two
	 * are equal and non-null, PropertyChangeSupport sends nothing.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Regiao() {
		super();
	}

    public Integer getIdRegiao() {
        return idRegiao;
    }

    public void setIdRegiao(Integer idRegiao) {
		Object oldValue =  this.idRegiao;
		this.idRegiao = idRegiao;
		changeSupport.firePropertyChange("idRegiao", oldValue, idRegiao);
	}

    public String getNmRegiao() {
        return nmRegiao;
    }

    public void setNmRegiao(String nmRegiao) {
		Object oldValue =  this.nmRegiao;
		this.nmRegiao = nmRegiao;
		changeSupport.firePropertyChange("nmRegiao", oldValue, nmRegiao);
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
        if(!(o instanceof Regiao) ) return false;
        Regiao castedObj = (Regiao) o;
        if (this.idRegiao != null && castedObj.getIdRegiao() != null)
        	return this.idRegiao.equals(castedObj.getIdRegiao());
        return false;
    }

    @Override
    public int hashCode() {
		 // Built from the class name and idRegiao, the same field equals uses, so equal objects of
		 // this class get equal hashes. Changing the id while the object sits in a hashed
		 // collection strands it under the old hash.
		 return BeanUtils.calculateHashcode(this.getClass().getName(), idRegiao);
    }

    @Override
    public String toString(){
    	StringBuffer buffer = new StringBuffer();
    	buffer.append( "[Regiao:" )
    		.append(" idRegiao: ").append( idRegiao)
    		.append(" nmRegiao: ").append( nmRegiao)
                .append(" dataStamp: ").append( dataStamp)
                .append(" usuarioStamp: ").append( usuarioStamp)
    		.append("]");
    	return buffer.toString();    }
   
}
