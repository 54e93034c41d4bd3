/*
 * Serializable row bean that reports each property write to registered PropertyChangeListeners.
 * Every setter first captures the current value, then assigns the new one, and then fires an event
 * named after the field. Because the event comes after the assignment, a listener that reads the
 * bean while handling the event already sees the new state. The class also implements
 * CheckTableInterface.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.CheckTableInterface;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class EstruturaGerencialPorUsuarioView implements  Serializable, CheckTableInterface {
	private Integer idEstruturaGerencial;
	private String cdEstruturaEditado;
	private String dsEstruturaGerencial;
	private String analiticoSintetico;
	/**
	 * Object-typed, so it may be null as well as any SimNao value, and no setter gives it a
	 * default.
	 */
	private SimNao jaRelacionado;	
	private String  dmSelecionada;
	
	/**
	 * Final and built with this bean as the event source, so listeners last for the bean's
	 * lifetime and events report this object. PropertyChangeSupport fires nothing when the old and
	 * new values are equal and non-null, so calling a setter again with the same value notifies no
	 * one.
	 */
	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{	
		this.changeSupport.addPropertyChangeListener(listener);
	}
	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		this.changeSupport.removePropertyChangeListener(listener);
	}
	
	
	public Integer getIdEstruturaGerencial() {
		return idEstruturaGerencial;
	}
	public void setIdEstruturaGerencial(Integer idEstruturaGerencial) {
		// Reading the old value before the assignment is what lets the event carry the previous
		// value. Swapping these two lines would make the old and new values identical and suppress
		// the event.
		Object oldValue = this.idEstruturaGerencial;
		this.idEstruturaGerencial = idEstruturaGerencial;
		this.changeSupport.firePropertyChange("idEstruturaGerencial",oldValue,idEstruturaGerencial);
	}
	
	
	public String getCdEstruturaEditado() {
		return cdEstruturaEditado;
	}
	public void setCdEstruturaEditado(String cdEstruturaEditado) {
		Object oldValue = this.cdEstruturaEditado;
		this.cdEstruturaEditado = cdEstruturaEditado;
		this.changeSupport.firePropertyChange("cdEstruturaEditado",oldValue,cdEstruturaEditado);
	}
	
	
	public String getDsEstruturaGerencial() {
		return dsEstruturaGerencial;
	}
	public void setDsEstruturaGerencial(String dsEstruturaGerencial) {
		Object oldValue = this.dsEstruturaGerencial;
		this.dsEstruturaGerencial = dsEstruturaGerencial;
		this.changeSupport.firePropertyChange("dsEstruturaGerencial",oldValue,dsEstruturaGerencial);
	}
	
	
	public String getAnaliticoSintetico() {
		return analiticoSintetico;
	}
	public void setAnaliticoSintetico(String analiticoSintetico) {
		Object oldValue = this.analiticoSintetico;
		this.analiticoSintetico = analiticoSintetico;
		this.changeSupport.firePropertyChange("analiticoSintetico",oldValue,analiticoSintetico);
	}
	
	
	public SimNao getJaRelacionado() {
		return jaRelacionado;
	}
	public void setJaRelacionado(SimNao jaRelacionado) {
		Object oldValue = this.jaRelacionado;
		this.jaRelacionado = jaRelacionado;
		this.changeSupport.firePropertyChange("jaRelacionado",oldValue,jaRelacionado);
	}
	
	
	public String getDmSelecionada() {
		return dmSelecionada;
	}
	public void setDmSelecionada(String dmSelecionada) {
		Object oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		this.changeSupport.firePropertyChange("dmSelecionada",oldValue,dmSelecionada);
	}
	
	
	
	
}
