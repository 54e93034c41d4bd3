/*
 * Serializable holder that pairs a box assembly with a deposit position and notifies registered
 * listeners whenever either is set.
 */
package com.belrifen.antara.industrial.expedicao.domain;

import com.belrifen.antara.industrial.expedicao.bean.MontagemCaixa;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class FechamentoCaixaDTO implements Serializable {
	/**
	 * Both fields start null, and the setters store whatever they are given without checking it.
	 */
	private MontagemCaixa montagemCaixa;
	private PosicaoDeposito posicaoDeposito;
	/**
	 * Manages the listeners notified whenever a property of this object changes.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public MontagemCaixa getMontagemCaixa() {
		return this.montagemCaixa;
	}
	public void setMontagemCaixa(MontagemCaixa montagemCaixa) {
		// The previous value is kept so listeners can compare old and new; firePropertyChange
		// sends nothing when both are equal and non-null, so setting the same assembly again fires
		// no event.
		Object oldValue = this.montagemCaixa;
		this.montagemCaixa = montagemCaixa;
		changeSupport.firePropertyChange("montagemCaixa", oldValue, montagemCaixa);
	}
	
	public PosicaoDeposito getPosicaoDeposito() {
		return this.posicaoDeposito;
	}
	public void setPosicaoDeposito(PosicaoDeposito posicaoDeposito) {
		Object oldValue = this.posicaoDeposito;
		this.posicaoDeposito = posicaoDeposito;
		changeSupport.firePropertyChange("posicaoDeposito", oldValue, posicaoDeposito);
	}
}
