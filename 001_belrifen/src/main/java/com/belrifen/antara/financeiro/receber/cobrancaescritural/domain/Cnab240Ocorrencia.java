/*
 * Holds one Cnab240Ocorrencia entry: its id, cdOcorrencia, nmOcorrencia and audit stamps, exposed
 * as bound properties. Each setter captures the old value, assigns the new one and fires a change
 * event under the property name through one shared PropertyChangeSupport. equals and hashCode
 * depend only on idCnab240Ocorrencia, so two objects with the same id count as the same entry
 * whatever their other fields hold.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class Cnab240Ocorrencia implements Serializable {
	
	private Integer idCnab240Ocorrencia;
	
	private String cdOcorrencia;
	
	private String nmOcorrencia;
	
	private Date dataStamp;
	
	private String usuarioStamp;
	

	/**
	 * Created with this bean as the event source. It has no listeners until
	 * addPropertyChangeListener is called, and then each setter notifies them.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l){
		changeSupport.addPropertyChangeListener(l);
	}
	       
	public void removePropertyChangeListener(PropertyChangeListener l){
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Integer getIdCnab240Ocorrencia() {
		return idCnab240Ocorrencia;
	}

	public void setIdCnab240Ocorrencia(Integer idCnab240Ocorrencia) {
		// The old value must be read before assigning; otherwise the event would carry the new
		// value twice and PropertyChangeSupport would drop it as unchanged.
		Integer oldValue = this.idCnab240Ocorrencia;
		this.idCnab240Ocorrencia = idCnab240Ocorrencia;
		changeSupport.firePropertyChange("idCnab240Ocorrencia",oldValue,idCnab240Ocorrencia);
	}

	public String getCdOcorrencia() {
		return cdOcorrencia;
	}

	public void setCdOcorrencia(String cdOcorrencia) {
		String oldValue = this.cdOcorrencia;
		this.cdOcorrencia = cdOcorrencia;
		changeSupport.firePropertyChange("cdOcorrencia",oldValue,cdOcorrencia);
	}

	public String getNmOcorrencia() {
		return nmOcorrencia;
	}

	public void setNmOcorrencia(String nmOcorrencia) {
		String oldValue = this.nmOcorrencia;
		this.nmOcorrencia = nmOcorrencia;
		changeSupport.firePropertyChange("nmOcorrencia",oldValue,nmOcorrencia);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
	}

	@Override
	public int hashCode() {
		// Uses the class name plus the id, matching equals, which looks only at
		// idCnab240Ocorrencia.
		return BeanUtils.calculateHashcode(getClass().getName(), idCnab240Ocorrencia);
	}
	
	/**
	 * Reads castedObj's private field directly, which Java allows within the same class. When
	 * either id is null the result is false, so two unsaved entries are equal only if they are the
	 * same reference.
	 */
	public boolean equals(Object o) {
 		if (this == o) return true;
		if (o == null) return false;
		if ( !(o instanceof Cnab240Ocorrencia) ) return false;
		Cnab240Ocorrencia castedObj = (Cnab240Ocorrencia)o;
		if(idCnab240Ocorrencia == null || castedObj.idCnab240Ocorrencia==null) return false;
		return idCnab240Ocorrencia.equals(castedObj.idCnab240Ocorrencia);
	}

	@Override
	public String toString(){
		StringBuffer buffer = new StringBuffer();
		buffer.append("[Cnab240Ocorrencia:");
		buffer.append(" idCnab240Ocorrencia: ");
		buffer.append(idCnab240Ocorrencia);
		buffer.append(" cdOcorrencia: ");
		buffer.append(cdOcorrencia);
		buffer.append(" nmOcorrencia: ");
		buffer.append(nmOcorrencia);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append( "]" );
		return buffer.toString();
	}

}
