/*
 * Report row for a third-party transport requisition movement that adds nine money amounts to the
 * fields it inherits. Each amount is stored as a nullable Double. Every getter turns a stored null
 * into 0.0, so report code can add or print the values without null checks. Setters keep the raw
 * value, null included. Each setter fires a change event through this class's own change support,
 * and the overridden listener methods use both supports, so each add must be paired with a remove
 * to avoid leaving a listener on one side.
 */
package com.belrifen.antara.transporte.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class MovimentoRequisicaoTransporteTerceiroReport extends MovimentoRequisicaoTransporteReport {

	/**
	 * Amounts stay null until they are set; the getters, not the fields, supply the 0.0 default.
	 */
	private Double vlTotalRecibo;
	private Double vlIrrf;		
	private Double vlIrrfMes;	
	private Double vlIcms;	
	private Double vlContribPrevidenciaria;	
	private Double vlAdiantamentoTerceiro;	
	private Double vlSestSenat;
	private Double vlInss;			
	private Double vlLiquidoReceber;
	
	/**
	 * This class keeps its own change support and overrides both listener methods, registering
	 * each listener with this support and with the parent's, so listeners hear the setters of
	 * this class and the events the parent fires through its own support.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Registering with both supports means a listener added once gets this class's amount events
	 * as well as the parent's events.
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
		super.addPropertyChangeListener(l);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
		super.removePropertyChangeListener(l);
	}

	public Double getVlTotalRecibo() {
		// The int literal 0 and the Double are brought to a common double type, so a null field
		// yields Double 0.0 and a set value is unboxed and boxed again.
		return vlTotalRecibo==null?0:vlTotalRecibo;
	}

	public void setVlTotalRecibo(Double vlTotalRecibo) {
		Object _oldValue = this.vlTotalRecibo;
		this.vlTotalRecibo = vlTotalRecibo;
		// The event carries the raw old value, so a listener may see null as the old value even
		// though the getter reported 0.0. PropertyChangeSupport fires nothing when the old and new
		// values are equal and non-null.
		changeSupport.firePropertyChange("vlTotalRecibo", _oldValue, vlTotalRecibo);
	}

	public Double getVlIrrf() {
		return vlIrrf==null?0:vlIrrf;
	}

	public void setVlIrrf(Double vlIrrf) {
		Object _oldValue = this.vlIrrf;		
		this.vlIrrf = vlIrrf;
		changeSupport.firePropertyChange("vlIrrf", _oldValue, vlIrrf);
	}

	public Double getVlIrrfMes() {
		return vlIrrfMes==null?0:vlIrrfMes;
	}

	public void setVlIrrfMes(Double vlIrrfMes) {
		Object _oldValue = this.vlIrrfMes;		
		this.vlIrrfMes = vlIrrfMes;
		changeSupport.firePropertyChange("vlIrrfMes", _oldValue, vlIrrfMes);
	}

	public Double getVlIcms() {
		return vlIcms==null?0:vlIcms;
	}

	public void setVlIcms(Double vlIcms) {
		Object _oldValue = this.vlIcms;		
		this.vlIcms = vlIcms;
		changeSupport.firePropertyChange("vlIcms", _oldValue, vlIcms);
	}

	public Double getVlContribPrevidenciaria() {
		return vlContribPrevidenciaria==null?0:vlContribPrevidenciaria;
	}

	public void setVlContribPrevidenciaria(Double vlContribPrevidenciaria) {
		Object _oldValue = this.vlContribPrevidenciaria;		
		this.vlContribPrevidenciaria = vlContribPrevidenciaria;
		changeSupport.firePropertyChange("vlContribPrevidenciaria", _oldValue, vlContribPrevidenciaria);
	}

	public Double getVlAdiantamentoTerceiro() {
		return vlAdiantamentoTerceiro==null?0:vlAdiantamentoTerceiro;
	}

	public void setVlAdiantamentoTerceiro(Double vlAdiantamentoTerceiro) {
		Object _oldValue = this.vlAdiantamentoTerceiro;		
		this.vlAdiantamentoTerceiro = vlAdiantamentoTerceiro;
		changeSupport.firePropertyChange("vlAdiantamentoTerceiro", _oldValue, vlAdiantamentoTerceiro);
	}
	
	public Double getVlSestSenat() {
		return vlSestSenat==null?0:vlSestSenat;
	}

	public void setVlSestSenat(Double vlSestSenat) {
		Object _oldValue = this.vlSestSenat;		
		this.vlSestSenat = vlSestSenat;
		changeSupport.firePropertyChange("vlSestSenat", _oldValue, vlSestSenat);
	}

	public Double getVlInss() {
		return vlInss==null?0:vlInss;
	}

	public void setVlInss(Double vlInss) {
		Object _oldValue = this.vlInss;		
		this.vlInss = vlInss;
		changeSupport.firePropertyChange("vlInss", _oldValue, vlInss);
	}

	public Double getVlLiquidoReceber() {
		return vlLiquidoReceber==null?0:vlLiquidoReceber;
	}

	public void setVlLiquidoReceber(Double vlLiquidoReceber) {
		Object _oldValue = this.vlLiquidoReceber;		
		this.vlLiquidoReceber = vlLiquidoReceber;
		changeSupport.firePropertyChange("vlLiquidoReceber", _oldValue, vlLiquidoReceber);
	}

}
