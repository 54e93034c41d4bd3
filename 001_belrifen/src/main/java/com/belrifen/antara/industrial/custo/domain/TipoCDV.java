/*
 * Bean with a code, a name, an AtivoInativo status, a profit flag and a date and user stamp, where
 * every setter reports the change to registered PropertyChangeListeners. Equals and hashCode go by
 * idTipoCDV alone, while compareTo goes by name, so sorted collections order these records
 * alphabetically even though equality ignores the name.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class TipoCDV implements Serializable, Comparable<TipoCDV> {


    @LookupFilter(maxLenght=3)
    private String cdTipoCDV;

    @LookupProperty(maxLenght=30)
    private String nmTipoCDV;

    private AtivoInativo dmSituacao;
    
    private boolean dmLucro;    

    private Date dataStamp;

    private String usuarioStamp;

    private Integer idTipoCDV;

    /**
     * Shared by all setters: listeners receive the old and new value under the field's name, and
     * PropertyChangeSupport skips the event when both are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public TipoCDV() {
    }


    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

     public Integer getIdTipoCDV() {
        return this.idTipoCDV;
    }

    /**
     * Since equals and hashCode depend on this id, changing it while the object sits in a HashSet
     * or as a HashMap key leaves it filed under the old hash.
     */
    public void setIdTipoCDV(Integer value) {
        Integer oldValue = this.idTipoCDV;
        this.idTipoCDV = value;
        this.changeSupport.firePropertyChange("idTipoCDV", oldValue, value);
    }

    public String getCdTipoCDV() {
        return this.cdTipoCDV;
    }

    public void setCdTipoCDV(java.lang.String value) {
        String oldValue = this.cdTipoCDV;
        this.cdTipoCDV = value;
        this.changeSupport.firePropertyChange("cdTipoCDV", oldValue, value);
    }

    public String getNmTipoCDV() {
        return this.nmTipoCDV;
    }

    public void setNmTipoCDV(java.lang.String value) {
        String oldValue = this.nmTipoCDV;
        this.nmTipoCDV = value;
        this.changeSupport.firePropertyChange("nmTipoCDV", oldValue, value);
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(java.lang.String value) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = value;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, value);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    public void setDataStamp(java.util.Date value) {
        Date oldValue = this.dataStamp;
        this.dataStamp = value;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, value);
    }

    
	public AtivoInativo getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(AtivoInativo situacao) {
        AtivoInativo oldValue = this.dmSituacao;		
		dmSituacao = situacao;
        this.changeSupport.firePropertyChange("dmSituacao", oldValue, situacao);
	}

	public boolean isDmLucro() {
		return dmLucro;
	}

	/**
	 * Goes to the boolean overload of firePropertyChange, so setting the same value again fires
	 * nothing.
	 */
	public void setDmLucro(boolean dmLucro) {
		boolean oldValue = this.dmLucro;
		this.dmLucro = dmLucro;
        this.changeSupport.firePropertyChange("dmLucro", oldValue, dmLucro);		
	}
	

    /**
     * Two distinct instances are equal only when both ids are non-null and equal, so instances
     * with a null id equal nothing but themselves through the identity check.
     */
    public boolean equals(final Object obj) {
        if ( this == obj ) return true;
        if ( obj == null ) return false;
        if ( !(obj instanceof TipoCDV) ) return false;
            
        TipoCDV castedObj = (TipoCDV)obj;
        
        if ( (this.getIdTipoCDV() != null) && (castedObj.getIdTipoCDV() != null) ) 
            return (this.getIdTipoCDV().equals(castedObj.getIdTipoCDV()));
        else 
            return false;
    }

    /**
     * Built from the class name and idTipoCDV only, the same single field equals compares.
     */
    public int hashCode() {
        return(BeanUtils.calculateHashcode(this.getClass().getName(), this.idTipoCDV));
    }

    /**
     * Leaves out dmSituacao and dmLucro.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[TipoCDV:");
        buffer.append(" idTipoCDV: ");
        buffer.append(this.idTipoCDV);
        buffer.append(" cdTipoCDV: ");
        buffer.append(this.cdTipoCDV);
        buffer.append(" nmTipoCDV: ");
        buffer.append(this.nmTipoCDV);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }
  

	/**
	 * Orders by nmTipoCDV only, so a null name on either side throws NullPointerException, and two
	 * records with the same name but different ids compare as 0.
	 */
	@Override
	public int compareTo(TipoCDV o) {
        return this.getNmTipoCDV().compareTo(o.getNmTipoCDV());
	}

}
