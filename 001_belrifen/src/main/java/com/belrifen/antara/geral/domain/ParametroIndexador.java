/*
 * Links an IndiceEconomico to an Empresa under its own id, with a situation code and user and time
 * stamps. Each setter captures the old value, stores the new one and then fires a change event
 * through changeSupport. Equality and hashing use only idParametroIndexador, read through its
 * getter.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ParametroIndexador implements Serializable {

	/**
	 * Each instance owns its listener list, and add and remove delegate here. An event fires only
	 * when a setter's old and new values differ.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	private String usuarioStamp;

	private String dmSituacao;

	private Date dataStamp;

	private com.belrifen.antara.geral.domain.IndiceEconomico indiceEconomico;

	private com.belrifen.antara.geral.domain.Empresa empresa;

	private Integer idParametroIndexador;

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	/**
	 * dmSituacao is a plain String, so any value, including null or empty, is accepted without
	 * checking.
	 */
	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue,
				indiceEconomico);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Integer getIdParametroIndexador() {
		return idParametroIndexador;
	}

	public void setIdParametroIndexador(Integer idParametroIndexador) {
		Integer oldValue = this.idParametroIndexador;
		this.idParametroIndexador = idParametroIndexador;
		changeSupport.firePropertyChange("idParametroIndexador", oldValue,
				idParametroIndexador);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if ((o == null)) {
			return false;
		}
		if (!(o instanceof ParametroIndexador)) {
			return false;
		}
		ParametroIndexador castedObj = (ParametroIndexador) o;
		// Reads the id through the getter rather than the field. A null id on either side makes
		// distinct instances unequal, so two instances without ids never match.
		if (getIdParametroIndexador() == null
				|| castedObj.getIdParametroIndexador() == null) {
			return false;
		}
		return getIdParametroIndexador().equals(
				castedObj.getIdParametroIndexador());
	}

	@Override
	public int hashCode() {
		// Only the class name and the id are passed in, so changes to the situation, the stamps or
		// the referenced objects do not enter the hash.
		return BeanUtils.calculateHashcode(this.getClass().getName(),
				getIdParametroIndexador());
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		// Leaves out the indiceEconomico and empresa references; only the id, the situation and
		// the stamps appear in the text.
		buffer.append("[ParametroIndexador:").append(
				" idParametroIndexador: ").append(idParametroIndexador).append(
				" dmSituacao: ").append(dmSituacao).append(" dataStamp: ")
				.append(dataStamp).append(" usuarioStamp: ").append(usuarioStamp)
				.append("]");
		
		return buffer.toString();
	}

}
