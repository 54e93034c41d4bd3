/*
 * One selectable flow with the tonalities grouped under it, built by the facade and later read
 * back through its selection flag. The setters fire property changes, but the list grown by add
 * does not.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AtualizaFluxoOperacionalFTFluxo implements Serializable{

	/**
	 * A boxed flag. getIdsFluxosParaAtualizacao unboxes it, so it must be set first; the facade
	 * sets it to false when it creates the entry.
	 */
	private Boolean selecionado;
	private Integer idFluxoOperacional;
	private String nmFluxoOperacional;
	private List<AtualizaFluxoOperacionalFTTonalidade> tonalidades;
	/**
	 * Serializing the bean also writes this support, and only listeners that are themselves
	 * serializable are kept.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	
	
	public Integer getIdFluxoOperacional() {
		return idFluxoOperacional;
	}

	public void setIdFluxoOperacional(Integer idFluxoOperacional) {
		Object oldValue = this.idFluxoOperacional;
		this.idFluxoOperacional = idFluxoOperacional;
	    changeSupport.firePropertyChange("idFluxoOperacional", oldValue, idFluxoOperacional);
	}

	public String getNmFluxoOperacional() {
		return nmFluxoOperacional;
	}

	public void setNmFluxoOperacional(String nmFluxoOperacional) {
		Object oldValue = this.nmFluxoOperacional;
		this.nmFluxoOperacional = nmFluxoOperacional;
	    changeSupport.firePropertyChange("nmFluxoOperacional", oldValue, nmFluxoOperacional);
	}

	public List<AtualizaFluxoOperacionalFTTonalidade> getTonalidades() {
		return tonalidades;
	}

	public void setTonalidades(List<AtualizaFluxoOperacionalFTTonalidade> tonalidades) {
		Object oldValue = this.tonalidades;
		this.tonalidades = tonalidades;
	    changeSupport.firePropertyChange("tonalidades", oldValue, tonalidades);
	}

	public Boolean getSelecionado() {
		return selecionado;
	}

	public void setSelecionado(Boolean selecionado) {
		Object oldValue = this.selecionado;
		this.selecionado = selecionado;
	    changeSupport.firePropertyChange("selecionado", oldValue, selecionado);
	}

	/**
	 * Creates the list on first use, so getTonalidades returns null until add or setTonalidades is
	 * called. Appending fires no property change.
	 */
	public void add(AtualizaFluxoOperacionalFTTonalidade atualizaFluxoOperacionalFTTonalidade) {
		if (tonalidades == null){
			tonalidades = new ArrayList<AtualizaFluxoOperacionalFTTonalidade>();
		}
		tonalidades.add(atualizaFluxoOperacionalFTTonalidade);
	}
	
	/**
	 * Joins the id and the name with a dash. Example: id 7 and name "Corte" give "7-Corte". A null
	 * part prints as "null".
	 */
	public String getFluxoOperacionalFormatted(){
		return idFluxoOperacional + "-" + nmFluxoOperacional;
	}
}
