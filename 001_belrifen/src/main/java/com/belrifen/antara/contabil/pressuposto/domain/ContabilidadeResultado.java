/*
 * Holds one record's values as a serializable bean: the id, code, edited structure code, name,
 * level and dmAnaliticoSintetico of a group, the vl and pe Double fields for Mes and Acum, two
 * index values, and a link to a GrupoPressuposto. Every setter only assigns and every getter only
 * returns, with no checks and no derived calculation, so each pe value is whatever the caller
 * computed and stored. A PropertyChangeSupport is kept for listeners, but none of the setters here
 * fire events on it.
 */
package com.belrifen.antara.contabil.pressuposto.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Without its own equals or hashCode, two instances are equal only when they are the same object,
 * even if every field matches.
 */
public class ContabilidadeResultado implements Serializable {
	
	
	private Integer idGrupoPressuposto;
	private Integer nrNivel;
	private String cdGrupoPressuposto;
	private String cdEstruturaEditado;
	private String nmGrupoPressuposto;
	private String dmAnaliticoSintetico;
	/**
	 * Every vl, pe and index field is a boxed Double that stays null until set, so readers must
	 * handle null rather than assume zero.
	 */
	private Double vlMesAnoAnterior;
	private Double vlMesAnoAtual;
	private Double vlMesAnoPressuposto;
	private Double peMesAnoAtualxAnterior;
	private Double peMesAnoAtualxPressuposto;
	private Double vlAcumAnoAnterior;
	private Double vlAcumAnoAtual;
	private Double vlAcumAnoPressuposto;
	private Double peAcumAnoAtualxAnterior;
	private Double peAcumAnoAtualxPressuposto;
	private Double vlIndiceEconomicoAtual;
	private Double vlIndiceEconomicoAnterior;
	/**
	 * Only a reference to the group is kept; that group's setters fire on its own change support,
	 * and those events don't reach listeners registered on this object.
	 */
	private GrupoPressuposto grupoPressupostoOrigem;
    /**
     * Created with this object as the event source; because no setter here calls
     * firePropertyChange, listeners hear nothing unless a caller fires through getChangeSupport.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * The listener goes onto whichever support object is current at the time of the call.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    
    
    public String getCdGrupoPressuposto() {
		return cdGrupoPressuposto;
	}


	public void setCdGrupoPressuposto(String cdGrupoPressuposto) {
		this.cdGrupoPressuposto = cdGrupoPressuposto;
	}


	public String getCdEstruturaEditado() {
		return cdEstruturaEditado;
	}


	public void setCdEstruturaEditado(String cdEstruturaEditado) {
		this.cdEstruturaEditado = cdEstruturaEditado;
	}


	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}


	/**
	 * Replacing the support leaves every listener added earlier on the old instance, out of this
	 * object's reach, and a support built for another bean reports that bean as the event source.
	 */
	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		this.changeSupport = changeSupport;
	}


	public Integer getIdGrupoPressuposto() {
		return idGrupoPressuposto;
	}


	public void setIdGrupoPressuposto(Integer idGrupoPressuposto) {
		this.idGrupoPressuposto = idGrupoPressuposto;
	}


	public Integer getNrNivel() {
		return nrNivel;
	}


	public void setNrNivel(Integer nrNivel) {
		this.nrNivel = nrNivel;
	}


	public String getNmGrupoPressuposto() {
		return nmGrupoPressuposto;
	}


	public void setNmGrupoPressuposto(String nmGrupoPressuposto) {
		this.nmGrupoPressuposto = nmGrupoPressuposto;
	}


	public String getDmAnaliticoSintetico() {
		return dmAnaliticoSintetico;
	}


	public void setDmAnaliticoSintetico(String dmAnaliticoSintetico) {
		this.dmAnaliticoSintetico = dmAnaliticoSintetico;
	}


	public Double getPeAcumAnoAtualxAnterior() {
		return peAcumAnoAtualxAnterior;
	}


	public void setPeAcumAnoAtualxAnterior(Double peAcumAnoAtualxAnterior) {
		this.peAcumAnoAtualxAnterior = peAcumAnoAtualxAnterior;
	}


	public Double getPeAcumAnoAtualxPressuposto() {
		return peAcumAnoAtualxPressuposto;
	}


	public void setPeAcumAnoAtualxPressuposto(Double peAcumAnoAtualxPressuposto) {
		this.peAcumAnoAtualxPressuposto = peAcumAnoAtualxPressuposto;
	}


	public Double getPeMesAnoAtualxAnterior() {
		return peMesAnoAtualxAnterior;
	}


	public void setPeMesAnoAtualxAnterior(Double peMesAnoAtualxAnterior) {
		this.peMesAnoAtualxAnterior = peMesAnoAtualxAnterior;
	}


	public Double getPeMesAnoAtualxPressuposto() {
		return peMesAnoAtualxPressuposto;
	}


	public void setPeMesAnoAtualxPressuposto(Double peMesAnoAtualxPressuposto) {
		this.peMesAnoAtualxPressuposto = peMesAnoAtualxPressuposto;
	}


	public Double getVlAcumAnoAnterior() {
		return vlAcumAnoAnterior;
	}


	public void setVlAcumAnoAnterior(Double vlAcumAnoAnterior) {
		this.vlAcumAnoAnterior = vlAcumAnoAnterior;
	}


	public Double getVlAcumAnoAtual() {
		return vlAcumAnoAtual;
	}


	public void setVlAcumAnoAtual(Double vlAcumAnoAtual) {
		this.vlAcumAnoAtual = vlAcumAnoAtual;
	}


	public Double getVlAcumAnoPressuposto() {
		return vlAcumAnoPressuposto;
	}


	public void setVlAcumAnoPressuposto(Double vlAcumAnoPressuposto) {
		this.vlAcumAnoPressuposto = vlAcumAnoPressuposto;
	}


	public Double getVlMesAnoAnterior() {
		return vlMesAnoAnterior;
	}


	public void setVlMesAnoAnterior(Double vlMesAnoAnterior) {
		this.vlMesAnoAnterior = vlMesAnoAnterior;
	}


	public Double getVlMesAnoAtual() {
		return vlMesAnoAtual;
	}


	public void setVlMesAnoAtual(Double vlMesAnoAtual) {
		this.vlMesAnoAtual = vlMesAnoAtual;
	}


	public Double getVlMesAnoPressuposto() {
		return vlMesAnoPressuposto;
	}
	
	public Double getVlIndiceEconomicoAtual() {
		return vlIndiceEconomicoAtual;
	}


	public void setVlIndiceEconomicoAtual(Double vlIndiceEconomicoAtual) {
		this.vlIndiceEconomicoAtual = vlIndiceEconomicoAtual;
	}


	public Double getVlIndiceEconomicoAnterior() {
		return vlIndiceEconomicoAnterior;
	}


	public void setVlIndiceEconomicoAnterior(Double vlIndiceEconomicoAnterior) {
		this.vlIndiceEconomicoAnterior = vlIndiceEconomicoAnterior;
	}


	public void setVlMesAnoPressuposto(Double vlMesAnoPressuposto) {
		this.vlMesAnoPressuposto = vlMesAnoPressuposto;
	}


	public GrupoPressuposto getGrupoPressupostoOrigem() {
		return grupoPressupostoOrigem;
	}


	public void setGrupoPressupostoOrigem(GrupoPressuposto grupoPressupostoOrigem) {
		this.grupoPressupostoOrigem = grupoPressupostoOrigem;
	}
	

	/**
	 * toString method
	 */
	public String toString() {
	    // A field that was never set is appended as the text null, e.g. an unset level prints "
	    // nrNivel: null".
	    StringBuffer buffer = new StringBuffer();
	
		buffer.append("[ContabilidadeResultado: ");
		buffer.append(" cdEstruturaEditado: ").append(this.cdEstruturaEditado);
		buffer.append(" nrNivel: ").append(this.nrNivel);
		buffer.append(" dmAnaliticoSintetico: ").append(this.dmAnaliticoSintetico);
		buffer.append(" idGrupoPressuposto: ").append(this.idGrupoPressuposto);
		buffer.append(" cdGrupoPressuposto: ").append(this.cdGrupoPressuposto);
		buffer.append(" nmGrupoPressuposto: ").append(this.nmGrupoPressuposto);
		buffer.append(" vlMesAnoAnterior: ").append(this.vlMesAnoAnterior);
		buffer.append(" vlMesAnoAtual: ").append(this.vlMesAnoAtual);
		buffer.append(" vlMesAnoPressuposto: ").append(this.vlMesAnoPressuposto);
		buffer.append(" peMesAnoAtualxAnterior: ").append(this.peMesAnoAtualxAnterior);
		buffer.append(" peMesAnoAtualxPressuposto: ").append(this.peMesAnoAtualxPressuposto);
		buffer.append(" vlAcumAnoAnterior: ").append(this.vlAcumAnoAnterior);
		buffer.append(" vlAcumAnoAtual: ").append(this.vlAcumAnoAtual);
		buffer.append(" vlAcumAnoPressuposto: ").append(this.vlAcumAnoPressuposto);
		// The two index values come before the Acum pe fields, so the output order doesn't follow
		// the declaration order.
		buffer.append(" vlIndiceEconomicoAtual: ").append(this.vlIndiceEconomicoAtual);
		buffer.append(" vlIndiceEconomicoAnterior: ").append(this.vlIndiceEconomicoAnterior);
		buffer.append(" peAcumAnoAtualxAnterior: ").append(this.peAcumAnoAtualxAnterior);
		buffer.append(" peAcumAnoAtualxPressuposto: ").append(this.peAcumAnoAtualxPressuposto);
		// grupoPressupostoOrigem is not appended, so the text holds only this object's own scalar
		// values.
		buffer.append("]");
		return buffer.toString();
	}
	
}
