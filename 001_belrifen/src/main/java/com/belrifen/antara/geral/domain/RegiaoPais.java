/*
 * Holds a RegiaoPais record with an integer id, a name, a dmSituacao string, a Joda LocalDate
 * dtExportacao and a user and date stamp. It is a bean whose setters fire PropertyChangeSupport
 * events named after each field, sent only when old and new values differ. Identity is
 * idRegiaoPais alone, used by both equals and hashCode. Only the id and the name carry Lookup
 * annotations, with maxLenght 4 and 30.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class RegiaoPais implements Serializable {

    @LookupFilter(maxLenght=4)
    private Integer idRegiaoPais;

    private String usuarioStamp;

    /**
     * Kept as a plain String with no check in its setter, so any value, null included, is stored
     * and announced to listeners.
     */
    private String dmSituacao;

    private Date dataStamp;

    @LookupProperty(maxLenght=30)
    private String nmRegiaoPais;

    /**
     * A Joda LocalDate with no time part, unlike dataStamp, which is a java.util.Date.
     */
    private LocalDate dtExportacao;

	/**
	 * Registered per instance with this as the source, so listeners can tell which RegiaoPais
	 * changed from the event alone.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public RegiaoPais() {
		super();
	}

    public Integer getIdRegiaoPais() {
        return idRegiaoPais;
    }

    public void setIdRegiaoPais(Integer idRegiaoPais) {
		Object oldValue =  this.idRegiaoPais;
		this.idRegiaoPais = idRegiaoPais;
		changeSupport.firePropertyChange("idRegiaoPais", oldValue, idRegiaoPais);
	}

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue =  this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        Object oldValue =  this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue =  this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public LocalDate getDtExportacao() {
        return dtExportacao;
    }

    public void setDtExportacao(LocalDate dtExportacao) {
        Object oldValue =  this.dtExportacao;
        this.dtExportacao = dtExportacao;
        changeSupport.firePropertyChange("dtExportacao", oldValue, dtExportacao);
    }

    public String getNmRegiaoPais() {
        return nmRegiaoPais;
    }

    public void setNmRegiaoPais(String nmRegiaoPais) {
		Object oldValue =  this.nmRegiaoPais;
		this.nmRegiaoPais = nmRegiaoPais;
		changeSupport.firePropertyChange("nmRegiaoPais", oldValue, nmRegiaoPais);
	}
	
    @Override
    public boolean equals( Object o ) {
        if (this == o) return true;
        if(o == null ) return false;
        if(!(o instanceof RegiaoPais) ) return false;
        RegiaoPais castedObj = (RegiaoPais) o;
        if (this.idRegiaoPais != null && castedObj.getIdRegiaoPais() != null)
        	return this.idRegiaoPais.equals(castedObj.getIdRegiaoPais());
        return false;
    }

    @Override
    public int hashCode() {
		 // Depends on the class name and idRegiaoPais only, matching equals. Assigning an id after
		 // insertion into a HashMap key set leaves the entry under its earlier hash.
		 return BeanUtils.calculateHashcode(this.getClass().getName(), idRegiaoPais);
    }

    @Override
    public String toString(){
    	StringBuffer buffer = new StringBuffer();
    	buffer.append( "[RegiaoPais:" )
    		.append(" idRegiaoPais: ").append( idRegiaoPais)
    		.append(" nmRegiaoPais: ").append( nmRegiaoPais)
                .append(" dmSituacao: ").append( dmSituacao)
                .append(" usuarioStamp: ").append( usuarioStamp)
                .append(" dataStamp: ").append( dataStamp)
    		.append("]");
    	return buffer.toString();    }
   
}
