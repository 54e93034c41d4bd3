/*
 * Bean for a federative unit record: code, name, owning Pais and RegiaoPais, peIcms, dtExportacao,
 * dmNumeroSuframa and the usuarioStamp/dataStamp audit pair. Each setter assigns first and then
 * fires a PropertyChangeEvent named after the field through one shared PropertyChangeSupport,
 * which stays silent when the old and new values are equal and non-null. Equality and hashing
 * depend only on idUnidadeFederativa. Two helpers build display labels from the code, the name and
 * the country name.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class UnidadeFederativa implements Serializable {

    @LookupFilter(maxLenght=7)
	private String cdUnidadeFederativa;
    
	/**
	 * Not a stored copy of the name: the getter rebuilds it from nmUnidadeFederativa and the Pais
	 * whenever the name is non-blank, overwriting anything set through the setter.
	 */
	@LookupProperty(maxLenght=100)
	private String nmUnidadeFederativaFormatted;
    
    private String nmUnidadeFederativa;

    private String usuarioStamp;
    
	private Integer idUnidadeFederativa;

	private Date dataStamp;

	private Pais pais;
	
	private RegiaoPais regiaoPais;

    private LocalDate dtExportacao;

    private Double peIcms;

    private String dmNumeroSuframa;
	
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public String getCdUnidadeFederativa() {
        return cdUnidadeFederativa;
    }

    public void setCdUnidadeFederativa(String cdUnidadeFederativa) {
        String oldValue = this.cdUnidadeFederativa;
    	this.cdUnidadeFederativa = cdUnidadeFederativa;
        changeSupport.firePropertyChange("cdUnidadeFederativa", oldValue, cdUnidadeFederativa);
    }


    public String getUsuarioStamp() {
        return usuarioStamp;
    }


    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
    	this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public String getNmUnidadeFederativa() {
        return nmUnidadeFederativa;
    }

    public void setNmUnidadeFederativa(String nmUnidadeFederativa) {
        String oldValue = this.nmUnidadeFederativa;
    	this.nmUnidadeFederativa = nmUnidadeFederativa;
        changeSupport.firePropertyChange("nmUnidadeFederativa", oldValue, nmUnidadeFederativa);
    }

    public Integer getIdUnidadeFederativa() {
        return idUnidadeFederativa;
    }

    public void setIdUnidadeFederativa(Integer idUnidadeFederativa) {
        Integer oldValue = this.idUnidadeFederativa;
    	this.idUnidadeFederativa = idUnidadeFederativa;
        changeSupport.firePropertyChange("idUnidadeFederativa", oldValue, idUnidadeFederativa);
    }

    public LocalDate getDtExportacao() {
        return dtExportacao;
    }

    public void setDtExportacao(LocalDate dtExportacao) {
        LocalDate oldValue = this.dtExportacao;
    	this.dtExportacao = dtExportacao;
        changeSupport.firePropertyChange("dtExportacao", oldValue, dtExportacao);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
    	this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

	public Pais getPais() {
		return pais;
	}
	
	public void setPais(Pais pais) {
		Pais oldValue = this.pais;
		this.pais = pais;
        changeSupport.firePropertyChange("pais", oldValue, pais);
	}

    public RegiaoPais getRegiaoPais() {
        return regiaoPais;
    }

    public void setRegiaoPais(RegiaoPais regiaoPais) {
        RegiaoPais oldValue = this.regiaoPais;
    	this.regiaoPais = regiaoPais;
        changeSupport.firePropertyChange("regiaoPais", oldValue, regiaoPais);
    }

    public Double getPeIcms() {
        return peIcms;
    }

    public void setPeIcms(Double peIcms) {
        Double oldValue = this.peIcms;
    	this.peIcms = peIcms;
        changeSupport.firePropertyChange("peIcms", oldValue, peIcms);
    }

    /**
     * Distinct instances are equal only when both idUnidadeFederativa values are non-null and
     * equal; a null id on either side yields false, so records without an id match only
     * themselves.
     */
    public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null) return false;
        if(!(o instanceof UnidadeFederativa)) return false;

        UnidadeFederativa castedObj = (UnidadeFederativa)o;
        if(idUnidadeFederativa != null && castedObj.getIdUnidadeFederativa() != null) {
        	return idUnidadeFederativa.equals(castedObj.getIdUnidadeFederativa());
        }
        
        return false;
    }

    /**
     * Uses the class name and the id, the same field that equals compares, so equal objects hash
     * alike.
     */
    public int hashCode() {
    	return BeanUtils.calculateHashcode(this.getClass().getName(), idUnidadeFederativa);
    }

    /**
     * Prints the id, code, name, peIcms, the audit pair and dmNumeroSuframa; pais, regiaoPais and
     * dtExportacao are not included.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();

        buffer.append("[UnidadeFederativa:");

        buffer.append(" idUnidadeFederativa: ");
        buffer.append(this.idUnidadeFederativa);
        buffer.append(" cdUnidadeFederativa: ");
        buffer.append(this.cdUnidadeFederativa);
        buffer.append(" nmUnidadeFederativa: ");
        buffer.append(this.nmUnidadeFederativa);
        buffer.append(" peIcms: ");
        buffer.append(this.peIcms);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append(" dmNumeroSuframa: ");
        buffer.append(this.dmNumeroSuframa);
        buffer.append("]");

        return buffer.toString();
    }

	public String getDmNumeroSuframa() {
		return dmNumeroSuframa;
	}

	public void setDmNumeroSuframa(String dmNumeroSuframa) {
		String oldValue = this.dmNumeroSuframa;
		this.dmNumeroSuframa = dmNumeroSuframa;
        changeSupport.firePropertyChange("dmNumeroSuframa", oldValue, dmNumeroSuframa);
	}
	
	/**
	 * When the name is blank (null, empty or whitespace, per StringUtils.isNotBlank) the last
	 * stored value is returned untouched, which may be whatever the setter put there, or null.
	 */
	public String getNmUnidadeFederativaFormatted() {
		if (StringUtils.isNotBlank(getNmUnidadeFederativa()))
			nmUnidadeFederativaFormatted = getNmUnidadeFederativa();
		else
			return nmUnidadeFederativaFormatted;
				
		// Appends a slash and the country name: the name Bahia with a Pais named Brasil gives
		// Bahia/Brasil. The result is written back to the field without firing a change event, and
		// it is rebuilt from the name on each call, so the suffix does not pile up.
		if (getPais() != null)
			nmUnidadeFederativaFormatted = nmUnidadeFederativaFormatted.concat("/").concat(getPais().getNmPais());
		
        return nmUnidadeFederativaFormatted;
    }

    /**
     * A value set here survives only while the name is blank; once a name exists, the getter
     * replaces it.
     */
    public void setNmUnidadeFederativaFormatted(String nmUnidadeFederativaFormatted) {
        String oldValue = this.nmUnidadeFederativaFormatted;
    	this.nmUnidadeFederativaFormatted = nmUnidadeFederativaFormatted;
        changeSupport.firePropertyChange("nmUnidadeFederativaFormatted", oldValue, nmUnidadeFederativaFormatted);
    }
	
    /**
     * Joins code and name with a dash, so code BA and name Bahia give BA - Bahia; String.concat
     * needs both values non-null, and a null code or null name throws NullPointerException.
     */
    public String toFormattedString() {
    	return getCdUnidadeFederativa().concat(" - ").concat(getNmUnidadeFederativa());
    }
}
