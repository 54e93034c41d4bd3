/*
 * Classification group bean whose setters notify registered PropertyChangeListeners. Each setter
 * keeps the old value, stores the new one, then fires an event named after the field through the
 * shared changeSupport. A listener sees only changes made after it is added. Identity rests on
 * idGrupoClassificacao alone, for equals and for the hash, so the code, name and stamp fields
 * never affect comparisons.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class GrupoClassificacao implements Serializable {

	private Integer idGrupoClassificacao;
	@LookupFilter(maxLenght = 4)
	private String cdGrupoClassificacao;
	@LookupProperty(maxLenght = 30)
	private String nmGrupoClassificacao;	
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * Created with this bean as the event source; PropertyChangeSupport does not fire when the old
	 * and new values are equal and non-null, so setting the same value twice notifies once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdGrupoClassificacao() {
		return idGrupoClassificacao;
	}

	public void setIdGrupoClassificacao(Integer idGrupoClassificacao) {
		// The old value is read before the assignment; reading it afterwards would pass the new
		// value as both old and new, and for a non-null value no event would fire at all.
		Object oldValue = this.idGrupoClassificacao;
		this.idGrupoClassificacao = idGrupoClassificacao;
		changeSupport.firePropertyChange("idGrupoClassificacao", oldValue,
				idGrupoClassificacao);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * Getter method
	 * 
	 * @return String
	 */
	public String getCdGrupoClassificacao() {
		return cdGrupoClassificacao;
	}

	/**
	 * Setter method
	 * 
	 * @param cdGrupoClassificacao
	 */
	public void setCdGrupoClassificacao(String cdGrupoClassificacao) {
		Object oldValue = this.cdGrupoClassificacao;
		this.cdGrupoClassificacao = cdGrupoClassificacao;
		changeSupport.firePropertyChange("cdGrupoClassificacao", oldValue,
				cdGrupoClassificacao);
	}

	/**
	 * Getter method
	 * 
	 * @return String
	 */
	public String getNmGrupoClassificacao() {
		return nmGrupoClassificacao;
	}

	/**
	 * Setter method
	 * 
	 * @param nmGrupoClassificacao
	 */
	public void setNmGrupoClassificacao(String nmGrupoClassificacao) {
		Object oldValue = this.nmGrupoClassificacao;
		this.nmGrupoClassificacao = nmGrupoClassificacao;
		changeSupport.firePropertyChange("nmGrupoClassificacao", oldValue,
				nmGrupoClassificacao);
	}

	/**
	 * Getter method
	 * 
	 * @return String
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * Setter method
	 * 
	 * @param usuarioStamp
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (o == null) {
			return false;
		}

		if (!(o instanceof GrupoClassificacao)) {
			return false;
		}

		GrupoClassificacao castedObj = (GrupoClassificacao) o;

		// Two distinct instances match only when both ids are non-null and equal; instances
		// without an id, for example two with null ids, are equal only to themselves.
		if (idGrupoClassificacao != null
				&& castedObj.getIdGrupoClassificacao() != null
				&& idGrupoClassificacao.equals(castedObj
						.getIdGrupoClassificacao())) {
			return true;
		}

		return false;
	}

	@Override
	public int hashCode() {
		// Passes the runtime class name and the id to BeanUtils.calculateHashcode, so only those
		// two values feed the hash, matching the id-only equals.
		return BeanUtils.calculateHashcode(getClass().getName(), idGrupoClassificacao);
	}

}
