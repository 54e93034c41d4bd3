/*
 * Holds the CCPTC and CCROM indicators, the list of CCPTC inputs and audit stamps for one Siscomex
 * data block, with a back-reference to that block. Every setter records the old value, stores the
 * new one and fires a PropertyChangeEvent named after the field, so registered listeners learn of
 * each change; as usual for PropertyChangeSupport, no event fires when old and new values are
 * equal and non-null.
 */
package com.belrifen.antara.venda.exportacao.siscomex.domain;

import com.belrifen.antara.enums.SimNao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class CcptcCcromSiscomex implements Serializable{

	private Integer idDadosSiscomex;
	private DadosSiscomex dadosSiscomex;
	private SimNao indicadorCcptc;
	private SimNao indicadorInsumoCcptc;
	private SimNao indicadorCcrom;
	private String usuarioStamp;
	private Date dataStamp;
	private List<InsumoCcptcSiscomex> insumoCcptc;

	/**
	 * One support object per instance, with this bean as the event source; listeners added through
	 * it receive events from every setter.
	 */
	PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
            changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
            changeSupport.removePropertyChangeListener(listener);
    }

	public Integer getIdDadosSiscomex() {
		return idDadosSiscomex;
	}
	
	public void setIdDadosSiscomex(Integer idDadosSiscomex) {
		Object oldValue = this.idDadosSiscomex;
		this.idDadosSiscomex = idDadosSiscomex;
		changeSupport.firePropertyChange("idDadosSiscomex", oldValue, idDadosSiscomex);
	}
	
	public DadosSiscomex getDadosSiscomex() {
		return dadosSiscomex;
	}
	
	public void setDadosSiscomex(DadosSiscomex dadosSiscomex) {
		Object oldValue = this.dadosSiscomex;
		this.dadosSiscomex = dadosSiscomex;
		changeSupport.firePropertyChange("dadosSiscomex", oldValue, dadosSiscomex);
	}

	public SimNao getIndicadorCcptc() {
		return indicadorCcptc;
	}
	
	public void setIndicadorCcptc(SimNao indicadorCcptc) {
		Object oldValue = this.indicadorCcptc;
		this.indicadorCcptc = indicadorCcptc;
		changeSupport.firePropertyChange("indicadorCcptc", oldValue, indicadorCcptc);
	}
	
	public SimNao getIndicadorInsumoCcptc() {
		return indicadorInsumoCcptc;
	}
	
	public void setIndicadorInsumoCcptc(SimNao indicadorInsumoCcptc) {
		Object oldValue = this.indicadorInsumoCcptc;
		this.indicadorInsumoCcptc = indicadorInsumoCcptc;
		changeSupport.firePropertyChange("indicadorInsumoCcptc", oldValue, indicadorInsumoCcptc);
	}

	public SimNao getIndicadorCcrom() {
		return indicadorCcrom;
	}
	
	public void setIndicadorCcrom(SimNao indicadorCcrom) {
		Object oldValue = this.indicadorCcrom;
		this.indicadorCcrom = indicadorCcrom;
		changeSupport.firePropertyChange("indicadorCcrom", oldValue, indicadorCcrom);
	}
	
	/**
	 * Not created on demand, so this can be null; changing the returned list in place fires no
	 * event, only replacing it through the setter does.
	 */
	public List<InsumoCcptcSiscomex> getInsumoCcptc() {
		return insumoCcptc;
	}
	
	/**
	 * The old list is captured before assignment; if the same list instance is set again, old and
	 * new are equal and listeners get nothing.
	 */
	public void setInsumoCcptc(List<InsumoCcptcSiscomex> insumoCcptc) {
		Object oldValue = this.insumoCcptc;
		this.insumoCcptc = insumoCcptc;
		changeSupport.firePropertyChange("insumoCcptc", oldValue, insumoCcptc);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * Date is mutable, so editing the returned Date changes the stamp without any event.
	 */
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
}
