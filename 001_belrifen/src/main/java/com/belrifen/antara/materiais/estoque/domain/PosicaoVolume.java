/*
 * Pairs a Volume with the PosicaoDeposito that holds it and fires a property-change event on each
 * set. Without equals or hashCode overrides, two instances match only when they are the same
 * object.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.industrial.expedicao.domain.Volume;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

@SuppressWarnings("serial")
public class PosicaoVolume implements Serializable {

	private Volume volume;

	private PosicaoDeposito posicaoDeposito;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public PosicaoVolume() {
	}

	public Volume getVolume() {
		return volume;
	}

	public void setVolume(Volume volume) {
		Object oldValue = this.volume;
		this.volume = volume;
		changeSupport.firePropertyChange("volume", oldValue, volume);
	}

	public PosicaoDeposito getPosicaoDeposito() {
		return posicaoDeposito;
	}

	/**
	 * Listeners get the old and new position, which lets them react to a volume moving between
	 * positions.
	 */
	public void setPosicaoDeposito(PosicaoDeposito posicaoDeposito) {
		Object oldValue = this.posicaoDeposito;
		this.posicaoDeposito = posicaoDeposito;
		changeSupport.firePropertyChange("posicaoDeposito", oldValue,
				posicaoDeposito);
	}

}
