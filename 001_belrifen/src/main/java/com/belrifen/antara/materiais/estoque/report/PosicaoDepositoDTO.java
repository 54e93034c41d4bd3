/*
 * Holds the choices for a deposit-position report: a Deposito, a PosicaoDeposito, the strings
 * nrAltura, nrColuna and nrFila, and the flag agrupaPorVolume. Each setter stores the new value
 * and then passes the old and new values to the shared changeSupport, which tells every registered
 * listener about the change.
 */
package com.belrifen.antara.materiais.estoque.report;

import com.belrifen.antara.materiais.estoque.domain.Deposito;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class PosicaoDepositoDTO implements Serializable {
	/**
	 * Listeners are notified synchronously from inside each setter, and registering the same
	 * listener twice makes it receive each event twice.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	private Deposito deposito;
	public Deposito getDeposito() {
		return this.deposito;
	}
	/**
	 * firePropertyChange sends nothing when the old and new values are equal and non-null, so
	 * setting the same Deposito again raises no event, while any change to or from null does.
	 */
	public void setDeposito(Deposito value){
		Deposito oldValue = this.deposito;
		this.deposito = value;
		changeSupport.firePropertyChange("deposito", oldValue, this.deposito);
	}
	private PosicaoDeposito posicaoDeposito;
	public PosicaoDeposito getPosicaoDeposito() {
		return this.posicaoDeposito;
	}
	public void setPosicaoDeposito(PosicaoDeposito value){
		PosicaoDeposito oldValue = this.posicaoDeposito;
		this.posicaoDeposito = value;
		changeSupport.firePropertyChange("posicaoDeposito", oldValue, this.posicaoDeposito);
	}
	private String nrAltura;
	public String getNrAltura() {
		return this.nrAltura;
	}
	public void setNrAltura(String value){
		String oldValue = this.nrAltura;
		this.nrAltura = value;
		changeSupport.firePropertyChange("nrAltura", oldValue, this.nrAltura);
	}
	private String nrColuna;
	public String getNrColuna() {
		return this.nrColuna;
	}
	public void setNrColuna(String value){
		String oldValue = this.nrColuna;
		this.nrColuna = value;
		changeSupport.firePropertyChange("nrColuna", oldValue, this.nrColuna);
	}
	private String nrFila;
	public String getNrFila() {
		return this.nrFila;
	}
	public void setNrFila(String value){
		String oldValue = this.nrFila;
		this.nrFila = value;
		changeSupport.firePropertyChange("nrFila", oldValue, this.nrFila);
	}
	/**
	 * Starts as Boolean.FALSE rather than null, but the setter accepts null, so readers can still
	 * get null after a set.
	 */
	private Boolean agrupaPorVolume = Boolean.FALSE;
	public Boolean getAgrupaPorVolume() {
		return this.agrupaPorVolume;
	}
	public void setAgrupaPorVolume(Boolean value){
		Boolean oldValue = this.agrupaPorVolume;
		this.agrupaPorVolume = value;
		changeSupport.firePropertyChange("agrupaPorVolume", oldValue, this.agrupaPorVolume);
	}
	/**
	 * Although declared last, it is built before any other code uses it; it is protected so
	 * subclasses can fire their own events to the same listeners.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
}
