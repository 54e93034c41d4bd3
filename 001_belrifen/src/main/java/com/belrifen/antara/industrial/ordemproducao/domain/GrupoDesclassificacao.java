/*
 * Serializable bean with an integer id, a code, a name and audit stamps (a Date and a user
 * string), where each setter notifies registered PropertyChangeListeners with the property name,
 * the old value and the new value. equals and hashCode rest on the id alone, so two instances with
 * the same id are treated as the same entry in sets and maps whatever their other fields hold.
 * toFormattedString joins code and name for display.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class GrupoDesclassificacao implements Serializable {

	private Integer idGrupoDesclassificacao;

	@LookupFilter(maxLenght=10)
	private String cdGrupoDesclassificacao;

	@LookupProperty(maxLenght=50)
	private String nmGrupoDesclassificacao;

	private Date dataStamp;

	private String usuarioStamp;

	/**
	 * Created in the constructor and used by every setter; PropertyChangeSupport skips the event
	 * when old and new values are equal and non-null, so setting the same value twice notifies
	 * listeners once.
	 */
	private PropertyChangeSupport changeSupport;

	public GrupoDesclassificacao(){
		this.changeSupport = new PropertyChangeSupport(this);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }

	public void setIdGrupoDesclassificacao(Integer idGrupoDesclassificacao) {
		// The previous value is read before the assignment so the event can carry both values;
		// every setter below repeats this order.
		Integer oldValue = this.idGrupoDesclassificacao;
		this.idGrupoDesclassificacao = idGrupoDesclassificacao;
		changeSupport.firePropertyChange("idGrupoDesclassificacao",oldValue,idGrupoDesclassificacao);
	}
	public Integer getIdGrupoDesclassificacao() {
		return this.idGrupoDesclassificacao;
	}
	public void setCdGrupoDesclassificacao(String cdGrupoDesclassificacao) {
		String oldValue = this.cdGrupoDesclassificacao;
		this.cdGrupoDesclassificacao = cdGrupoDesclassificacao;
		changeSupport.firePropertyChange("cdGrupoDesclassificacao",oldValue,cdGrupoDesclassificacao);
	}
	public String getCdGrupoDesclassificacao() {
		return this.cdGrupoDesclassificacao;
	}
	public void setNmGrupoDesclassificacao(String nmGrupoDesclassificacao) {
		String oldValue = this.nmGrupoDesclassificacao;
		this.nmGrupoDesclassificacao = nmGrupoDesclassificacao;
		changeSupport.firePropertyChange("nmGrupoDesclassificacao",oldValue,nmGrupoDesclassificacao);
	}
	public String getNmGrupoDesclassificacao() {
		return this.nmGrupoDesclassificacao;
	}

	/**
	 * Both code and name must be non-null here: calling toString on a null code or concat with a
	 * null name throws NullPointerException. Code "10" and name "Grupo A" give "10 - Grupo A".
	 */
	public String toFormattedString() {
		return getCdGrupoDesclassificacao().toString().concat(" - ").concat(getNmGrupoDesclassificacao());
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
	}
	public Date getDataStamp() {
		return this.dataStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
	}
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	/**
	 * Hashes only the id, matching equals: id 5 gives 31*1+5 = 36, and a null id gives 31.
	 * Changing the id while the object sits in a HashSet or as a HashMap key leaves it filed under
	 * the old hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((getIdGrupoDesclassificacao() == null) ? 0
						: getIdGrupoDesclassificacao().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof GrupoDesclassificacao))
			return false;
		GrupoDesclassificacao other = (GrupoDesclassificacao) obj;
		// A null id equals only another null id, so two instances that have no id yet compare
		// equal.
		if (getIdGrupoDesclassificacao() == null) {
			if (other.getIdGrupoDesclassificacao() != null)
				return false;
		} else if (!getIdGrupoDesclassificacao().equals(
				other.getIdGrupoDesclassificacao()))
			return false;
		return true;
	}

}
