/*
 * Carries the data for one label as a bean: volume number and id, company code, production order
 * number and piece count. Each setter except setCdEmpresa records the old value, assigns the new
 * one and fires an event named after the field. No field is derived from another.
 */
package com.belrifen.antara.classificacao.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ImpressaoEtiquetaClassificacaoAgrolatinaView implements Serializable{
	private String nrVolume;
	private Integer idVolume;
	private Integer cdEmpresa;
	private String nrOrdemProducao;
	private Double qtPecas;

	/**
	 * All the firing setters share this, with the bean as the event source. An event is skipped
	 * when the old and new values are equal and non-null, so calling setQtPecas(12.0) twice fires
	 * only once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	public String getNrVolume() {
		return nrVolume;
	}
	public void setNrVolume(String nrVolume) {
		final Object oldValue = this.nrVolume;
		this.nrVolume = nrVolume;
		changeSupport.firePropertyChange("nrVolume", oldValue, nrVolume);
	}
	public Integer getIdVolume() {
		return idVolume;
	}
	public void setIdVolume(Integer idVolume) {
		final Object oldValue = this.idVolume;
		this.idVolume = idVolume;
		changeSupport.firePropertyChange("idVolume", oldValue, idVolume);
	}
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}
	/**
	 * Fires no event, so a listener never learns of a company change.
	 */
	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}
	public Double getQtPecas() {
		return qtPecas;
	}
	public void setQtPecas(Double qtPecas) {
		final Object oldValue = this.qtPecas;
		this.qtPecas = qtPecas;
		changeSupport.firePropertyChange("qtPecas", oldValue, qtPecas);
	}
	public String getNrOrdemProducao() {
		return nrOrdemProducao;
	}
	public void setNrOrdemProducao(String nrOrdemProducao) {
		final Object oldValue = this.nrOrdemProducao;
		this.nrOrdemProducao = nrOrdemProducao;
		changeSupport.firePropertyChange("nrOrdemProducao", oldValue, nrOrdemProducao);
	}
}
