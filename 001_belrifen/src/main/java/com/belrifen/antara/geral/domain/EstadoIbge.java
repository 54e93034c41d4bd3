package com.belrifen.antara.geral.domain;

import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * IBGE state bean; equality and hash code are decided by cdEstadoIbge only.
 */
public class EstadoIbge implements Serializable {

    /**
     * Identificador do estado IBGE
     */
    private Integer idEstadoIbge;
    
    /**
     * Número do estado no IBGE
     */
    private Integer nrEstadoIbge;
    
    /**
     * Código do estado no IBGE
     */
    @LookupFilter(maxLenght=2)
    private String cdEstadoIbge;

    /**
     * Nome do estado no IBGE
     */
    @LookupProperty(maxLenght=30)
    private String nmEstadoIbge;

    /**
     * Data e hora da inclusão ou alteração do registro
     */
	private Date dataStamp;

	/**
	 * Nome do usuário que realizou a inclusão ou alteração do registro
	 */
	private String usuarioStamp;
	
	/**
	 * Event source for all setters, including the compact one used for nrEstadoIbge.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /** Adiciona um listener de alterações de propriedades 
     * @param l
     *        listener */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		    changeSupport.addPropertyChangeListener(l);
	}
	
    /** Remove um listener de alterações de propriedades 
     * @param l
     *        listener */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		    changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdEstadoIbge() {
		return idEstadoIbge;
	}

	public void setIdEstadoIbge(Integer idEstadoIbge) {
		final Integer oldValue = this.idEstadoIbge;
		this.idEstadoIbge = idEstadoIbge;
		changeSupport.firePropertyChange("idEstadoIbge", oldValue, this.idEstadoIbge);
	}

	public String getCdEstadoIbge() {
		return cdEstadoIbge;
	}

	public void setCdEstadoIbge(String cdEstadoIbge) {
		final String oldValue = this.cdEstadoIbge;
		this.cdEstadoIbge = cdEstadoIbge;
		changeSupport.firePropertyChange("cdEstadoIbge", oldValue, this.cdEstadoIbge);
	}

	public String getNmEstadoIbge() {
		return nmEstadoIbge;
	}

	public void setNmEstadoIbge(String nmEstadoIbge) {
		final String oldValue = this.nmEstadoIbge;
		this.nmEstadoIbge = nmEstadoIbge;
		changeSupport.firePropertyChange("nmEstadoIbge", oldValue, this.nmEstadoIbge);
	}

	public java.util.Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(java.util.Date dataStamp) {
		final Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		final String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
	}
	
    /**
     * Método equals
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null)
            return false;

        if (!(obj instanceof EstadoIbge))
            return false;

        EstadoIbge castedObj = (EstadoIbge) obj;

        // Requires both codes non-null; two states without a code are equal only if they are the
        // same reference.
        return (cdEstadoIbge != null && castedObj.cdEstadoIbge != null)? cdEstadoIbge.equals(castedObj.getCdEstadoIbge()) : false;
    }

    /**
     * Método hashCode
     */
    @Override
    public int hashCode() {
        return (cdEstadoIbge != null) ? cdEstadoIbge.hashCode() : 0;
    }

	public void setNrEstadoIbge(Integer nrEstadoIbge) {
		// Arguments are evaluated left to right, so the old value is read before the embedded
		// assignment stores the new one. Reordering them would report the new value twice.
		changeSupport.firePropertyChange("nrEstadoIbge", this.nrEstadoIbge, this.nrEstadoIbge = nrEstadoIbge);
	}

	public Integer getNrEstadoIbge() {
		return nrEstadoIbge;
	}
}
