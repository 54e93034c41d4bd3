/*
 * Keeps an FtUtilizacao record (id, code, name, and user and date stamps) as a JavaBean whose
 * setters each fire a PropertyChangeEvent named after the field. The code and name carry lookup
 * annotations with length values. No equals or hashCode is defined, so instances compare by
 * reference.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class FtUtilizacao implements Serializable
{
    private Integer idUtilizacao;

	/**
	 * The values 1 and 40 are only declared here for whatever reads LookupFilter and
	 * LookupProperty. Nothing in this class truncates or checks cdUtilizacao or nmUtilizacao.
	 */
	@LookupFilter(maxLenght = 1)
	private String cdUtilizacao;

	@LookupProperty(maxLenght = 40)
    private String nmUtilizacao;
    private String usuarioStamp;
    private Date dataStamp;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l){
	changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l){
	changeSupport.removePropertyChangeListener(l);
	}
	
	
	
	public String getCdUtilizacao()
	{
		return cdUtilizacao;
	}
	
	public void setCdUtilizacao(String cdUtilizacao)
	{		
		// As in every setter here, the previous value is read before the field is overwritten so
		// listeners receive both values. No event is sent when old and new are equal and non-null.
		String oldValue = this.cdUtilizacao;
		this.cdUtilizacao = cdUtilizacao;
		changeSupport.firePropertyChange("cdUtilizacao",oldValue,cdUtilizacao);
	}
	
	
	
	public Date getDataStamp() {
		return dataStamp;
	}
	
	public void setDataStamp(Date dataStamp) {		
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
	}
	
	
	
	public Integer getIdUtilizacao()
	{
		return idUtilizacao;
	}
	
	public void setIdUtilizacao(Integer idUtilizacao)
	{		
		Integer oldValue = this.idUtilizacao;
		this.idUtilizacao = idUtilizacao;
		changeSupport.firePropertyChange("idUtilizacao",oldValue,idUtilizacao);
	}
	
	
	
	public String getNmUtilizacao()
	{
		return nmUtilizacao;
	}
	
	public void setNmUtilizacao(String nmUtilizacao)
	{		
		String oldValue = this.nmUtilizacao;
		this.nmUtilizacao = nmUtilizacao;
		changeSupport.firePropertyChange("nmUtilizacao",oldValue,nmUtilizacao);
	}
	
	
	
	public String getUsuarioStamp()
	{
		return usuarioStamp;
	}
	
	public void setUsuarioStamp(String usuarioStamp)
	{		
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
	}
	
	
    
}
