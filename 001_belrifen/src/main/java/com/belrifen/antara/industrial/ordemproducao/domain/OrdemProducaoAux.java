/*
 * Holds the choices made while working on one production order: the order itself, a quantity, an
 * OpOperacional, an authorized-report type, an operation variant and a closing type. Each setter
 * saves the previous value, assigns the new one and fires a property-change event named after the
 * field through one shared PropertyChangeSupport. Listeners added through
 * addPropertyChangeListener therefore hear of every change made through a setter. An event is not
 * fired when the old and new values are equal and non-null.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.ParcialTotalFinal;
import com.belrifen.antara.enums.TipoInformeAutorizadoEnum;
import com.belrifen.antara.industrial.engenharia.domain.VarianteOperacao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class OrdemProducaoAux implements Serializable{
	
	
	private OrdemProducao ordemProducao ;
	private Double qtPeles ;
	private OpOperacional opOperacional ;
	private TipoInformeAutorizadoEnum dmTipoInformeAutorizado ;
	private VarianteOperacao varianteOperacao ;
	private ParcialTotalFinal dmTipoEncerramentoOp ;
	
	/**
	 * One support object per instance, with this bean as the event source; when serialized it
	 * keeps only listeners that are themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public OrdemProducaoAux() {
		super();
	}

	/**
	 * Listeners registered here receive events from all six setters, since every setter goes
	 * through changeSupport.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l){
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l){
		changeSupport.removePropertyChangeListener(l);
	}
	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		// The old value must be read before assignment; reading it afterwards would pass the new
		// value twice, and the event would be suppressed as unchanged.
		OrdemProducao oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao",oldValue,ordemProducao);
	}

	public Double getQtPeles() {
		return qtPeles;
	}

	/**
	 * Calling setQtPeles(10.0) twice fires only once, because Double 10.0 equals 10.0 on the
	 * second call.
	 */
	public void setQtPeles(Double qtPeles) {
		Double oldValue = this.qtPeles;
		this.qtPeles = qtPeles;
		changeSupport.firePropertyChange("qtPeles",oldValue,qtPeles);
	}

	public OpOperacional getOpOperacional() {
		return opOperacional;
	}
	public void setOpOperacional(OpOperacional opOperacional) {
		OpOperacional oldValue = this.opOperacional;
		this.opOperacional = opOperacional;
		changeSupport.firePropertyChange("opOperacional",oldValue,opOperacional);
	}
	
	public TipoInformeAutorizadoEnum getDmTipoInformeAutorizado() {
		return dmTipoInformeAutorizado;
	}

	public void setDmTipoInformeAutorizado(TipoInformeAutorizadoEnum dmTipoInformeAutorizado) {
		TipoInformeAutorizadoEnum oldValue = this.dmTipoInformeAutorizado ;
		this.dmTipoInformeAutorizado = dmTipoInformeAutorizado;
		changeSupport.firePropertyChange("dmTipoInformeAutorizado",oldValue,dmTipoInformeAutorizado);
	}

	public VarianteOperacao getVarianteOperacao() {
		return varianteOperacao;
	}

	public void setVarianteOperacao(VarianteOperacao varianteOperacao) {
		VarianteOperacao oldValue = this.varianteOperacao;
		this.varianteOperacao = varianteOperacao;
		changeSupport.firePropertyChange("varianteOperacao",oldValue,varianteOperacao);
	}

	public ParcialTotalFinal getDmTipoEncerramentoOp() {
		return dmTipoEncerramentoOp;
	}

	/**
	 * The event name string must match the property name that listeners filter on; renaming the
	 * field without changing the string would silence those listeners.
	 */
	public void setDmTipoEncerramentoOp(ParcialTotalFinal dmTipoEncerramentoOp) {
		ParcialTotalFinal oldValue = this.dmTipoEncerramentoOp;
		this.dmTipoEncerramentoOp = dmTipoEncerramentoOp;
		changeSupport.firePropertyChange("dmTipoEncerramentoOp",oldValue,dmTipoEncerramentoOp);
	}

}
