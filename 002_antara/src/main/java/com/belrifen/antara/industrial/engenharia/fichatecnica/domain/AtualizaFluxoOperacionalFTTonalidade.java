/*
 * Serializable bean holding a procedência id and name and a tonality code and name. Each setter
 * notifies registered PropertyChangeListeners with the property name and its old and new values.
 * The two formatted getters join each id or code to its name with a hyphen.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class AtualizaFluxoOperacionalFTTonalidade implements Serializable {

	private Integer idProcedencia;
	private String nmProcedencia;
	private String cdTonalidade;
	private String nmTonalidade;
	
	/**
	 * Listeners registered here receive the events fired by the setters; PropertyChangeSupport
	 * skips the event when the old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdProcedencia() {
		return idProcedencia;
	}

	public void setIdProcedencia(Integer idProcedencia) {
		Object oldValue = this.idProcedencia;
		this.idProcedencia = idProcedencia;
		this.changeSupport.firePropertyChange("idProcedencia", oldValue, idProcedencia);
	}

	public String getNmProcedencia() {
		return nmProcedencia;
	}

	public void setNmProcedencia(String nmProcedencia) {
		Object oldValue = this.nmProcedencia;
		this.nmProcedencia = nmProcedencia;
		this.changeSupport.firePropertyChange("nmProcedencia", oldValue, nmProcedencia);
	}

	public String getCdTonalidade() {
		return cdTonalidade;
	}

	public void setCdTonalidade(String cdTonalidade) {
		Object oldValue = this.cdTonalidade;
		this.cdTonalidade = cdTonalidade;
		this.changeSupport.firePropertyChange("cdTonalidade", oldValue, cdTonalidade);
	}

	public String getNmTonalidade() {
		return nmTonalidade;
	}

	public void setNmTonalidade(String nmTonalidade) {
		Object oldValue = this.nmTonalidade;
		this.nmTonalidade = nmTonalidade;
		this.changeSupport.firePropertyChange("nmTonalidade", oldValue, nmTonalidade);
	}
	
	public String getProcedenciaFormatted(){
		// Java string concatenation turns nulls into "null": id 3 with name "X" gives "3-X", and
		// an unset id gives "null-X".
		return this.idProcedencia + "-" + this.nmProcedencia;
	}
	
	public String getTonalidadeFormatted(){
		// Uses the same pattern: code "A1" with name "Azul" gives "A1-Azul".
		return this.cdTonalidade + "-" + this.nmTonalidade;
	}

}
