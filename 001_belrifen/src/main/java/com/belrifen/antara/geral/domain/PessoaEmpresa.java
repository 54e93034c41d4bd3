/*
 * Bean linking one Empresa to one Pessoa, with a Double peRecorte value and audit stamps
 * (dataStamp, usuarioStamp). Every setter first stores the new value and then fires a
 * PropertyChangeEvent named after the property through the shared changeSupport. Listeners added
 * with addPropertyChangeListener therefore see each change with its old and new values. Identity
 * for equals and hashCode rests only on idPessoaEmpresa; the linked Empresa and Pessoa play no
 * part in it.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class PessoaEmpresa implements Serializable {

	private Integer idPessoaEmpresa; 
	private Empresa empresa; 
	private Pessoa pessoa; 
    private Double peRecorte;
	private Date dataStamp; 
	private String usuarioStamp; 

	/**
	 * Holds the listeners for this bean, and PropertyChangeSupport is itself serializable.
	 * firePropertyChange sends no event when the old and new values are equal and non-null; for
	 * example, setting usuarioStamp from "a" to "a" is silent.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdPessoaEmpresa() {
		return idPessoaEmpresa;
	}
	
	public void setIdPessoaEmpresa(Integer idPessoaEmpresa) {
		Integer oldValue = this.idPessoaEmpresa;
		this.idPessoaEmpresa = idPessoaEmpresa;
		changeSupport.firePropertyChange("idPessoaEmpresa", oldValue, idPessoaEmpresa);
	}
	
	public Date getDataStamp() {
		return dataStamp;
	}
	
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	
	public Empresa getEmpresa() {
		return empresa;
	}
	
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	
	public Pessoa getPessoa() {
		return pessoa;
	}
	
	public void setPessoa(Pessoa pessoa) {
		Pessoa oldValue = this.pessoa;
		this.pessoa = pessoa;
		changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof PessoaEmpresa))
			return false;
		final PessoaEmpresa castedObj = (PessoaEmpresa) o;
		// Equality needs both ids to be set. Two beans without ids are never equal, even with
		// identical fields, unless they are the same reference, which the first check catches.
		if (getIdPessoaEmpresa() != null && castedObj.getIdPessoaEmpresa() != null) {
			return (this.getIdPessoaEmpresa().equals(castedObj.getIdPessoaEmpresa()));
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		// Mixes the runtime class name with idPessoaEmpresa, the same field that equals compares.
		return BeanUtils.calculateHashcode(this.getClass().getName(), idPessoaEmpresa);
	}
	
	@Override
	public String toString() {
		final StringBuffer buffer = new StringBuffer();
		buffer.append("[PessoaEmpresa:");
		buffer.append(" idPessoaEmpresa: ");
		buffer.append(idPessoaEmpresa);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

	public Double getPeRecorte() {
		return peRecorte;
	}

	public void setPeRecorte(Double peRecorte) {
		Object oldValue = this.peRecorte;
		this.peRecorte = peRecorte;
		changeSupport.firePropertyChange("peRecorte", oldValue, this.peRecorte);
	}
	
	
}
